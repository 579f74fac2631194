package com.example.asus.arts.page;

import android.support.v4.app.Fragment;

public class WDFragment extends Fragment {
    private String imageUrl;

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
