package com.example.asus.arts.page;

import static com.example.asus.arts.Harness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Fragment02Test {
    private String artist;

    @Before
    public void setUp() {
        Harness.reset();
        artist = Harness.artist("13900000001", "123456", "王羲之").get("id").getAsString();
    }

    /** A plain user's main screen opens on the category tab. */
    private MainActivity main() {
        Harness.login(RuntimeEnvironment.getApplication(), Harness.user("13800000001", "123456"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("getMess", "login");
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    @Test
    public void tabsFollowThePagerAndACellOpensTheWork() {
        String shufa = Fixtures.work(artist, "兰亭集序", "书法");
        Fixtures.work(artist, "墨竹", "国画");
        MainActivity activity = main();
        assertTrue(waitFor(() -> activity.findViewById(R.id.shufa_gridview) != null));
        AbsListView grid = Fixtures.inner(activity.findViewById(R.id.shufa_gridview));
        assertTrue(waitFor(() -> grid.getCount() == 1));
        View cell = grid.getAdapter().getView(0, null, grid);
        assertEquals("王羲之--兰亭集序", Fixtures.text(cell, R.id.write_item_text1));

        ViewPager pager = activity.findViewById(R.id.frag02_viewPager);
        activity.findViewById(R.id.frag02_guohua).performClick();
        assertEquals(1, pager.getCurrentItem());
        AbsListView guohua = Fixtures.inner(activity.findViewById(R.id.guohua_gridview));
        assertTrue(waitFor(() -> guohua.getCount() == 1));
        assertEquals("王羲之--墨竹", Fixtures.text(guohua.getAdapter().getView(0, null, guohua), R.id.write_item_text1));
        pager.setCurrentItem(4);
        assertTrue(((RadioButton) activity.findViewById(R.id.frag02_zhuanke)).isChecked());
        assertTrue(waitFor(() -> activity.findViewById(R.id.zhuanke_gridview) != null));
        assertEquals(0, Fixtures.inner(activity.findViewById(R.id.zhuanke_gridview)).getCount());

        grid.performItemClick(cell, 0, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WriteDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(shufa, next.getStringExtra("id"));
    }

    @Test
    public void pullUpPagesToTheEndAndPullDownReloads() {
        for (int i = 0; i < 11; i++) Fixtures.work(artist, "字" + i, "书法");
        MainActivity activity = main();
        assertTrue(waitFor(() -> activity.findViewById(R.id.shufa_gridview) != null));
        View widget = activity.findViewById(R.id.shufa_gridview);
        AbsListView grid = Fixtures.inner(widget);
        assertTrue(waitFor(() -> grid.getCount() == 10));
        // newest first: the first page ends with 字1, the second holds 字0
        Fixtures.pull(widget, true);
        assertTrue(waitFor(() -> grid.getCount() == 11));
        assertEquals("王羲之--字0", Fixtures.text(grid.getAdapter().getView(10, null, grid), R.id.write_item_text1));
        Fixtures.pull(widget, true);
        assertEquals("没有更多了", ShadowToast.getTextOfLatestToast());
        assertEquals(11, grid.getCount());
        Fixtures.pull(widget, false);
        assertTrue(waitFor(() -> grid.getCount() == 10));
        assertEquals("王羲之--字10", Fixtures.text(grid.getAdapter().getView(0, null, grid), R.id.write_item_text1));
    }
}
