/*
 * A plain mutable holder with no checks in any setter: until set, the string fields and message
 * are null, isGroupMsg is false and count is 0.
 */
package com.eltalin.current.util;

import com.tencent.TIMMessage;

/**
 * 会话列表的一行：对方 id、昵称、头像、最后一条消息和未读数。
 */
public class ConversationEntity {

    private String id;
    private String name;
    private String avatar;
    /**
     * The setter stores the caller's TIMMessage reference itself, so later changes to that message
     * object show through this row.
     */
    private TIMMessage message;
    private boolean isGroupMsg;
    /**
     * setCount accepts any long, including negative values, and stores it without clamping.
     */
    private long count;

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

    public TIMMessage getMessage() {
        return message;
    }

    public void setMessage(TIMMessage message) {
        this.message = message;
    }

    public boolean getIsGroupMsg() {
        return isGroupMsg;
    }

    public void setIsGroupMsg(boolean isGroupMsg) {
        this.isGroupMsg = isGroupMsg;
    }

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }
}
