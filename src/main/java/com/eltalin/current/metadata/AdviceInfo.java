/*
 * Plain getter and setter holder for one text record. Every field is a String, including time and
 * state, so any parsing or formatting of them happens in the code that reads it.
 */
package com.eltalin.current.metadata;

/**
 * 一条文字记录：意见反馈、系统消息或评论（内容、时间、状态、头像）。
 */
public class AdviceInfo {

    private String content;
    private String time;
    private String state;
    private String img;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
