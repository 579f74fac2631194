package com.example.asus.arts.bean;

import java.util.List;

/**
 * The details of one work as the server sends them, read with Gson. Field names are the JSON
 * names. canLike and canCollect are true while this user has not yet liked / collected it.
 */
public class WriteGsonDBean {
    private boolean canLike;
    private boolean canCollect;
    //分享链接
    private String url;
    private Release release;
    private Works works;

    public boolean isCanLike() {
        return canLike;
    }

    public boolean isCanCollect() {
        return canCollect;
    }

    public String getUrl() {
        return url;
    }

    public Release getRelease() {
        return release;
    }

    public Works getWorks() {
        return works;
    }

    public static class Release {
        private String likeCount;
        private String collectCount;
        private List<Img> imgs;
        private List<Review> reviews;

        public String getLikeCount() {
            return likeCount;
        }

        public String getCollectCount() {
            return collectCount;
        }

        public List<Img> getImgs() {
            return imgs;
        }

        public List<Review> getReviews() {
            return reviews;
        }
    }

    public static class Img {
        private String imgUrl;
        private String imgState;

        public String getImgUrl() {
            return imgUrl;
        }

        public String getImgState() {
            return imgState;
        }
    }

    /**
     * reviewTime is epoch milliseconds.
     */
    public static class Review {
        private String uName;
        private String content;
        private long reviewTime;

        public String getuName() {
            return uName;
        }

        public String getContent() {
            return content;
        }

        public long getReviewTime() {
            return reviewTime;
        }
    }

    /**
     * Sizes come as numbers and are read as text, so a height of 0 reads "0.0". A missing price
     * or space stays null.
     */
    public static class Works {
        private String artist;
        private String name;
        private String length;
        private String width;
        private String height;
        private String media;
        private String label;
        private String time;
        private String price;
        private String space;

        public String getArtist() {
            return artist;
        }

        public String getName() {
            return name;
        }

        public String getLength() {
            return length;
        }

        public String getWidth() {
            return width;
        }

        public String getHeight() {
            return height;
        }

        public String getMedia() {
            return media;
        }

        public String getLabel() {
            return label;
        }

        public String getTime() {
            return time;
        }

        public String getPrice() {
            return price;
        }

        public String getSpace() {
            return space;
        }
    }
}
