/*
 * Reacts to connectivity broadcasts by checking the mobile and Wi-Fi networks, showing a toast
 * with the result and recording it in a static flag that other code can read through isNet()
 * without holding a receiver instance.
 */
package com.example.asus.arts.BroadCast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

public class NetLinster extends BroadcastReceiver {

        String packnameString = null;
        /**
         * Static so the value outlives each receiver instance; it stays true until the first
         * broadcast finds no connection.
         */
        private static boolean isNet = true ;
        @Override
        public void onReceive(Context context, Intent intent) {
        packnameString = context.getPackageName();
        ConnectivityManager connectMgr = (ConnectivityManager) context
        .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo mobNetInfo = connectMgr
        .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiNetInfo = connectMgr
        .getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        // 设备可能没有移动网络或WiFi，此时对应的NetworkInfo为null
        if ((mobNetInfo == null || !mobNetInfo.isConnected())
                && (wifiNetInfo == null || !wifiNetInfo.isConnected())) {
            // Reached only when each network type is null or disconnected, e.g. Wi-Fi off and no
            // SIM; one connected network is enough for the else branch.
            Toast.makeText(context, "无网络连接.", Toast.LENGTH_LONG).show();
            setIsNet(false);
        } else {
            Toast.makeText(context, "网络已连接.",Toast.LENGTH_LONG).show();
            setIsNet(true);

        }

    }


    public static boolean isNet() {
        return isNet;
    }

    public static void setIsNet(boolean isNet) {
        NetLinster.isNet = isNet;
    }
}
