/*
 * Pairs a TIMMessage with a separately set self flag. Nothing here derives the flag from the
 * message, so whoever builds the entry must set both.
 */
package com.eltalin.current.metadata;

import com.tencent.TIMMessage;

/**
 * 聊天界面的一条消息：消息本身，以及是否由自己发出。
 */
public class ChatEntity {

    private TIMMessage message;
    private boolean self;

    public TIMMessage getMessage() {
        return message;
    }

    public void setMessage(TIMMessage message) {
        this.message = message;
    }

    public boolean isSelf() {
        return self;
    }

    public void setSelf(boolean self) {
        this.self = self;
    }
}
