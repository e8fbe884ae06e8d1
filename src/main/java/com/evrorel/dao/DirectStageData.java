/*
 * Mutable serializable record for one inspection node. It holds the plan and report ids, the node
 * time, whether this is an unmet first acceptance and its time, day and week statistic strings,
 * the stage number, and two item counts. Each field is read and written through a plain getter and
 * setter pair that does no checking. Until they are set, the ints are 0, the strings are null and
 * the flag is false.
 */
package com.evrorel.dao;

import java.io.Serializable;

/**
 * 巡检节点
 *
 */
public class DirectStageData implements Serializable {

    //客户反馈项
    private int finishItem;
    //整改项
    private int rectifyItem;
    private int planID;
    //报告表id
    private int reportId;
    //巡检节点
    private String itemTime;
    //是否是未达到的首次验收
    private boolean isTag;
    //未达到的首次验收时间点
    private String tagTime;
    //阶段对应天统计
    private String itemDay;
    //阶段对应周统计
    private String itemWeek;
    //对应阶段
    private int stage;

    public int getPlanID() {
        return planID;
    }

    /**
     * Any int is stored as given, including 0 or a negative value.
     */
    public void setPlanID(int planID) {
        this.planID = planID;
    }

    public int getReportId() {
        return reportId;
    }

    public void setReportId(int reportId) {
        this.reportId = reportId;
    }

    public String getItemTime() {
        return itemTime;
    }


    public void setItemTime(String itemTime) {
        this.itemTime = itemTime;
    }


    /**
     * The getter is named getIsTag rather than isIsTag, so JavaBean-style tools see a property
     * called isTag.
     */
    public boolean getIsTag() {
        return isTag;
    }

    public void setIsTag(boolean isTag) {
        this.isTag = isTag;
    }

    public String getTagTime() {
        return tagTime;
    }

    public void setTagTime(String tagTime) {
        this.tagTime = tagTime;
    }


    public String getItemDay() {
        return itemDay;
    }

    public void setItemDay(String itemDay) {
        this.itemDay = itemDay;
    }

    public String getItemWeek() {
        return itemWeek;
    }

    public void setItemWeek(String itemWeek) {
        this.itemWeek = itemWeek;
    }

    public int getStage() {
        return stage;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }

    public int getFinishItem() {
        return finishItem;
    }

    public void setFinishItem(int finishItem) {
        this.finishItem = finishItem;
    }

    public int getRectifyItem() {
        return rectifyItem;
    }

    public void setRectifyItem(int rectifyItem) {
        this.rectifyItem = rectifyItem;
    }
}
