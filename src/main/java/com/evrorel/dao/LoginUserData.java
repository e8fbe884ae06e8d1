/*
 * Serializable holder for the signed-in user's profile, with every value stored as a string. The
 * six fields match by name the six text columns of the UserInfo table that MyDataBaseHelper
 * creates.
 */
package com.evrorel.dao;

import java.io.Serializable;

/**
 * 登录用户数据
 *
 */
public class LoginUserData implements Serializable {

	// 用户id
	private String id;
	// 头像地址
	private String userImage;
	// 姓名
	private String name;
	// 昵称
	private String nickname;
	// 性别
	private String sex;
	// 地址
	private String address;

	/**
	 * The user id is a string here, not a number.
	 */
	public String getID() {
		return id;
	}

	public void setID(String id) {
		this.id = id;
	}

	public String getUserImage() {
		return userImage;
	}

	public void setUserImage(String userImage) {
		this.userImage = userImage;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
