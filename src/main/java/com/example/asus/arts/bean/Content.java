package com.example.asus.arts.bean;

/**
 * One user of the artist, followed and fans lists, sorted by letter (the pinyin initial of the
 * name, or "#"). toString gives "id,name", which the lists pass on to PersonalActivity.
 */
public class Content {
    //拼音首字母
    private String letter;
    //名字
    private String name;
    //用户id
    private String id;
    //头像url
    private String imgUrl;
    //是否关注（或默认关注）
    private boolean isSee;

    public Content(String letter, String name, String id, String imgUrl) {
        this.letter = letter;
        this.name = name;
        this.id = id;
        this.imgUrl = imgUrl;
    }

    public Content(String letter, String name, String id, String imgUrl, boolean isSee) {
        this(letter, name, id, imgUrl);
        this.isSee = isSee;
    }

    public String getLetter() {
        return letter;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public boolean isSee() {
        return isSee;
    }

    public void setSee(boolean isSee) {
        this.isSee = isSee;
    }

    @Override
    public String toString() {
        return id + "," + name;
    }
}
