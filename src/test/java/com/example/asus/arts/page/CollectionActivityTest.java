/*
 * Tests the collections screen, whose pager holds a trends list and a works grid. Each is loaded
 * from ArtServer with works and trends that an approved artist published and the logged-in user
 * collected. open builds the activity once per test and waits for a list to reach a row count. tap
 * scrolls a row into view and presses its button, and remove adds the wait for the success toast.
 * Results are checked on screen, through the server's collection totals, and through the artist's
 * releases, which stay when an item is only uncollected.
 */
package com.example.asus.arts.page;

import static com.example.asus.arts.Harness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.RadioButton;

import com.example.asus.arts.Harness;
import com.example.asus.arts.R;
import com.example.asus.arts.adapter.FViewPagerAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CollectionActivityTest {
    /**
     * me is the collector and artist the publisher; both are made anew in each test after reset.
     */
    private String me, artist;
    /**
     * Built by the first open call in a test and reused by later calls; a test may also set it
     * itself.
     */
    private CollectionActivity activity;

    @Before
    public void setUp() {
        Harness.reset();
        me = Harness.user("13800000001", "123456").get("id").getAsString();
        artist = Harness.artist("13900000001", "123456", "齐白石").get("id").getAsString();
        Harness.login(RuntimeEnvironment.getApplication(), Harness.server().user(me));
    }

    /** The works grid (col_gridview) or trends list (col_trends_listview), once it shows rows. */
    private AbsListView open(int id, int rows) {
        if (activity == null) activity = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        // The list's view may exist only after its pager page is built, hence the wait before it
        // is used.
        assertTrue(waitFor(() -> activity.findViewById(id) != null));
        AbsListView list = Fixtures.inner(activity.findViewById(id));
        assertTrue(waitFor(() -> list.getCount() == rows));
        return list;
    }

    /** The row's edit button (works: wteditbtn, trends: tl_delbtn), then 删除 unless only. */
    private void tap(AbsListView list, int position, int button, boolean only) {
        // setSelection and an idle looper lay the row out. getChildAt counts only on-screen
        // children, from the first visible position.
        list.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
        list.getChildAt(position - list.getFirstVisiblePosition()).findViewById(button).performClick();
        if (!only) Fixtures.popup().findViewById(R.id.edit_delect).performClick();
    }

    /** tap, then waits for 删除成功. */
    private void remove(AbsListView list, int position, int button) {
        // Cleared first so a toast from an earlier action cannot satisfy the wait.
        ShadowToast.reset();
        tap(list, position, button, false);
        assertTrue(waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast())));
    }

    private boolean shows(ViewPager pager, int id) {
        return ((FViewPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView().findViewById(id) != null;
    }

    private int collected(String address) {
        // Reads the server's total for the user, independent of what the screen shows.
        return Harness.json(Harness.call(address, "userId=" + me)).get("total").getAsInt();
    }

    @Test
    public void collectedWorksAndTrendsShowAndRemovingOneUncollectsIt() {
        Fixtures.collect(Fixtures.work(artist, "虾", "国画"), me);
        Fixtures.collect(Fixtures.work(artist, "蟹", "国画"), me);
        Fixtures.collect(Fixtures.trend(artist, "今日作画", 1), me);
        // The screen opens on the trends page, which is page 0 of the pager.
        AbsListView trends = open(R.id.col_trends_listview, 1);
        ViewPager pager = activity.findViewById(R.id.collectviewPager);
        // the checked 动态 button shows the trends, 作品 the works
        assertEquals("动态", Fixtures.text(activity.findViewById(R.id.collecttrend)));
        assertTrue(shows(pager, R.id.col_trends_listview));
        remove(trends, 0, R.id.tl_delbtn);
        assertEquals(0, trends.getCount());
        assertEquals(0, collected("getDynamicCollect.do"));

        activity.findViewById(R.id.collectwrite).performClick();
        // The 作品 button moves the pager to page 1, the works grid.
        assertEquals(1, pager.getCurrentItem());
        assertTrue(shows(pager, R.id.col_gridview));
        AbsListView works = open(R.id.col_gridview, 2);
        View cell = works.getAdapter().getView(0, null, works);
        // 蟹, made and collected after 虾, is at position 0.
        assertEquals("蟹", Fixtures.text(cell, R.id.write_item_text1));
        assertTrue(Fixtures.text(cell, R.id.write_item_text2).matches("\\d{4}-\\d\\d-\\d\\d"));
        ShadowToast.reset();
        // With the server held, the delete for 蟹 cannot be answered before 虾's edit button is
        // pressed. The second tap presses only that button, not delete.
        synchronized (Harness.server()) { // 蟹's answer comes after 虾's button is tapped
            tap(works, 0, R.id.wteditbtn, false);
            tap(works, 1, R.id.wteditbtn, true);
        }
        assertTrue(Fixtures.toast("删除成功"));
        // Only 蟹 was removed, so one cell is left, and it is 虾.
        assertEquals(1, works.getCount());
        assertEquals("虾", Fixtures.text(works.getAdapter().getView(0, null, works), R.id.write_item_text1));
        assertEquals(1, collected("getWorksCollect.do"));
        // Uncollecting leaves the artist's releases: two works and one trend, 3 in all.
        assertEquals(3, Harness.server().releases(artist).size());
        pager.setCurrentItem(0);
        assertTrue(((RadioButton) activity.findViewById(R.id.collecttrend)).isChecked());
    }

    @Test
    public void pullUpLoadsMoreAndALaterTrendIsRemovedAsACollection() {
        // The pictureless work is collected first, so it falls on page 2, where the grid leaves it
        // out.
        Fixtures.collect(Fixtures.work(artist, "无图", "0", "", 0), me); // on page 2, left out
        for (int i = 0; i < 11; i++) {
            Fixtures.collect(Fixtures.work(artist, "作" + i, "国画"), me);
            Fixtures.collect(Fixtures.trend(artist, "动态" + i, 1), me);
        }
        // Pages hold 10 rows. Of the 12 works, 作10 down to 作1 fill page 1.
        AbsListView works = open(R.id.col_gridview, 10);
        // Pulling up loads page 2, which holds 作0 and the pictureless work. Only 作0 is added, at
        // position 10.
        Fixtures.pull(activity.findViewById(R.id.col_gridview), false);
        assertTrue(waitFor(() -> works.getCount() == 11));
        assertEquals("作0", Fixtures.text(works.getAdapter().getView(10, null, works), R.id.write_item_text1));

        activity.findViewById(R.id.collectwrite).performClick();
        AbsListView trends = open(R.id.col_trends_listview, 10);
        Fixtures.pull(activity.findViewById(R.id.col_trends_listview), false);
        assertTrue(waitFor(() -> trends.getCount() == 11));
        // Removes the eleventh trend, which came from page 2, so rows added by a later page can be
        // uncollected too.
        remove(trends, 10, R.id.tl_delbtn);
        assertEquals(10, trends.getCount());
        assertEquals(10, collected("getDynamicCollect.do"));
        // 12 works plus 11 trends are still the artist's releases, since removal only uncollects.
        assertEquals(23, Harness.server().releases(artist).size());
    }

    @Test
    public void leftBeforeTheFirstAnswersTheListsLoadOnReturn() {
        Fixtures.collect(Fixtures.work(artist, "虾", "国画"), me);
        Fixtures.collect(Fixtures.trend(artist, "今日作画", 1), me);
        ActivityController<CollectionActivity> controller = Robolectric.buildActivity(CollectionActivity.class);
        // Holding the server's monitor keeps the first answers back until the screen is paused and
        // stopped.
        synchronized (Harness.server()) { // the server answers after the screen is left
            activity = controller.setup().pause().stop().get();
        }
        // Restarting and resuming must load both lists again, each reaching its one row.
        controller.restart().start().resume();
        open(R.id.col_gridview, 1);
        open(R.id.col_trends_listview, 1);
    }
}
