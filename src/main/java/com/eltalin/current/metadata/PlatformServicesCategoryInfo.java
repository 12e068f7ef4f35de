/*
 * Plain holder for one platform service category: its id, name, image and a sort value, each kept
 * as a string with a getter and setter, and with no Parcel support.
 */
package com.eltalin.current.metadata;

/**
 * 平台服务分类
 */
public class PlatformServicesCategoryInfo {
    private String services_cid;
    private String services_cate_name;
    private String services_img;
    /**
     * sort is a string, so comparing it as text puts 10 before 9 unless the caller first parses it
     * to a number.
     */
    private String sort;
    public String getServices_cid() {
        return services_cid;
    }

    public void setServices_cid(String services_cid) {
        this.services_cid = services_cid;
    }

    public String getServices_cate_name() {
        return services_cate_name;
    }

    public void setServices_cate_name(String services_cate_name) {
        this.services_cate_name = services_cate_name;
    }

    public String getServices_img() {
        return services_img;
    }

    public void setServices_img(String services_img) {
        this.services_img = services_img;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }
}
