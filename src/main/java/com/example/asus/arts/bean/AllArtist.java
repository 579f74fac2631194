package com.example.asus.arts.bean;

import java.util.List;

/**
 * A list of users as the server sends it ({"users":[...]}), read with Gson. Field names are the
 * JSON names; isAttention and isDefault are the strings "true"/"false".
 */
public class AllArtist {
    private List<User> users;

    public List<User> getUsers() {
        return users;
    }

    public static class User {
        private String id;
        private String name;
        private String icon;
        //是否已关注
        private String isAttention;
        //是否默认关注
        private String isDefault;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public String getIsAttention() {
            return isAttention;
        }

        public String getIsDefault() {
            return isDefault;
        }
    }
}
