/*
 * Serializable room record. It carries the room name, a room total, the house type and house
 * total, and the length and width. All of these are strings and are never parsed here. It also
 * holds two detail lists, one of products and one of construction items. The lists have getters
 * but no setters, so callers fill them by adding through the getter.
 */
package com.evrorel.dao;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * APP房间数据
 *
 */

public class RoomData implements Serializable {

    private String roomName;

    private String roomTotal;

    private String houseType;

    private String houseTotal;

    private String roomLength;

    private String roomWidth;

    /**
     * Returns the stored list itself, so adding to it changes this room's data.
     */
    public List<ProductDetail> getDetailsPro() {
        return detailsPro;
    }


    public List<ConstructionDetail> getDetailsCon() {
        return detailsCon;
    }


    /**
     * Starts as an empty list, so the getters never return null. There is no setter, so the list
     * is never replaced.
     */
    private List<ProductDetail> detailsPro = new ArrayList<ProductDetail>();

    private List<ConstructionDetail> detailsCon = new ArrayList<ConstructionDetail>();


    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getRoomTotal() {
        return roomTotal;
    }

    public void setRoomTotal(String roomTotal) {
        this.roomTotal = roomTotal;
    }

    public String getHouseType() {
        return houseType;
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }

    public String getHouseTotal() {
        return houseTotal;
    }

    public void setHouseTotal(String houseTotal) {
        this.houseTotal = houseTotal;
    }


    public String getRoomLength() {
        return roomLength;
    }

    public void setRoomLength(String roomLength) {
        this.roomLength = roomLength;
    }

    public String getRoomWidth() {
        return roomWidth;
    }

    public void setRoomWidth(String roomWidth) {
        this.roomWidth = roomWidth;
    }

}
