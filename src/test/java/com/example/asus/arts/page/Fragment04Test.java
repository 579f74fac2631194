/*
 * Robolectric tests for the main screen's profile tab. setUp creates a fresh server user and logs
 * it in. profile() opens the main screen with the login extra, waits for the first tab, switches
 * to the profile tab and returns its grid, and it must run before opened() or text(). opened()
 * turns each started intent into a short label so that a whole table of entries can be checked in
 * a loop.
 */
package com.example.asus.arts.page;

import static com.example.asus.arts.Harness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import com.example.asus.arts.Harness;
import com.example.asus.arts.R;
import com.facebook.drawee.view.SimpleDraweeView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Fragment04Test {
    /**
     * Id of the logged-in user; follows, works and applications are created for it.
     */
    private String me;
    /**
     * Set by profile(); opened() and text() read from it, so calling them first throws a
     * NullPointerException.
     */
    private MainActivity activity;

    @Before
    public void setUp() {
        Harness.reset();
        me = Harness.user("13800000001", "123456").get("id").getAsString();
        Harness.login(RuntimeEnvironment.getApplication(), Harness.server().user(me));
    }

    /** The main screen's profile tab; its grid. */
    private GridView profile() {
        // Uses the same "getMess" value that a successful login passes to the main screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("getMess", "login");
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // the role check's answer shows the first tab
        assertTrue(waitFor(() -> !activity.getSupportFragmentManager().getFragments().isEmpty()));
        activity.findViewById(R.id.mainbtn5).performClick();
        // The grid exists only once the profile tab's fragment has inflated, so the wait precedes
        // the lookup.
        assertTrue(waitFor(() -> activity.findViewById(R.id.set_gridview) != null));
        return activity.findViewById(R.id.set_gridview);
    }

    /**
     * Gives the simple class name of the next started activity plus ":" and its "type" extra when
     * there is one, e.g. "MyselfActivity:write"; each call consumes one intent, and it throws if
     * none was started.
     */
    private String opened() {
        Intent next = shadowOf(activity).getNextStartedActivity();
        String name = next.getComponent().getClassName();
        return name.substring(name.lastIndexOf('.') + 1) + (next.hasExtra("type") ? ":" + next.getStringExtra("type") : "");
    }

    private String text(int id) {
        return Fixtures.text(activity.findViewById(android.R.id.content), id);
    }

    @Test
    public void showsNameAndCountersAndEachEntryOpensItsScreen() {
        String artist = Harness.artist("13900000001", "123456", "齐白石").get("id").getAsString();
        // Following in both directions makes both the following and the fans counters read 1.
        Harness.call("addAttention.do/" + me + "/" + artist, null);
        Harness.call("addAttention.do/" + artist + "/" + me, null);
        // Two works and one trend are created so that the works counter and the trends counter
        // must show different numbers, 2 and 1.
        Fixtures.work(me, "一", "国画");
        Fixtures.work(me, "二", "国画");
        Fixtures.trend(me, "三", 1);
        GridView grid = profile();
        // The name field shows the phone number because this user was never renamed.
        assertEquals("13800000001", text(R.id.set_name));
        assertNotNull(((SimpleDraweeView) activity.findViewById(R.id.frag04_headpic)).getController()); // the avatar's request
        // Only the works counter is awaited; the trends, following and fans counters are then read
        // in a single joined assertion.
        assertTrue(waitFor(() -> text(R.id.f04_sendwrite).equals("已发作品2篇")));
        assertEquals("已发动态1篇 1 1", text(R.id.f04_sendtrends) + " " + text(R.id.f04_seenum) + " " + text(R.id.f04_fansnum));

        // Each index matches a grid position; the null at position 2 skips the apply-for-space
        // entry, which the other test covers because its outcome depends on the server.
        String[] screens = {"CollectionActivity", "SetMainActivity", null, "CheckMessActicity", "ErCodeActivity",
                "FeedBackActivity", "AlterInfoActivity"};
        for (int i = 0; i < screens.length; i++) {
            if (screens[i] == null) continue;
            // A null view is passed, so this relies on the grid's click handling using only the
            // position.
            grid.performItemClick(null, i, i);
            assertEquals(screens[i], opened());
        }
        // Indexed in step with more: each button must open the screen at the same index.
        int[] buttons = {R.id.set_setbtn, R.id.f04_fans, R.id.f04_see, R.id.f04_sendwrite, R.id.f04_sendtrends};
        String[] more = {"SetActivity", "MyFansActivity", "FollowListActivity", "MyselfActivity:write", "MyselfActivity:trends"};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            assertEquals(more[i], opened());
        }
    }

    @Test
    public void applyForSpaceOpensTheFormUnlessAlreadyAnArtist() {
        GridView grid = profile();
        grid.performItemClick(null, 2, 2);
        // Unlike the other grid entries, this one is awaited before its result is read.
        assertTrue(waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
        assertEquals("GetSpaceActivity", opened());

        // Once the server holds an application for this user, the same entry must refuse with a
        // toast instead of opening the form.
        Harness.call("addApplication.do", "id=" + me + "&name=me");
        grid.performItemClick(null, 2, 2);
        assertTrue(waitFor(() -> "您已经拥有空间，不需要再次申请".equals(ShadowToast.getTextOfLatestToast())));
        // Asserts that the refusal started no screen at all.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
