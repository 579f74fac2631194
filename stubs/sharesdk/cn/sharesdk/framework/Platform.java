/*
 * Stand-in, written for this project, for ShareSDK's Platform (cn.sharesdk.framework.Platform).
 * showUser signs in at once and calls onComplete; the user id is made once per platform on this
 * device and kept in SharedPreferences, so it stays the same across sign-outs.
 */
package cn.sharesdk.framework;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class Platform {

    /** The action code ShareSDK passes to the listener for showUser. */
    private static final int ACTION_USER_INFOR = 8;

    private final Context context;
    private final String name;
    private final SharedPreferences prefs;
    private PlatformActionListener listener;

    Platform(Context context, String name) {
        this.context = context;
        this.name = name;
        this.prefs = context.getSharedPreferences("sharesdk", Context.MODE_PRIVATE);
    }

    public String getName() {
        return name;
    }

    public Context getContext() {
        return context;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Signs in (no account to choose) and hands the user's info to the listener. */
    public void showUser(String account) {
        String madeId = prefs.getString(name + ".madeId", null);
        if (madeId == null) {
            madeId = UUID.randomUUID().toString().replace("-", "").toUpperCase();
        }
        String nickname = name + "用户";
        prefs.edit().putString(name + ".madeId", madeId)
                .putString(name + ".userId", madeId)
                .putString(name + ".token", UUID.randomUUID().toString())
                .putString(name + ".nickname", nickname)
                .commit();
        if (listener != null) {
            listener.onComplete(this, ACTION_USER_INFOR, null);
        }
    }

    public boolean isValid() {
        return prefs.contains(name + ".token");
    }

    /** Signs out; the made user id stays for the next sign-in. */
    public void removeAccount() {
        prefs.edit().remove(name + ".userId")
                .remove(name + ".token")
                .remove(name + ".nickname")
                .commit();
    }

    public PlatformDb getDb() {
        return new PlatformDb(prefs, name);
    }

    /** The content of one share; a ShareContentCustomizeCallback may change it. */
    public static class ShareParams {
        private String text;

        public void setText(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }
    }
}
