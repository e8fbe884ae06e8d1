/*
 * Serializable holder of five integer scores, one for each decor style in a style quiz. Instances
 * are built only through the five-argument constructor. copy() makes an independent set of the
 * same scores.
 */
package com.evrorel.dao;

import java.io.Serializable;

public class StyleTestData implements Serializable{
	
	private int		modern;
	private int		european;
	private int		asia;
	private int		chinese;
	private int		rural;
	
	/**
	 * There is no no-arg constructor, so every instance starts from explicit scores. copy() reuses
	 * this constructor.
	 */
	public StyleTestData(int modern, int european, int asia, int chinese,
			int rural) {
		this.modern = modern;
		this.european = european;
		this.asia = asia;
		this.chinese = chinese;
		this.rural = rural;
	}
	
	public int getModern() {
		return modern;
	}
	public void setModern(int modern) {
		this.modern = modern;
	}
	public int getEuropean() {
		return european;
	}
	public void setEuropean(int european) {
		this.european = european;
	}
	public int getAsia() {
		return asia;
	}
	public void setAsia(int asia) {
		this.asia = asia;
	}
	public int getChinese() {
		return chinese;
	}
	public void setChinese(int chinese) {
		this.chinese = chinese;
	}
	public int getRural() {
		return rural;
	}
	public void setRural(int rural) {
		this.rural = rural;
	}

	/**
	 * 复制一份分数：各题在副本上加分，从下一题返回重选时不会重复计分
	 */
	public StyleTestData copy() {
		return new StyleTestData(modern, european, asia, chinese, rural);
	}

	@Override
	public String toString() {
		// Prints all five scores, which is handy when following how the scores change from one
		// question to the next.
		return "StyleTestData [modern=" + modern + ", european=" + european
				+ ", asia=" + asia + ", chinese=" + chinese + ", rural="
				+ rural + "]";
	}

	
	

}
