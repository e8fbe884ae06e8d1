/*
 * Serializable quote holding a room type string and a list of RoomData; the list starts empty, has
 * no setter and is filled in place.
 */
package com.evrorel.dao;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 报价数据
 *
 */
public class QuoteData implements Serializable {

	// 户型
	private String roomType;
	// 房间列表
	private List<RoomData> listRoomData = new ArrayList<RoomData>();

	public String getRoomType() {
		return roomType;
	}

	public void setRoomType(String roomType) {
		this.roomType = roomType;
	}

	public List<RoomData> getListRoomData() {
		return listRoomData;
	}
}
