/*
 * Mutable holder for one video ad. It holds an id, a general image URL, imgUrlL and imgUrlP image
 * URLs, videoL and videoP video URLs, a com string, title, description, load flag and orientation.
 * Every field is public and mirrored by a getter and setter, so both access paths change the same
 * state. The L and P URLs are all null until set, and orientation starts at 1. Nothing in the
 * class checks that the L or P pair in use matches the orientation value.
 */
package com.norneVik.house.ads.model;

public class VideoCustom {


    public int id;

    public String imgUrl;
    public String imgUrlL;
    public String imgUrlP;
    /**
     * Both video slots start null, so code reading them must handle an unset slot.
     */
    public String videoL = null;
    public String videoP = null;

    public String com;
    public String title;
    public String desc;
    public boolean isLoad = false;
    /**
     * Any int is accepted by setOrientation; 1 is the only value this class assigns itself.
     */
    public int orientation = 1;

    public VideoCustom() {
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

    public String getVideoL() {
        return videoL;
    }

    public void setVideoL(String videoL) {
        this.videoL = videoL;
    }

    public String getVideoP() {
        return videoP;
    }

    public void setVideoP(String videoP) {
        this.videoP = videoP;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }
}
