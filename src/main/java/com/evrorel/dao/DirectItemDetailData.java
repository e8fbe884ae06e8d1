/*
 * Holds one row of a stage acceptance list, which is either a stage heading or a check item, as
 * AdapterDirectStageDetail decides from isStageTag. A heading row is shown by its stage name only;
 * an item row uses the sequence number, pass flag, content, remarks and photo list. Unlike the
 * other data classes here it does not implement Serializable, so it cannot go into an Intent as a
 * Serializable extra.
 */
package com.evrorel.dao;

import java.util.ArrayList;
import java.util.List;

/**
 * 阶段验收明细
 *
 */
public class DirectItemDetailData {

	// 是否阶段标题
	private boolean isStageTag;
	// 阶段名称
	private String stageName;
	// 评分
	private int degree1;
	private int degree2;
	private int degree3;
	private int degree4;
	// 业主评分
	private int userDegree1;
	private int userDegree2;
	private int userDegree3;
	private int userDegree4;
	// 业主评价
	private String userDescripe;
	// 是否合格
	private boolean isAccord;
	// 备注
	private String remark;
	// 业主备注
	private String userRemark;
	// 序号
	private int count;
	// 验收内容
	private String content;
	// 验收照片
	private List<String> listImageURL = new ArrayList<String>();

	public boolean getIsStageTag() {
		return isStageTag;
	}

	public void setIsStageTag(boolean isStageTag) {
		this.isStageTag = isStageTag;
	}

	public String getStageName() {
		return stageName;
	}

	public void setStageName(String stageName) {
		this.stageName = stageName;
	}

	public int getDegree1() {
		return degree1;
	}

	public void setDegree1(int degree1) {
		this.degree1 = degree1;
	}

	public int getDegree2() {
		return degree2;
	}

	public void setDegree2(int degree2) {
		this.degree2 = degree2;
	}

	public int getDegree3() {
		return degree3;
	}

	public void setDegree3(int degree3) {
		this.degree3 = degree3;
	}

	public int getDegree4() {
		return degree4;
	}

	public void setDegree4(int degree4) {
		this.degree4 = degree4;
	}

	public int getUserDegree1() {
		return userDegree1;
	}

	public void setUserDegree1(int userDegree1) {
		this.userDegree1 = userDegree1;
	}

	public int getUserDegree2() {
		return userDegree2;
	}

	public void setUserDegree2(int userDegree2) {
		this.userDegree2 = userDegree2;
	}

	public int getUserDegree3() {
		return userDegree3;
	}

	public void setUserDegree3(int userDegree3) {
		this.userDegree3 = userDegree3;
	}

	public int getUserDegree4() {
		return userDegree4;
	}

	public void setUserDegree4(int userDegree4) {
		this.userDegree4 = userDegree4;
	}

	public String getUserDescripe() {
		return userDescripe;
	}

	public void setUserDescripe(String userDescripe) {
		this.userDescripe = userDescripe;
	}

	public boolean getIsAccord() {
		return isAccord;
	}

	public void setIsAccord(boolean isAccord) {
		this.isAccord = isAccord;
	}

	/**
	 * The adapter calls equals on this value and treats the text "null" as no remark, so item rows
	 * need a string here, never a Java null.
	 */
	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getUserRemark() {
		return userRemark;
	}

	public void setUserRemark(String userRemark) {
		this.userRemark = userRemark;
	}

	/**
	 * Shown in the list as the number followed by a period.
	 */
	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * Returns the live list, which callers fill in place; the adapter shows at most the first
	 * three URLs.
	 */
	public List<String> getListImageURL() {
		return listImageURL;
	}
}
