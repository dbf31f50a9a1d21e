/*
 * Builds in-memory lists of house ads from a JSON string cached in preferences, then hands entries
 * out. setModelList clears four static lists and walks the JSON array: for each entry whose
 * "paket" app is not installed, it appends a banner, an interstitial and a native model, plus a
 * video model when the entry has a "video" key. acakPosition picks one random index that
 * getInterCustom, getBannerCustom and getNativeCustom all share, so those three return models of
 * the same entry until the next pick. setModelList must run before any getter can return data, and
 * calling it again replaces every list.
 */
package com.ralberex.adsmanager.ads.HouseAds;

import android.content.Context;
import android.util.Base64;

import com.ralberex.adsmanager.ads.Constant.Constant_Pref;
import com.ralberex.adsmanager.ads.helper.HouseAdsHelper;
import com.ralberex.adsmanager.ads.helper.JsonUtils;
import com.ralberex.adsmanager.ads.helper.PrefsAdmob;
import com.norneVik.house.ads.model.BannerCustom;
import com.norneVik.house.ads.model.InterstitialCustom;
import com.norneVik.house.ads.model.VideoCustom;
import com.ralberex.adsmanager.ads.model.NativeCustom;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InitCustomAds {
    private static List<BannerCustom> bannerCustomList = new ArrayList<>();
    private static List<InterstitialCustom> interstitialCustomList = new ArrayList<>();
    private static List<NativeCustom> nativeCustomList = new ArrayList<>();
    private static List<VideoCustom> videoCustomList = new ArrayList<>();
    /**
     * Shared index into the three aligned lists. It starts at 0 and changes only in acakPosition.
     */
    private static int position;

    /**
     * Every call starts from empty lists, so entries from an earlier call never linger. If the
     * stored JSON is missing or cannot be extracted, all lists stay empty.
     */
    public static void setModelList(Context context) {
        bannerCustomList.clear();
        interstitialCustomList.clear();
        nativeCustomList.clear();
        videoCustomList.clear();

        String urlAPI = null;
        // The decoded text followed by "api/img/" becomes the prefix for image names that are not
        // already absolute.
        byte[] data = Base64.decode("aHR0cHM6Ly9nbG9yeW1wMy5jb20v", Base64.DEFAULT);
        try {
            urlAPI = (new String(data, "UTF-8"))+"api/img/";
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // JsonUtils pulls the array text out of the stored response. A null at either step skips
        // parsing entirely.
        String storedJson = PrefsAdmob.getStringPref(context, Constant_Pref.DATAJSON_LISTADS);
        if (storedJson != null) {
            String json = JsonUtils.get_isResultData(storedJson);

            if (json != null) {
                try {
                    JSONArray jsonArray = new JSONArray(json);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj_array = (JSONObject) jsonArray.get(i);
                        // Entries whose package is already installed on the device are skipped, so
                        // they appear in none of the lists.
                        if (!HouseAdsHelper.isAppInstalled(context, obj_array.optString("paket"))) {

                            BannerCustom banner = new BannerCustom();
                            banner.setCom(obj_array.getString("paket"));
                            banner.setTitle(obj_array.getString("title"));
                            // The id arrives as a string and is parsed. A non-numeric id throws
                            // NumberFormatException, which the JSONException handler below does
                            // not catch.
                            banner.setId(Integer.parseInt(obj_array.getString("id")));
                            banner.setDesc(obj_array.getString("deskripsi"));
                            String imgBaner = obj_array.getString("icon");
                            // Any name containing "http" anywhere is taken as a full URL.
                            // Otherwise it is prefixed, so "a.png" becomes urlAPI + "a.png".
                            if(!imgBaner.trim().contains("http"))
                                imgBaner = urlAPI + imgBaner;

                            banner.setImgUrl(imgBaner);
                            bannerCustomList.add(banner);

                            InterstitialCustom inter = new InterstitialCustom();
                            inter.setCom(obj_array.getString("paket"));
                            inter.setTitle(obj_array.getString("title"));
                            inter.setId(Integer.parseInt(obj_array.getString("id")));
                            inter.setDesc(obj_array.getString("deskripsi"));
                            String imgInter = obj_array.getString("img_inter");
                            if(!imgInter.trim().contains("http"))
                                imgInter = urlAPI + imgInter;
                            inter.setImgUrl(imgInter);
                            interstitialCustomList.add(inter);

                            NativeCustom nativeCustom = new NativeCustom();
                            nativeCustom.setCom(obj_array.getString("paket"));
                            nativeCustom.setTitle(obj_array.getString("title"));
                            nativeCustom.setId(Integer.parseInt(obj_array.getString("id")));
                            nativeCustom.setDesc(obj_array.getString("deskripsi"));
                            String imgNative = obj_array.getString("icon");
                            if(!imgNative.trim().contains("http"))
                                imgNative = urlAPI + imgNative;
                            nativeCustom.setImgUrl(imgNative);
                            nativeCustomList.add(nativeCustom);

                            // An entry with a "video" also serves the house video ads.
                            if (obj_array.has("video")) {
                                VideoCustom video = new VideoCustom();
                                video.setCom(inter.getCom());
                                video.setTitle(inter.getTitle());
                                video.setId(inter.getId());
                                video.setDesc(inter.getDesc());
                                // A video model reuses the banner icon and the interstitial image,
                                // with the video value stored separately.
                                video.setImgUrl(imgBaner);
                                video.setImgUrlP(imgInter);
                                video.setVideoP(obj_array.getString("video"));
                                videoCustomList.add(video);
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A JSONException ends the loop, and entries appended before the failing one
                    // stay in the lists.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Counts only interstitial models, one per entry that was parsed and kept.
     */
    public static int getListHoustSize() {
        return interstitialCustomList.size();
    }

    /**
     * Leaves position unchanged on an empty list. Otherwise nextInt returns a value from 0 to
     * size-1, which the three position-based getters share.
     */
    public static void acakPosition() {
        if (interstitialCustomList.size() > 0) {
            position = (new Random()).nextInt(interstitialCustomList.size());
            if (position > interstitialCustomList.size() || position < 0)
                position = 0;
        }
    }

    /**
     * Returns null when position is at or past the end of the list, for example when the list is
     * empty or shorter after a reload.
     */
    public static InterstitialCustom getInterCustom() {
        if (interstitialCustomList.size() >= 0 && position < interstitialCustomList.size()) {
            return interstitialCustomList.get(position);
        } else return null;
    }

    public static BannerCustom getBannerCustom() {
        if (bannerCustomList.size() >= 0 && position < bannerCustomList.size()) {
            return bannerCustomList.get(position);
        } else return null;
    }

    public static NativeCustom getNativeCustom() {
        if (nativeCustomList.size() >= 0 && position < nativeCustomList.size()) {
            return nativeCustomList.get(position);
        } else return null;
    }

    /**
     * Returns the list field itself, so callers see later reloads and any change they make alters
     * the stored list.
     */
    public static List<BannerCustom> getBannerCustomList() {
        return bannerCustomList;
    }

    public static List<InterstitialCustom> getInterCustomList() {
        return interstitialCustomList;
    }

    /**
     * A video entry picked at random; null when no entry has a video.
     */
    public static VideoCustom getVideoCustom() {
        // Picks its own random index on each call, independent of position and of the other
        // getters.
        if (videoCustomList.isEmpty()) return null;
        return videoCustomList.get(new Random().nextInt(videoCustomList.size()));
    }
}
