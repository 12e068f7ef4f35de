/*
 * Plain getter and setter holder with no parsing or validation. pic and pic_url are separate
 * fields, so the image shown and the address opened can differ.
 */
package com.eltalin.current.metadata;

/**
 * 轮播图：图片和点击打开的网址。
 */
public class BannerInfo {

    private String id;
    private String pic;
    private String pic_url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }
}
