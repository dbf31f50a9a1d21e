/*
 * Mutable holder for one interstitial's id, image URLs, com string, title, description, load flag
 * and orientation. Besides the single imgUrl it carries imgUrlL and imgUrlP, which start null
 * until set, so readers must handle an unset value. Public fields and their getters and setters
 * share the same state, and nothing here ties the orientation to which image URL is used.
 */
package com.norneVik.house.ads.model;

public class InterstitialCustom {



    public int id;

    public String imgUrl;
    /**
     * Explicit null is the same as Java's default; callers must null-check before loading from it.
     */
    public String imgUrlL = null;
    public String imgUrlP = null;
    public String com;
    public String title;
    public String desc;
    public boolean isLoad = false;
    /**
     * Defaults to 1, and setOrientation accepts any int without checking its range.
     */
    public int orientation = 1;

    public InterstitialCustom() {
    }

    public String getImgUrlL() {
        return imgUrlL;
    }

    public void setImgUrlL(String imgUrlL) {
        this.imgUrlL = imgUrlL;
    }

    public String getImgUrlP() {
        return imgUrlP;
    }

    public void setImgUrlP(String imgUrlP) {
        this.imgUrlP = imgUrlP;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }


    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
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

    public boolean isLoad() {
        return isLoad;
    }

    public void setLoad(boolean load) {
        isLoad = load;
    }


    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }
}
