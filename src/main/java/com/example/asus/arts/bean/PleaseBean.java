/*
 * Plain data holder that pairs a Bitmap with a title and four time strings, with a getter and
 * setter for each field; none of them checks its input, so a null passes through unchanged.
 */
package com.example.asus.arts.bean;

import android.graphics.Bitmap;

public class PleaseBean {
    /**
     * The image is held as a Bitmap object rather than as a path, so every bean that is kept alive
     * also keeps its bitmap in memory; the time fields are plain Strings with no format enforced.
     */
    private Bitmap bitmap;
    //请柬标题
    private String pleaseTitle;
    //请柬发表时间
    private String pleaseTime;
    //请柬已读时间
    private String pleaseReadTime;
    //请柬意见时间
    private String pleaseCommentTime;
    //请柬赞同时间
    private String pleasePraiseTime;



    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getPleaseTitle() {
        return pleaseTitle;
    }

    public void setPleaseTitle(String pleaseTitle) {
        this.pleaseTitle = pleaseTitle;
    }

    public String getPleaseTime() {
        return pleaseTime;
    }

    public void setPleaseTime(String pleaseTime) {
        this.pleaseTime = pleaseTime;
    }

    public String getPleaseReadTime() {
        return pleaseReadTime;
    }

    public void setPleaseReadTime(String pleaseReadTime) {
        this.pleaseReadTime = pleaseReadTime;
    }

    public String getPleaseCommentTime() {
        return pleaseCommentTime;
    }

    public void setPleaseCommentTime(String pleaseCommentTime) {
        this.pleaseCommentTime = pleaseCommentTime;
    }

    public String getPleasePraiseTime() {
        return pleasePraiseTime;
    }

    public void setPleasePraiseTime(String pleasePraiseTime) {
        this.pleasePraiseTime = pleasePraiseTime;
    }
}
