package com.example.asus.arts.bean;

import java.util.List;

/**
 * The server's answer to a like toggle (count, likes) or to a new comment (msg, reviews), read
 * with Gson. Field names are the JSON names; a field the answer lacks stays null.
 */
public class TrendsGson {
    private String msg;
    //1 点赞，-1 取消
    private String count;
    //点赞人的名字，逗号隔开
    private String likes;
    private List<WriteGsonDBean.Review> reviews;

    public String getMsg() {
        return msg;
    }

    public String getCount() {
        return count;
    }

    public String getLikes() {
        return likes;
    }

    public List<WriteGsonDBean.Review> getReviews() {
        return reviews;
    }
}
