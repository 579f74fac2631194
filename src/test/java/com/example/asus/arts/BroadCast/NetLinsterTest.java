/*
 * Drives the app's connectivity receiver under Robolectric. The shadow ConnectivityManager is set
 * to a network state, a connectivity broadcast is sent and the main looper is run, and then the
 * test reads the latest toast and the static NetLinster.isNet flag. Two states are checked in
 * order: disconnected Wi-Fi with no mobile network, then connected Wi-Fi. The flag is therefore
 * seen going from false to true within one test.
 */
package com.example.asus.arts.BroadCast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NetLinsterTest {

    /**
     * Sends the system connectivity action and runs the main looper until it is idle, so the
     * receiver has run and shown its toast before the caller asserts.
     */
    private static void connectivityChanged(Application app) {
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void connectivityChangeTellsStateAndKeepsIsNet() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowConnectivityManager connectivity = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
        // There is no mobile network and the Wi-Fi one is disconnected, so neither type counts as
        // connected.
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        connectivityChanged(app);
        assertEquals("无网络连接.", ShadowToast.getTextOfLatestToast());
        assertFalse(NetLinster.isNet());

        // Only the Wi-Fi entry changes; the mobile one stays null from above.
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        connectivityChanged(app);
        assertEquals("网络已连接.", ShadowToast.getTextOfLatestToast());
        assertTrue(NetLinster.isNet());
    }
}
