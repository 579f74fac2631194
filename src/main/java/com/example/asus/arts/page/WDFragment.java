/*
 * One page of an image pager: it shows the URL given to setImageUrl in a square as wide as the
 * screen.
 */
package com.example.asus.arts.page;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.asus.arts.R;
import com.example.asus.arts.tool.Tool;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 图片ViewPager中的一页：显示一张图片
 */
public class WDFragment extends Fragment {
    private String imageUrl;

    /**
     * Must be called before the view is created; the value is a plain field, not a fragment
     * argument, so a fragment the system recreates has no URL.
     */
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_wd, container, false);
        SimpleDraweeView image = (SimpleDraweeView) rootView.findViewById(R.id.wd_image);
        int width = Tool.getScreenWidth(getActivity());
        // Fresco decodes at about width x width, e.g. 1080 x 1080 on a 1080 px wide screen.
        Tool.frescoSetImg(imageUrl, image, width, width);
        return rootView;
    }
}
