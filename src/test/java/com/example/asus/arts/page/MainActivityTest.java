/*
 * Robolectric tests for the main screen's tab logic and publishing. On start the screen asks the
 * server whether the user follows an artist ("checkart"), then shows the home tab for such users
 * and the categories tab for the rest. Tests hold the server's lock with synchronized so that this
 * answer arrives only after a tap, a stop or a destroy. Fixtures helpers, imported statically,
 * create the users, works and trends, build the screen and read texts.
 */
package com.example.asus.arts.page;

import static com.example.asus.arts.page.Fixtures.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CompoundButton;

import com.example.asus.arts.Harness;
import com.example.asus.arts.R;
import com.example.asus.arts.service.MessageService;
import com.example.asus.arts.tool.Tool;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Set in setUp; tests log in as this artist or use it as the followed artist.
     */
    private String artistId;

    @Before
    public void setUp() {
        Harness.reset();
        artistId = artist("13900000001", "王画家");
    }

    /**
     * Checks once, without waiting, whether a fragment of the type is added and visible.
     */
    private static boolean shown(MainActivity activity, Class<?> type) {
        return activity.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> type.isInstance(f) && f.isAdded() && !f.isHidden());
    }

    private static boolean shows(MainActivity activity, Class<?> type) {
        // Waits for shown() to become true; used where the tab appears only after the server
        // answers.
        return Harness.waitFor(() -> shown(activity, type));
    }

    @Test
    public void artistStartsOnHomeTabWithFreshUserInfo() {
        Harness.login(RuntimeEnvironment.getApplication(), Harness.server().user(artistId));
        // The rename happens after login, so a stored name that changes to the new one proves the
        // screen fetched fresh user info from the server.
        Harness.call("changeName.do", "id=" + artistId + "&name=王大师");
        MainActivity activity = main();
        assertTrue(shows(activity, Fragment01.class));
        assertTrue(((CompoundButton) activity.findViewById(R.id.mainbtn1)).isChecked());
        assertTrue(Harness.waitFor(() -> "王大师".equals(Tool.getXml(activity, "userInfo", "name"))));
        // The screen must also start MessageService; getNextStartedService removes it from the
        // application's queue.
        assertEquals(MessageService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        activity.findViewById(R.id.mainbtn2).performClick();
        assertTrue(shows(activity, Fragment02.class));
        // Switching tabs must hide the home fragment, not merely show the other one on top of it.
        assertFalse(shown(activity, Fragment01.class));
    }

    @Test
    public void userWithoutDefaultArtistStartsOnCategoriesAndMayNotPublish() {
        Harness.login(RuntimeEnvironment.getApplication(), Harness.user("13800000001", "123456"));
        MainActivity activity = main();
        assertTrue(shows(activity, Fragment02.class));
        assertTrue(((CompoundButton) activity.findViewById(R.id.mainbtn2)).isChecked());
        // With no followed artist, the home tab button shows a placeholder label.
        assertEquals("未关注", text(activity.findViewById(R.id.mainbtn1)));

        activity.findViewById(R.id.mainbtn1).performClick();
        // The tip uses a custom toast view; plain toasts have none, so the view is null-checked
        // before its text is read.
        assertTrue(Harness.waitFor(() -> ShadowToast.getLatestToast().getView() != null
                && "您还未设置默认\n 关注的艺术家".equals(text(ShadowToast.getLatestToast().getView(), R.id.tips_msg))));
        assertEquals("未关注", text(activity.findViewById(R.id.fr01_seename)));
        activity.findViewById(R.id.btn_see).performClick();
        assertEquals(FollowListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The third tab button opens a popup instead of switching tabs; for this user the second
        // entry must open the apply-for-space dialog.
        activity.findViewById(R.id.mainbtn3).performClick();
        popup().findViewById(R.id.edit_delect).performClick();
        assertTrue(toast("敬请期待"));
        activity.findViewById(R.id.mainbtn3).performClick();
        popup().findViewById(R.id.edit_settop).performClick();
        assertTrue(Harness.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("getSpace") != null));

        // Only one press is made, since a second within the window would call System.exit.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(toast("再按一次退出程序"));
        assertFalse(activity.isFinishing());
        // a second press now would end the JVM (System.exit); let the 2 s window pass
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
    }

    @Test
    public void tabTappedBeforeTheRoleCheckAnswersStays() {
        Harness.login(RuntimeEnvironment.getApplication(), Harness.server().user(artistId));
        MainActivity activity;
        synchronized (Harness.server()) { // the server answers once this block ends
            activity = main();
            // The tap happens while the server is held, so the role-check answer arrives
            // afterwards and must not override the tab the user chose.
            activity.findViewById(R.id.mainbtn2).performClick();
        }
        // No pending "checkart" request means the answer has been delivered.
        assertTrue(Harness.waitFor(() -> !Harness.pending("checkart")));
        assertTrue(shown(activity, Fragment02.class));
        assertFalse(shown(activity, Fragment01.class));
    }

    @Test
    public void roleCheckAnsweredAfterStopOrDestroy() {
        Harness.login(RuntimeEnvironment.getApplication(), Harness.server().user(artistId));
        Intent start = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("getMess", "start");
        MainActivity stopped;
        synchronized (Harness.server()) {
            // The screen is paused and stopped before the answer arrives; the answer must still be
            // applied and show the home tab.
            stopped = Robolectric.buildActivity(MainActivity.class, start).setup().pause().stop().get();
        }
        assertTrue(Harness.waitFor(() -> !Harness.pending("checkart")));
        assertTrue(shown(stopped, Fragment01.class));
        synchronized (Harness.server()) {
            // Here the screen is destroyed before the answer arrives; the test requires only that
            // the answer is delivered without failing.
            Robolectric.buildActivity(MainActivity.class, start).setup().pause().stop().destroy();
        }
        assertTrue(Harness.waitFor(() -> !Harness.pending("checkart")));
    }

    @Test
    public void artistPublishesAndTheMatchingTabReloads() {
        // The follower fixture gets the artist on both sides, and the home tab then shows this
        // artist's own page with the works and trends sections visible.
        follower(artistId, artistId);
        MainActivity activity = main();
        assertTrue(shows(activity, Fragment01.class));
        assertEquals("艺术家个人主页-王画家", text(activity.findViewById(R.id.fr01_seename)));
        assertTrue(Harness.waitFor(() -> activity.findViewById(R.id.write_text).getVisibility() == View.VISIBLE
                && activity.findViewById(R.id.trends_text).getVisibility() == View.VISIBLE));
        activity.findViewById(R.id.mainbtn3).performClick();
        // For this user the second popup entry starts the publish screen for a result instead of
        // opening the apply dialog.
        popup().findViewById(R.id.edit_settop).performClick();
        ShadowActivity shadow = shadowOf(activity);
        assertTrue(Harness.waitFor(() -> shadow.peekNextStartedActivityForResult() != null));
        ShadowActivity.IntentForResult release = shadow.getNextStartedActivityForResult();
        assertEquals(ReleaseActivity.class.getName(), release.intent.getComponent().getClassName());

        // Each item is created on the server before its result is delivered; tag 0 must reload the
        // works grid and tag 1 the trends list, both with request code 11.
        work(artistId, "新作", "0", "", 1);
        shadow.receiveResult(release.intent, 11, new Intent().putExtra("tag", 0));
        // inner() gives the list wrapped by the pull-to-refresh view, whose count reflects the
        // reload.
        AbsListView works = inner(activity.findViewById(R.id.pull_refresh_grid));
        assertTrue(Harness.waitFor(() -> works.getCount() == 1));
        trend(artistId, "新动态", 0);
        shadow.receiveResult(release.intent, 11, new Intent().putExtra("tag", 1));
        AbsListView trends = inner(activity.findViewById(R.id.trends_listView));
        assertTrue(Harness.waitFor(() -> trends.getCount() == 1));
        // the introduction tab has no view yet: it loads when shown
        Harness.call("addProfile.do", "userId=" + artistId + "&picNum=0&content=新简介");
        shadow.receiveResult(release.intent, 11, new Intent().putExtra("tag", 3));
        activity.findViewById(R.id.introRadio).performClick();
        assertTrue(Harness.waitFor(() -> activity.findViewById(R.id.intro_layout) != null
                && ((ViewGroup) activity.findViewById(R.id.intro_layout)).getChildCount() == 1));
        assertEquals("新简介", text(((ViewGroup) activity.findViewById(R.id.intro_layout)).getChildAt(0)));
    }
}
