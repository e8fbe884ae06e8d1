/*
 * Serializable holder for a household's room data received as JSON. Twelve int fields count the
 * rooms of each type, such as living, master, bedroom, kitchen, toilet, balcony and corridor.
 * Money and area are kept as raw strings, and the style is a single byte. Every field has a plain
 * getter and setter with no checks, so any value, including a negative count or a null string, is
 * stored as given. Unset counts read as 0, unset strings as null, and an unset style as 0.
 * toString lists every field on one line for logging.
 */
package com.evrorel.dao;

import java.io.Serializable;

/**
 * json接收户数据
 *
 */
public class TransmitRoomData implements Serializable {

    /**
     * Each room count is a plain int. A type with no rooms reads 0 whether it was sent as 0 or
     * left out entirely.
     */
    private int living;

    private int restaurant;

    private int master;

    private int bedroom;

    private int children;

    private int kitchen;

    private int toilet;

    private int balcony;

    private int cloakroom;

    private int study;

    private int aisle;

    private int corridor;

    /**
     * Kept as text exactly as received, with no number parsing or format check, so a non-numeric
     * value is stored unchanged.
     */
    private String money;

    private String area;

    /**
     * A Java byte is signed, so only codes from -128 to 127 fit here.
     */
    private byte style;

    public int getLiving() {
        return living;
    }

    public void setLiving(int living) {
        this.living = living;
    }

    public int getRestaurant() {
        return restaurant;
    }

    public void setRestaurant(int restaurant) {
        this.restaurant = restaurant;
    }

    public int getMaster() {
        return master;
    }

    public void setMaster(int master) {
        this.master = master;
    }

    public int getBedroom() {
        return bedroom;
    }

    public void setBedroom(int bedroom) {
        this.bedroom = bedroom;
    }

    public int getChildren() {
        return children;
    }

    public void setChildren(int children) {
        this.children = children;
    }

    public int getKitchen() {
        return kitchen;
    }

    public void setKitchen(int kitchen) {
        this.kitchen = kitchen;
    }

    public int getToilet() {
        return toilet;
    }

    public void setToilet(int toilet) {
        this.toilet = toilet;
    }

    public int getBalcony() {
        return balcony;
    }

    public void setBalcony(int balcony) {
        this.balcony = balcony;
    }

    public int getCloakroom() {
        return cloakroom;
    }

    public void setCloakroom(int cloakroom) {
        this.cloakroom = cloakroom;
    }

    public int getStudy() {
        return study;
    }

    public void setStudy(int study) {
        this.study = study;
    }

    public int getAisle() {
        return aisle;
    }

    public void setAisle(int aisle) {
        this.aisle = aisle;
    }

    public int getCorridor() {
        return corridor;
    }

    public void setCorridor(int corridor) {
        this.corridor = corridor;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public byte getStyle() {
        return style;
    }

    public void setStyle(byte style) {
        this.style = style;
    }

    @Override
    public String toString() {
        // The output is labelled PostData rather than with this class's name, so log lines show
        // that prefix.
        return "PostData [living=" + living + ", restaurant=" + restaurant
                + ", master=" + master + ", bedroom=" + bedroom + ", children="
                + children + ", kitchen=" + kitchen + ", toilet=" + toilet
                + ", balcony=" + balcony + ", cloakroom=" + cloakroom
                + ", study=" + study + ", aisle=" + aisle + ", corridor="
                + corridor + ", money=" + money + ", area=" + area + ", style="
                + style + "]";
    }

}
