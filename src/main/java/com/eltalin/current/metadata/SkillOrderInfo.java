/*
 * Plain getter and setter holder for one skill order, combining the order's own text fields with
 * the UserInfo of the other party. All order fields are Strings, including price, timeLong and
 * buttonType. List code therefore compares states as text and must parse price before doing any
 * arithmetic.
 */
package com.eltalin.current.metadata;

import com.base.httplibrary.basedata.UserInfo;

/**
 * 技能订单：订单信息、按钮状态（1待支付 2已支付）和对方用户。
 */
public class SkillOrderInfo {

    private String orderNo;
    private String orderTime;
    private String orderContent;
    private String startTime;
    private String timeLong;
    private String place;
    private String price;
    private String payType;
    /**
     * Because this is a String, compare it with "1" or "2" using equals, not ==; any other value
     * matches neither state.
     */
    private String buttonType;
    private String orderType;
    /**
     * Null until setUserInfo is called, so code that reads the other party's name or avatar must
     * check it first.
     */
    private UserInfo userInfo;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getOrderContent() {
        return orderContent;
    }

    public void setOrderContent(String orderContent) {
        this.orderContent = orderContent;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getTimeLong() {
        return timeLong;
    }

    public void setTimeLong(String timeLong) {
        this.timeLong = timeLong;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getButtonType() {
        return buttonType;
    }

    public void setButtonType(String buttonType) {
        this.buttonType = buttonType;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
