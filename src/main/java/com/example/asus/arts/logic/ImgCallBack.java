/*
 * Callback interface that hands its implementer an ImageView paired with a Bitmap.
 */
package com.example.asus.arts.logic;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Ëá™ÂÆö‰πâÁöÑÂõæÁâáÂõûË∞ÉÊé•Âè£
 */

public interface ImgCallBack {
    void resultImgCall(ImageView imageView, Bitmap bitmap);
}
