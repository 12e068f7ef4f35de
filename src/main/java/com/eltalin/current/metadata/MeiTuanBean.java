/*
 * Holds only a city name string, with a getter and a setter.
 */
package com.eltalin.current.metadata;

/**
 * 城市列表里的一个城市。
 */
public class MeiTuanBean {

    private String city;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
