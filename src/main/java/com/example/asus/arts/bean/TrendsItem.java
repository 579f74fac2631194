/*
 * Plain holder for one sample trend row: a drawable id, then title, author, time and the read,
 * comment and praise counts, all as text. imageID has only a getter and no constructor sets it, so
 * it stays 0.
 */
package com.example.asus.arts.bean;

/**
 * One row of the sample trend lists, filled by hand. imageID is a drawable resource; 0 means
 * no picture.
 */
public class TrendsItem {
    //图片资源id
    private int imageID;
    //标题
    private String title;
    //作者
    private String name;
    //时间
    private String time;
    //阅读次数
    private String readTime;
    //评论次数
    private String commentTime;
    //赞同次数
    private String praiseTime;

    /**
     * 0 is the int field's default, which the rows take as no picture.
     */
    public int getImageID() {
        return imageID;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * The counts are kept as strings, so they go to TextView.setText as text without any
     * conversion.
     */
    public String getReadTime() {
        return readTime;
    }

    public void setReadTime(String readTime) {
        this.readTime = readTime;
    }

    public String getCommentTime() {
        return commentTime;
    }

    public void setCommentTime(String commentTime) {
        this.commentTime = commentTime;
    }

    public String getPraiseTime() {
        return praiseTime;
    }

    public void setPraiseTime(String praiseTime) {
        this.praiseTime = praiseTime;
    }
}
