package com.example.asus.arts.bean;

/**
 * One comment row, filled by hand. time is already formatted text.
 */
public class TdCommentBean {
    //评论人
    private String name;
    //评论时间
    private String time;
    //评论内容
    private String content;

    public void setName(String name) {
        this.name = name;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }
}
