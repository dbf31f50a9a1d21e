/*
 * Mutable holder for one banner's id, image URL, com string, title, description and a load flag.
 * Every field is public and also wrapped by a getter and setter, so direct writes and setter calls
 * change the same state. ToString builds JSON object text by hand.
 */
package com.norneVik.house.ads.model;

import org.json.JSONObject;

public class BannerCustom {


    public int id;

    public String imgUrl;
    public String com;
    public String title;
    public String desc;
    /**
     * Starts false and only changes through setLoad or a direct field write; ToString does not
     * include it.
     */
    public boolean isLoad = false;


    public BannerCustom() {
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

    /**
     * Capital-T name, so this is not an override of Object.toString. The JSON strings are quoted
     * and escaped, and a null field prints as "null" inside quotes.
     */
    public String ToString() {
        // Keys come out in the fixed order id, com, title, desc, imgUrl, with id as a bare number.
        // For example, id 7 with title Sale prints {"id":7,"com":...,"title":"Sale",...}.
        return "{\"id\":" + id
        + ",\"com\":" + JSONObject.quote(String.valueOf(com))
        + ",\"title\":" + JSONObject.quote(String.valueOf(title))
                + ",\"desc\":" + JSONObject.quote(String.valueOf(desc))
                + ",\"imgUrl\":" + JSONObject.quote(String.valueOf(imgUrl)) + "}";

    }
}
