/*
 * Plain getter and setter holder for one user in the follow-style lists. Because attention has a
 * setter, a row's follow flag can be changed in place and redrawn without refetching the user.
 */
package com.eltalin.current.metadata;

/**
 * 关注、粉丝、点赞、收藏列表里的用户。
 */
public class AttentionInfo {

    private String id;
    private String name;
    private String avatorUrl;
    private boolean attention;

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

    public String getAvatorUrl() {
        return avatorUrl;
    }

    public void setAvatorUrl(String avatorUrl) {
        this.avatorUrl = avatorUrl;
    }

    public boolean isAttention() {
        return attention;
    }

    public void setAttention(boolean attention) {
        this.attention = attention;
    }
}
