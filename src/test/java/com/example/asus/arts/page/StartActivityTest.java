/*
 * Robolectric tests of the launch screen's routing. It checks for a newer version, may offer the
 * update dialog, and then opens the login or main screen depending on whether a user is stored.
 * With no network or no server, it toasts an error and closes without opening anything. The
 * Harness is reset before each test so every test starts with the default version and no stored
 * user.
 */
package com.example.asus.arts.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.DialogFragment;
import android.widget.TextView;

import com.example.asus.arts.Harness;
import com.example.asus.arts.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Before
    public void setUp() {
        Harness.reset();
    }

    private StartActivity start() {
        return Robolectric.buildActivity(StartActivity.class).setup().get();
    }

    /**
     * The toast uses a custom layout, so its text is read from the tips_msg view.
     */
    private static String toastText() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tips_msg)).getText().toString();
    }

    /**
     * Waits until a start is recorded and then takes it off the queue, so a second call would see
     * the next start.
     */
    private static Intent next(StartActivity activity) {
        Harness.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void noNewVersionAndNoUserOpensLogin() {
        StartActivity activity = start();
        // No newer version and no stored user leads to the login screen, and the launch screen
        // finishes.
        assertEquals(LoginActivity.class.getName(), next(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void storedUserOpensMain() {
        Harness.login(RuntimeEnvironment.getApplication(), Harness.user("13800000001", "123456"));
        Intent intent = next(start());
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // The main screen is told it was opened from launch through the "getMess" extra.
        assertEquals("start", intent.getStringExtra("getMess"));
    }

    @Test
    public void newerVersionAsksAndYesDownloads() {
        Harness.server().setNewestVersion("2.0");
        StartActivity activity = start();
        assertTrue(Harness.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("updata") != null));
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("updata");
        dialog.getDialog().findViewById(R.id.updata_yes).performClick();
        DownloadManager manager = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(manager).getRequestCount());
        assertEquals("开始下载APP", toastText());
        // Accepting the update starts the download and still continues on to login.
        assertEquals(LoginActivity.class.getName(), next(activity).getComponent().getClassName());
    }

    @Test
    public void newerVersionRefusedGoesOn() {
        Harness.server().setNewestVersion("2.0");
        StartActivity activity = start();
        assertTrue(Harness.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("updata") != null));
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("updata");
        // Declining the update goes on to login just like the no-update case.
        dialog.getDialog().findViewById(R.id.updata_no).performClick();
        assertEquals(LoginActivity.class.getName(), next(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noServerShowsErrorAndCloses() throws Exception {
        // With the server down, the version check fails, so the network error toast shows.
        Harness.server().stop();
        try {
            StartActivity activity = start();
            assertTrue(Harness.waitFor(() -> ShadowToast.getLatestToast() != null));
            assertEquals("网络异常", toastText());
            assertTrue(Harness.waitFor(activity::isFinishing));
        } finally {
            // Restarted in finally because the server is shared, so later tests need it running
            // even if an assertion fails.
            Harness.server().start();
        }
    }

    @Test
    public void offlineShowsNoNetworkAndCloses() {
        Application app = RuntimeEnvironment.getApplication();
        // A null active network makes the app treat the device as offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        StartActivity activity = start();
        assertEquals("未检测到网络", toastText());
        assertTrue(Harness.waitFor(activity::isFinishing));
        // When offline, nothing is started; the screen only closes.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
