/*
 * Serializable record for one main material item: name, image URL, price text and quantity text.
 * Price and quantity are both strings, so parsing and formatting them is left to callers.
 */
package com.evrorel.dao;

import java.io.Serializable;

/**
 * 主材
 *
 */
public class ProductDetail implements Serializable {

	// 名称
	private String name;
	// 图片地址
	private String imageUrl;
	// 价格
	private String costFrom;
	// 数量
	private String productCount;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getCostFrom() {
		return costFrom;
	}

	public void setCostFrom(String costFrom) {
		this.costFrom = costFrom;
	}

	public String getProductCount() {
		return productCount;
	}

	public void setProductCount(String productCount) {
		this.productCount = productCount;
	}
}
