/*
 * Tests the works tab of an artist's personal page. The grid shows ten works per load, newest
 * first, and a cell opens WriteDetailsActivity with the work's id. Further cases cover pull-up
 * paging to the end, pull-down refresh, and a pull-up sent before the first page answers. The
 * artist can delete its own work through the cell's edit popup, which is shown only on its own
 * page.
 */
package com.example.asus.arts.page;

import static com.example.asus.arts.page.Fixtures.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.example.asus.arts.Harness;
import com.example.asus.arts.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Frag01_writeTest {
    private String artistId;

    @Before
    public void setUp() {
        Harness.reset();
        artistId = artist("13900000001", "王画家");
    }

    /** The works tab, once its first page has come. */
    private static GridView grid(Activity activity, int count) {
        // The works tab is selected first. The wait then needs both the expected count and at
        // least one laid-out cell.
        activity.findViewById(R.id.writeRadio).performClick();
        GridView grid = (GridView) inner(activity.findViewById(R.id.pull_refresh_grid));
        assertTrue(Harness.waitFor(() -> grid.getCount() == count && grid.getChildCount() > 0));
        return grid;
    }

    @Test
    public void pagesRefreshesAndOpensDetails() {
        // Twelve flat works without a price, one picture each.
        for (int i = 1; i <= 12; i++) work(artistId, "作品" + i, "0", "", 1);
        follower("13800000001", artistId);
        PersonalActivity activity = personal(artistId);
        GridView grid = grid(activity, 10);
        View cell = grid.getChildAt(0);
        assertEquals("作品12", text(cell, R.id.write_item_text1));
        // The edit button is hidden for a visitor.
        assertEquals(View.GONE, cell.findViewById(R.id.wteditbtn).getVisibility());
        grid.performItemClick(cell, 0, 0);
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(WriteDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The server's first release is the newest work, the one shown in cell 0.
        assertEquals(Harness.server().releases(artistId).get(0).get("id").getAsString(), details.getStringExtra("id"));

        View ptr = activity.findViewById(R.id.pull_refresh_grid);
        pull(ptr, false);
        assertTrue(Harness.waitFor(() -> grid.getCount() == 12));
        pull(ptr, false);
        assertTrue(toast("没有更多了"));
        pull(ptr, true);
        assertTrue(toast("刷新成功"));
        assertEquals(10, grid.getCount());
    }

    @Test
    public void pullUpBeforeTheFirstPageCame() {
        work(artistId, "山水", "0", "", 1);
        follower("13800000001", artistId);
        PersonalActivity activity;
        // As in the trends test, the server's answers wait while its monitor is held.
        synchronized (Harness.server()) { // the server answers once this block ends
            activity = personal(artistId);
            pull(activity.findViewById(R.id.pull_refresh_grid), false);
        }
        assertTrue(toast("没有更多了"));
        grid(activity, 1);
    }

    @Test
    public void artistDeletesOwnWork() {
        work(artistId, "旧作", "0", "", 1);
        work(artistId, "新作", "0", "", 1);
        // The artist views its own page, so the cell's edit button is visible.
        follower(artistId, artistId);
        GridView grid = grid(personal(artistId), 2);
        View edit = grid.getChildAt(0).findViewById(R.id.wteditbtn);
        assertEquals(View.VISIBLE, edit.getVisibility());
        edit.performClick();
        popup().findViewById(R.id.edit_delect).performClick();
        assertTrue(Harness.waitFor(() -> grid.getCount() == 1));
        // The newer work, shown first, is the one removed; the older one remains on the server.
        assertEquals("旧作", Harness.server().releases(artistId).get(0).get("title").getAsString());
    }
}
