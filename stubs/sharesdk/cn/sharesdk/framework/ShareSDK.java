/*
 * Stand-in, written for this project, for ShareSDK's entry point (cn.sharesdk.framework.ShareSDK),
 * which this build cannot use. A plain local sign-in and share service; see Platform.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

    /** Nothing to start: the stand-in keeps its state in SharedPreferences. */
    public static void initSDK(Context context) {
    }

    public static void stopSDK(Context context) {
    }

    public static Platform getPlatform(Context context, String name) {
        return new Platform(context, name);
    }
}
