package com.ralberex.adsmanager.ads.HouseAds;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norneVik.house.ads.model.BannerCustom;
import com.ralberex.adsmanager.ads.helper.HouseAdsHelper;
import com.squareup.picasso.Picasso;

/**
 * A house banner: the icon and title of one house ad picked by InitCustomAds. It is 320 dp wide
 * (setSize's width) and as high as its content; setSize's height, 50 dp, sizes the icon (at most
 * 64 dp). A click opens the ad's target. loadAds puts it in the container given to setBannerView;
 * with no house ad it adds nothing.
 */
public class HouseAdsBanner extends LinearLayout {
    private View container;
    private int width = 320;
    private int height = 50;

    public HouseAdsBanner(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.WHITE);
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setBannerView(View container) {
        this.container = container;
    }

    public void loadAds() {
        // Shuffles, then takes one ad. When there is no ad the banner stays empty and is not
        // added.
        InitCustomAds.acakPosition();
        BannerCustom banner = InitCustomAds.getBannerCustom();
        if (banner != null) fill(banner.getCom(), banner.getTitle(), banner.getDesc(), banner.getImgUrl());
    }

    protected void fill(final String target, String title, String desc, String iconUrl) {
        // fill can run again on a reload, so the old views are cleared first to keep the icon and
        // title from doubling.
        removeAllViews();
        float dp = getResources().getDisplayMetrics().density;
        // The icon edge is min(height, 64) dp. For example, 50 dp at density 2.0 gives 100 px, and
        // the native 250 dp is capped to 64 dp, or 128 px.
        int iconSize = Math.round(Math.min(height, 64) * dp);
        ImageView icon = new ImageView(getContext());
        addView(icon, new LayoutParams(iconSize, iconSize));
        Picasso.get().load(iconUrl).into(icon);
        TextView titleView = new TextView(getContext());
        titleView.setText(title);
        titleView.setTextColor(Color.BLACK);
        addView(titleView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Only the vertical, native layout shows the description.
        if (getOrientation() == VERTICAL) {
            TextView descView = new TextView(getContext());
            descView.setText(desc);
            descView.setTextColor(Color.DKGRAY);
            addView(descView);
        }
        setOnClickListener(v -> HouseAdsHelper.openTarget(getContext(), target));
        // The view is attached once and only to a ViewGroup. Later loads just refill it. The width
        // is width dp, so 320 dp at density 3.0 gives 960 px.
        if (getParent() == null && container instanceof ViewGroup) {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(Math.round(width * dp), ViewGroup.LayoutParams.WRAP_CONTENT);
            // In a RelativeLayout it is centred horizontally.
            if (container instanceof RelativeLayout) {
                RelativeLayout.LayoutParams relative = new RelativeLayout.LayoutParams(params);
                relative.addRule(RelativeLayout.CENTER_HORIZONTAL);
                params = relative;
            }
            ((ViewGroup) container).addView(this, params);
        }
    }
}
