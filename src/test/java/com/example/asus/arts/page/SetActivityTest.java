/*
 * Robolectric tests of the settings screen: the version label and update check, the phone and
 * about links, logging out, and exiting the app. Each setUp resets the shared Harness and stores a
 * logged-in user. It then runs StartActivity, which routes that user to the main screen, and
 * builds MainActivity before SetActivity. That order matters because the logout and exit tests
 * also expect the main screen to finish. The helpers next, stored, toastAfter and exits are shared
 * from LoginActivityTest.
 */
package com.example.asus.arts.page;

import static com.example.asus.arts.page.LoginActivityTest.exits;
import static com.example.asus.arts.page.LoginActivityTest.next;
import static com.example.asus.arts.page.LoginActivityTest.stored;
import static com.example.asus.arts.page.LoginActivityTest.toastAfter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;

import com.example.asus.arts.Harness;
import com.example.asus.arts.R;
import com.example.asus.arts.service.MessageService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SetActivityTest {
    /**
     * Held so tests can check that actions taken in settings also finish the main screen.
     */
    private MainActivity main;
    private SetActivity set;

    @Before
    public void setUp() {
        Harness.reset();
        // The login must be stored before StartActivity runs, or it would open the login screen
        // instead of the main one.
        Harness.login(RuntimeEnvironment.getApplication(), Harness.user("13800000001", "123456"));
        // the app starts at StartActivity, which opens MainActivity for a stored user
        next(Robolectric.buildActivity(StartActivity.class).setup().get());
        // The "getMess" value "start" is the extra StartActivity sends for a stored user, as
        // StartActivityTest checks.
        main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("getMess", "start")).setup().get();
        set = Robolectric.buildActivity(SetActivity.class).setup().get();
    }

    @Test
    public void showsVersionAndFindsNoUpdate() {
        assertEquals("1.0", ((TextView) set.findViewById(R.id.set_version)).getText().toString());
        // The server's newest version is left unchanged here, so the check toasts that the current
        // version is the latest.
        assertEquals("当前为最新版本", toastAfter(() -> set.findViewById(R.id.set_updata).performClick()));
    }

    @Test
    public void newerVersionDialogYesDownloads() {
        // A newest version of 2.0 is above the shown 1.0, so the check opens the dialog tagged
        // "updata"; the answer comes back asynchronously, so the test polls with waitFor.
        Harness.server().setNewestVersion("2.0");
        set.findViewById(R.id.set_updata).performClick();
        assertTrue(Harness.waitFor(() -> set.getSupportFragmentManager().findFragmentByTag("updata") != null));
        DialogFragment dialog = (DialogFragment) set.getSupportFragmentManager().findFragmentByTag("updata");
        dialog.getDialog().findViewById(R.id.updata_yes).performClick();
        DownloadManager manager = (DownloadManager) set.getSystemService(Context.DOWNLOAD_SERVICE);
        // Confirming the dialog queues exactly one request with the download manager.
        assertEquals(1, shadowOf(manager).getRequestCount());
        // The toast uses a custom layout, so its text is read from the tips_msg view rather than
        // from the toast text.
        assertEquals("开始下载APP", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tips_msg)).getText().toString());
    }

    @Test
    public void callsAndShowsAbout() {
        set.findViewById(R.id.set_getphone).performClick();
        Intent call = shadowOf(set).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:055501230000", call.getDataString());

        set.findViewById(R.id.set_about).performClick();
        Intent intent = shadowOf(set).getNextStartedActivity();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
        assertTrue(((TextView) about.findViewById(R.id.about_text1)).getText().toString().startsWith("　　艺术爱好者必备神器"));
        about.findViewById(R.id.about_btnback).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void logOutSignsOutAndOpensLogin() {
        // Authorizes the QQ platform first, so the isValid check below shows that logout cleared
        // it.
        ShareSDK.getPlatform(set, QQ.NAME).showUser(null);
        set.findViewById(R.id.set_outid).performClick();
        assertFalse(ShareSDK.getPlatform(set, QQ.NAME).isValid());
        // After logout the stored "id" reads "noData".
        assertEquals("noData", stored("id"));
        assertEquals(MessageService.class.getName(), shadowOf(set).getNextStoppedService().getComponent().getClassName());
        assertEquals(LoginActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertTrue(set.isFinishing());
    }

    @Test
    public void exitClosesMainAndStopsTheApp() {
        // exits reports whether the click ends the app; the main screen and settings must both be
        // finishing as well.
        assertTrue(exits(() -> set.findViewById(R.id.set_out).performClick()));
        assertTrue(main.isFinishing());
        assertTrue(set.isFinishing());
    }
}
