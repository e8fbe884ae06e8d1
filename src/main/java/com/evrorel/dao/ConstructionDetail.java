/*
 * Serializable record for one construction item, so it can be passed in an Intent extra. Quantity
 * and unit are kept as text, unit price is a double and stage is a plain int; any arithmetic on
 * them happens outside this class.
 */
package com.evrorel.dao;

import java.io.Serializable;

/**
 * 施工项目
 *
 */
public class ConstructionDetail implements Serializable {

	// 名称
	private String name;
	// 工程量
	private String amount;
	// 单价
	private double price;
	// 施工阶段
	private int stage;
	// 单位
	private String unit;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public int getStage() {
		return stage;
	}

	public void setStage(int stage) {
		this.stage = stage;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}
}
