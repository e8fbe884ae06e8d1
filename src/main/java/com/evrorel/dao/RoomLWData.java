/*
 * Serializable pair of string lists holding room lengths and widths, each starting out empty.
 */
package com.evrorel.dao;

import java.io.Serializable;
import java.util.ArrayList;

public class RoomLWData implements Serializable {

	private ArrayList<String> roomL = new ArrayList<>();

	private ArrayList<String> roomW = new ArrayList<>();

	public ArrayList<String> getRoomL() {
		return roomL;
	}

	/**
	 * Replaces the whole list. A null passed here is stored as is.
	 */
	public void setRoomL(ArrayList<String> roomL) {
		this.roomL = roomL;
	}

	public ArrayList<String> getRoomW() {
		return roomW;
	}

	public void setRoomW(ArrayList<String> roomW) {
		this.roomW = roomW;
	}

	@Override
	public String toString() {
		return "RoomLW [roomL=" + roomL + ", roomW=" + roomW + "]";
	}


}
