/*
 * Holds an int id and a String name; ServiceListAdapter loads the name with Glide as the row's
 * picture.
 */
package com.eltalin.current.metadata;

/**
 * 平台服务：id 和图片（name）。
 */
public class TypeBean {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
