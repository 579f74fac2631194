/*
 * Mutable holder filled by hand and read by the grid and list adapters. One class serves both
 * kinds of item. A work tile uses image, artName and writeName. A trend row uses name, headUrl,
 * content, time, like, likeName, gridUrl and comList. The string flags tell the adapters which
 * parts to show. Any field left unset stays null, except like, which stays false.
 */
package com.example.asus.arts.bean;

import java.util.List;

/**
 * One tile of a works grid or one row of a trends list, filled by hand from a server answer.
 * The string flags are compared by the adapters: where ("write", "collectwrite", "trends",
 * "collect"), visible ("show"/"hide") and isVisible ("yes" shows the artist's name).
 */
public class WriteGridBean {
    //作品或动态id
    private String id;
    //艺术家名字（动态）
    private String name;
    //头像url
    private String headUrl;
    //动态内容
    private String content;
    //时间
    private String time;
    //点赞人的名字
    private String likeName;
    //是否已点赞
    private boolean like;
    //是否已收藏
    private String collect;
    //动态图片url
    private List<String> gridUrl;
    //评论
    private List<String> comList;
    //显示的地方
    private String where;
    //编辑按钮是否显示
    private String visible;
    //是否显示艺术家名字
    private String isVisible;
    //作品图片
    private String image;
    //艺术家名字（作品）
    private String artName;
    //作品名字
    private String writeName;

    /**
     * This is a work's id or a trend's id, depending on which kind of item the bean was filled as.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getLikeName() {
        return likeName;
    }

    public void setLikeName(String likeName) {
        this.likeName = likeName;
    }

    /**
     * like is the only boolean flag; the others are strings compared by value.
     */
    public boolean isLike() {
        return like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

    public void setCollect(String collect) {
        this.collect = collect;
    }

    /**
     * The list is returned and stored as given, not copied. Changes made through it by a caller
     * show up in the bean.
     */
    public List<String> getGridUrl() {
        return gridUrl;
    }

    public void setGridUrl(List<String> gridUrl) {
        this.gridUrl = gridUrl;
    }

    public List<String> getComList() {
        return comList;
    }

    public void setComList(List<String> comList) {
        this.comList = comList;
    }

    /**
     * The flags are free strings with no default. Until a setter runs they are null.
     */
    public String getWhere() {
        return where;
    }

    public void setWhere(String where) {
        this.where = where;
    }

    public String getVisible() {
        return visible;
    }

    public void setVisible(String visible) {
        this.visible = visible;
    }

    public String getIsVisible() {
        return isVisible;
    }

    public void setIsVisible(String isVisible) {
        this.isVisible = isVisible;
    }

    /**
     * RelTrendGridAdapter passes this value to Tool.decodeBitmapPath, so for picked pictures it
     * holds a local file path.
     */
    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * artName and writeName serve work tiles. Trend rows use name for the artist instead.
     */
    public String getArtName() {
        return artName;
    }

    public void setArtName(String artName) {
        this.artName = artName;
    }

    public String getWriteName() {
        return writeName;
    }

    public void setWriteName(String writeName) {
        this.writeName = writeName;
    }
}
