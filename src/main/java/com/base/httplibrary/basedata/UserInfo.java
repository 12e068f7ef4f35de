/*
 * Plain mutable holder with one getter and setter per field; nothing here checks or fills the
 * values, so each stays null until set.
 */
package com.base.httplibrary.basedata;

/**
 * 用户的基本信息：id、昵称和头像地址。
 */
public class UserInfo {

    private String id;
    private String name;
    private String avatar;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
