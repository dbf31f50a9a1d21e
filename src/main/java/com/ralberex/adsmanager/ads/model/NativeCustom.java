package com.ralberex.adsmanager.ads.model;

/**
 * One house ad as a native ad shows it: target, title, description and icon.
 */
public class NativeCustom {
    private int id;
    private String com;
    private String title;
    private String desc;
    private String imgUrl;

    public void setId(int id) {
        this.id = id;
    }

    public String getCom() {
        return com;
    }

    public void setCom(String com) {
        this.com = com;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
