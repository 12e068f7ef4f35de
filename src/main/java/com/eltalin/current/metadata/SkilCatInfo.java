/*
 * Plain holder for one skill category, with getters and setters. Ids are Strings, so a top-level
 * check compares skill_pid with the text "0" using equals. A child is linked to its parent when
 * the child's skill_pid matches the parent's skill_id.
 */
package com.eltalin.current.metadata;

/**
 * 技能分类：名称、图标、id 和上级分类 id（"0" 为一级分类）。
 */
public class SkilCatInfo {

    private String name;
    private String imgUrl;
    private String skill_id;
    private String skill_pid;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getSkill_id() {
        return skill_id;
    }

    public void setSkill_id(String skill_id) {
        this.skill_id = skill_id;
    }

    public String getSkill_pid() {
        return skill_pid;
    }

    public void setSkill_pid(String skill_pid) {
        this.skill_pid = skill_pid;
    }
}
