/*
 * Serializable record for one report entry, holding tender, report and stage numbers, project and
 * owner details, and two lists for photo URLs and accepted stages. The lists start empty and have
 * getters only, so callers fill them in place and they are never replaced. Their runtime type is
 * ArrayList, which keeps the whole object serializable.
 */
package com.evrorel.dao;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 直播间报告条目
 *
 */
public class DirectItemData implements Serializable {

	// 招标id
	private int tenderId;
	// 当前阶段
	private int stage;
	// 报告id
	private int id;
	// 风格
	private int style;
	// 面积
	private double area;
	// 签约时间
	private String time;
	// 业主
	private String houseOwner;
	// 施工方
	private String builder;
	// 项目名称
	private String projectName;
	// 项目地址
	private String projectAddress;
	// 业主头像
	private String ownerImage;
	// 小区
	private String address;
	// 户型
	private String type;
	// 施工照片
	private List<String> listImageURL = new ArrayList<String>();
	// 已验收阶段
	private List<Byte> listStage = new ArrayList<Byte>();

	public int getTenderId() {
		return tenderId;
	}

	public void setTenderId(int tenderId) {
		this.tenderId = tenderId;
	}

	public void setStage(int stage) {
		this.stage = stage;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getStyle() {
		return style;
	}

	public void setStyle(int style) {
		this.style = style;
	}

	public double getArea() {
		return area;
	}

	public void setArea(double area) {
		this.area = area;
	}

	/**
	 * Time is kept as text; nothing here parses it or checks its format.
	 */
	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getHouseOwner() {
		return houseOwner;
	}

	public void setHouseOwner(String houseOwner) {
		this.houseOwner = houseOwner;
	}

	public String getBuilder() {
		return builder;
	}

	public void setBuilder(String builder) {
		this.builder = builder;
	}

	public String getProjectName() {
		return projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public String getProjectAddress() {
		return projectAddress;
	}

	public void setProjectAddress(String projectAddress) {
		this.projectAddress = projectAddress;
	}

	public String getOwnerImage() {
		return ownerImage;
	}

	public void setOwnerImage(String ownerImage) {
		this.ownerImage = ownerImage;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Returns the live list, so whatever the caller adds becomes part of this object and is
	 * serialized with it.
	 */
	public List<String> getListImageURL() {
		return listImageURL;
	}

	/**
	 * Elements are Byte, so each stored stage value must fit in -128 to 127.
	 */
	public List<Byte> getListStage() {
		return listStage;
	}
}
