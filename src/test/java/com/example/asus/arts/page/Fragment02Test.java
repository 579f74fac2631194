/*
 * Tests the category tab that a plain user's main screen opens on. There are five grids, one per
 * label, each loaded from the server in pages of ten, newest first, with cells reading
 * "artist--name". grid() builds the activity once per test and reuses it, so later calls only wait
 * for another grid to appear and reach a row count. Cases cover tab and pager sync, opening a
 * work, paging and reload, an empty category, works without pictures, and recreation.
 */
package com.example.asus.arts.page;

import static com.example.asus.arts.Harness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.RadioButton;

import com.example.asus.arts.Harness;
import com.example.asus.arts.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class Fragment02Test {
    private String artist;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        Harness.reset();
        // A single artist owns every work, so every cell starts with that artist's name.
        artist = Harness.artist("13900000001", "123456", "王羲之").get("id").getAsString();
        // A plain user, not the artist, is logged in, so the main screen opens on the category
        // tab.
        Harness.login(RuntimeEnvironment.getApplication(), Harness.user("13800000001", "123456"));
    }

    /** A plain user's main screen opens on the category tab; the grid of one category, once it shows rows. */
    private AbsListView grid(int id, int rows) {
        // JUnit makes a new test object for each test, so the activity is built here once per test
        // and reused by later calls.
        if (activity == null) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("getMess", "login");
            controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
            activity = controller.get();
        }
        // A category grid may not be in the view tree until its page exists, so its presence is
        // waited for before inner().
        assertTrue(waitFor(() -> activity.findViewById(id) != null));
        AbsListView grid = Fixtures.inner(activity.findViewById(id));
        assertTrue(waitFor(() -> grid.getCount() == rows));
        return grid;
    }

    private static String cell(AbsListView grid, int position) {
        // A fresh cell view is built for the position, so cells off screen can be read.
        return Fixtures.text(grid.getAdapter().getView(position, null, grid), R.id.write_item_text1);
    }

    @Test
    public void eachTabShowsItsCategoryInStepWithThePagerAndACellOpensTheWork() {
        String[] labels = {"书法", "国画", "油画", "雕刻", "篆刻"};
        int[] tabs = {R.id.frag02_shufa, R.id.frag02_guohua, R.id.frag02_youhua, R.id.frag02_diaoke, R.id.frag02_zhuanke};
        int[] grids = {R.id.shufa_gridview, R.id.guohua_gridview, R.id.youhua_gridview, R.id.diaoke_gridview, R.id.zhuanke_gridview};
        String shufa = Fixtures.work(artist, "兰亭集序", "书法");
        // One work per remaining label, named after that label.
        for (int i = 1; i < labels.length; i++) Fixtures.work(artist, labels[i] + "作", labels[i]);
        AbsListView grid = grid(R.id.shufa_gridview, 1);
        assertEquals("王羲之--兰亭集序", cell(grid, 0));

        ViewPager pager = activity.findViewById(R.id.frag02_viewPager);
        for (int i = 1; i < labels.length; i++) {
            // Each tab click moves the pager to that index, and that category's grid then holds
            // its one work.
            activity.findViewById(tabs[i]).performClick();
            assertEquals(i, pager.getCurrentItem());
            assertEquals("王羲之--" + labels[i] + "作", cell(grid(grids[i], 1), 0));
        }
        pager.setCurrentItem(0);
        // Going back through the pager checks the first radio button again.
        assertTrue(((RadioButton) activity.findViewById(R.id.frag02_shufa)).isChecked());
        // each grid's loading dialog closes with its answer (none left in Volley's queue for the next test)
        assertTrue(waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing)));

        grid.performItemClick(null, 0, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WriteDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(shufa, next.getStringExtra("id"));
    }

    @Test
    public void pullUpPagesToTheEndAndPullDownReloads() {
        for (int i = 0; i < 11; i++) Fixtures.work(artist, "字" + i, "书法");
        AbsListView grid = grid(R.id.shufa_gridview, 10);
        View widget = activity.findViewById(R.id.shufa_gridview);
        Fixtures.pull(widget, false);
        assertTrue(waitFor(() -> grid.getCount() == 11));
        // Eleven works named 字0 to 字10; newest first puts 字0 last, at position 10.
        assertEquals("王羲之--字0", cell(grid, 10)); // newest first
        Fixtures.pull(widget, false);
        // A second pull-up shows the no-more toast and leaves the count at 11.
        assertEquals("没有更多了", ShadowToast.getTextOfLatestToast());
        assertEquals(11, grid.getCount());
        Fixtures.pull(widget, true);
        assertEquals(0, grid.getCount()); // the old cells go with the cleared list, before the answer
        assertTrue(waitFor(() -> grid.getCount() == 10));
        assertEquals("王羲之--字10", cell(grid, 0));
    }

    @Test
    public void anEmptyCategoryLoadsOnPullDownAndWorksWithoutPicturesAreLeftOut() {
        // Per the comment, this overload gives the label 国画. With zero pictures the work is left
        // out, so the 国画 grid shows only the work that has a picture.
        Fixtures.work(artist, "无图", "0", "", 0); // 国画
        Fixtures.work(artist, "有图", "0", "", 1);
        AbsListView shufa = grid(R.id.shufa_gridview, 0);
        // Waits for the loading dialogs to close before switching to the next grid.
        assertTrue(waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing)));
        assertEquals("王羲之--有图", cell(grid(R.id.guohua_gridview, 1), 0));
        Fixtures.work(artist, "兰亭集序", "书法");
        // The 书法 work is added after its grid loaded empty, so only the pull-down reload brings it
        // in.
        Fixtures.pull(activity.findViewById(R.id.shufa_gridview), true);
        assertTrue(waitFor(() -> shufa.getCount() == 1));
    }

    @Test
    public void theCategoryPagesShowAgainWhenTheScreenIsRecreated() {
        Fixtures.work(artist, "兰亭集序", "书法");
        grid(R.id.shufa_gridview, 1);
        // The field is replaced by the recreated activity, and its fragment02 field is read by
        // reflection because recreation builds new fragment views.
        activity = controller.recreate().get();
        Fragment02 tab = ReflectionHelpers.getField(activity, "fragment02");
        assertTrue(waitFor(() -> tab.getView() != null && tab.getView().findViewById(R.id.shufa_gridview) != null));
        AbsListView grid = Fixtures.inner(tab.getView().findViewById(R.id.shufa_gridview));
        assertTrue(waitFor(() -> grid.getCount() == 1));
    }
}
