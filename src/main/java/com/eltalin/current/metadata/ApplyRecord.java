/*
 * Plain String holder for one application record, with getters and setters. Type and state are
 * kept as raw text, so code that checks them must compare strings such as "1" with equals, not
 * numbers.
 */
package com.eltalin.current.metadata;

/**
 * 申请记录：标题、时间、类型（1技能 2标签）、状态和结果文字。
 */
public class ApplyRecord {

    private String title;
    private String time;
    private String ctype;
    private String state;
    /**
     * Set independently of state; nothing in this class keeps the two consistent.
     */
    private String action;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getCtype() {
        return ctype;
    }

    public void setCtype(String ctype) {
        this.ctype = ctype;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
