/*
 * Stand-in, written for this project, for ShareSDK's PlatformDb (cn.sharesdk.framework.PlatformDb):
 * the signed-in user of one platform, read from the stand-in's SharedPreferences ("" when signed out).
 */
package cn.sharesdk.framework;

import android.content.SharedPreferences;

public class PlatformDb {

    private final SharedPreferences prefs;
    private final String name;

    PlatformDb(SharedPreferences prefs, String name) {
        this.prefs = prefs;
        this.name = name;
    }

    public String getToken() {
        return get("token");
    }

    public String getUserId() {
        return get("userId");
    }

    public String get(String key) {
        return prefs.getString(name + "." + key, "");
    }
}
