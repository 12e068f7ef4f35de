/*
 * Plain getter and setter holder for one platform service order. Every field, including time and
 * price, is a String, so values are shown as received, and any arithmetic on the price needs
 * explicit parsing first.
 */
package com.eltalin.current.metadata;

/**
 * 平台服务订单。
 */
public class ServiceOrderInfo {

    private String orderNo;
    private String orderTime;
    private String orderContent;
    private String orderPrice;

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

    public String getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(String orderPrice) {
        this.orderPrice = orderPrice;
    }
}
