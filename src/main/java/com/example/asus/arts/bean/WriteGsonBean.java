package com.example.asus.arts.bean;

import java.util.List;

/**
 * A page of releases (works or trends) as the server sends it, read with Gson. Field names
 * are the JSON names. total and size are compared as strings by the callers to tell whether
 * another page exists.
 */
public class WriteGsonBean {
    //总数
    private String total;
    //下一页的下标
    private String size;
    //第一页的时间
    private String getListDate;
    //艺术家头像
    private String avatar;
    //作品或动态
    private List<Release> releases;

    public String getTotal() {
        return total;
    }

    public String getSize() {
        return size;
    }

    public String getGetListDate() {
        return getListDate;
    }

    public String getAvatar() {
        return avatar;
    }

    public List<Release> getReleases() {
        return releases;
    }

    /**
     * One work or trend. like and collect are the strings "true"/"false"; editTime is epoch
     * milliseconds.
     */
    public static class Release {
        private String id;
        private String title;
        private String worksId;
        private String artistId;
        private String artistName;
        private String content;
        private String editTime;
        //点赞人的名字，逗号隔开
        private String likes;
        private String like;
        private String collect;
        private List<WriteGsonDBean.Img> imgs;
        private List<WriteGsonDBean.Review> reviews;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getWorksId() {
            return worksId;
        }

        public String getArtistId() {
            return artistId;
        }

        public String getArtistName() {
            return artistName;
        }

        public String getContent() {
            return content;
        }

        public String getEditTime() {
            return editTime;
        }

        public String getLikes() {
            return likes;
        }

        public String getLike() {
            return like;
        }

        public String getCollect() {
            return collect;
        }

        public List<WriteGsonDBean.Img> getImgs() {
            return imgs;
        }

        public List<WriteGsonDBean.Review> getReviews() {
            return reviews;
        }
    }
}
