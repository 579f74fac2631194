/*
 * Tests the trends tab of an artist's personal page against the fake server. It covers ten trends
 * per load, newest first, pull-up paging to the end and pull-down refresh. It also covers like,
 * comment, collect and share on another artist's trend, the full-text page and the picture viewer,
 * and the artist deleting its own trend. Two timing cases are included: a like answered without a
 * count, and a pull-up made before the first page arrives. Each test adds its trends before a
 * follower logs in and opens the page, and list() waits for the first rows.
 */
package com.example.asus.arts.page;

import static com.example.asus.arts.page.Fixtures.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.example.asus.arts.Harness;
import com.example.asus.arts.R;
import com.facebook.drawee.view.SimpleDraweeView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Frag01_trendsTest {
    private String artistId;

    @Before
    public void setUp() {
        Harness.reset();
        artistId = artist("13900000001", "王画家");
    }

    private static ListView list(Activity activity) {
        // inner() takes the ListView inside the pull-to-refresh widget. Waiting for a child view
        // means rows are laid out, not just counted.
        ListView list = (ListView) inner(activity.findViewById(R.id.trends_listView));
        assertTrue(Harness.waitFor(() -> list.getChildCount() > 0));
        return list;
    }

    private static Intent started() {
        // Activities started from trend rows are read from the application-wide queue.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void pagesUntilNoMoreAndRefreshes() {
        // The first trend added is the oldest, so it comes last, on the second page.
        String oldest = trend(artistId, "动态1", 0);
        for (int i = 2; i <= 12; i++) trend(artistId, "动态" + i, 0);
        String userId = follower("13800000001", artistId).get("id").getAsString();
        // A like and a collect are placed on the oldest trend before the page opens, to check that
        // both still show when it arrives with the second page.
        Harness.call("changeLikeCount/" + oldest + "/" + userId, null);
        Harness.call("changeCollectCount/" + oldest + "/" + userId, null);
        PersonalActivity activity = personal(artistId);
        View ptr = activity.findViewById(R.id.trends_listView);
        ListView list = list(activity);
        // Twelve trends give a first page of ten, newest first.
        assertEquals(10, list.getCount());
        assertEquals("动态12", text(list.getChildAt(0), R.id.tl_content));
        // One pull-up loads the remaining two, bringing the count to 12.
        pull(ptr, false);
        assertTrue(Harness.waitFor(() -> list.getCount() == 12));
        scroll(list, false);
        View last = list.getChildAt(list.getChildCount() - 1); // of the second page: like and collect kept
        assertEquals("动态1", text(last, R.id.tl_content));
        assertTrue(((CheckBox) last.findViewById(R.id.tl_goodBtn)).isChecked());
        last.findViewById(R.id.tl_delbtn).performClick();
        assertEquals("已收藏", text(popup(), R.id.edit_settop));
        // A further pull-up finds nothing left and shows the no-more toast. Pull-down then reloads
        // only the first ten.
        pull(ptr, false);
        assertTrue(toast("没有更多了"));
        pull(ptr, true);
        assertTrue(toast("刷新成功"));
        assertEquals(10, list.getCount());
    }

    @Test
    public void likeCommentCollectAndShareOthersTrend() {
        trend(artistId, "春天", 0);
        String name = follower("13800000001", artistId).get("name").getAsString();
        View row = list(personal(artistId)).getChildAt(0);
        row.findViewById(R.id.tl_goodBtn).performClick();
        // The liker's name appears in the like text once the server answers; a second click
        // removes the like and hides that line.
        assertTrue(Harness.waitFor(() -> name.equals(text(row, R.id.tl_goodtext))));
        row.findViewById(R.id.tl_goodBtn).performClick(); // unlike: no likers left
        assertTrue(Harness.waitFor(() -> row.findViewById(R.id.tl_goodlinear).getVisibility() == View.GONE));

        row.findViewById(R.id.tl_commentBtn).performClick();
        // Sending with an empty box only shows a toast, so the popup is opened again for the real
        // comment.
        popup().findViewById(R.id.trend_popsend).performClick();
        assertTrue(toast("发送内容不可为空"));
        row.findViewById(R.id.tl_commentBtn).performClick();
        ((EditText) popup().findViewById(R.id.trend_popedit)).setText("好画");
        popup().findViewById(R.id.trend_popsend).performClick();
        ViewGroup comments = (ViewGroup) row.findViewById(R.id.tl_backinfo);
        assertTrue(Harness.waitFor(() -> comments.getChildCount() == 1));
        // A comment row reads "name：text", with a full-width colon.
        assertEquals(name + "：好画", text(comments.getChildAt(0)));

        row.findViewById(R.id.tl_delbtn).performClick();
        View menu = popup();
        // On another artist's trend the delete item is hidden, and the collect label shows the
        // not-collected text.
        assertEquals(View.GONE, menu.findViewById(R.id.edit_delect).getVisibility());
        assertEquals("未收藏", text(menu, R.id.edit_settop));
        menu.findViewById(R.id.edit_settop).performClick();
        assertTrue(Harness.waitFor(() -> "已收藏".equals(text(menu, R.id.edit_settop))));
        // Reopening the menu shows the label kept for this trend, and a second click turns it
        // back.
        row.findViewById(R.id.tl_delbtn).performClick(); // the label is kept for this trend
        View again = popup();
        assertEquals("已收藏", text(again, R.id.edit_settop));
        again.findViewById(R.id.edit_settop).performClick();
        assertTrue(Harness.waitFor(() -> "未收藏".equals(text(again, R.id.edit_settop))));

        row.findViewById(R.id.tl_share).performClick();
        // Share starts a chooser intent.
        assertEquals(Intent.ACTION_CHOOSER, started().getAction());
    }

    @Test
    public void failedLikeLeavesLikeButtonsWorking() {
        String gone = trend(artistId, "旧动态", 0);
        trend(artistId, "新动态", 0);
        follower("13800000001", artistId);
        PersonalActivity activity = personal(artistId);
        ListView list = list(activity);
        // The older trend is deleted after the page loaded, so a like on its still-shown row gets
        // an answer without a count. The test only needs the button to become clickable again and
        // to stay clickable after a refresh.
        Harness.call("deleteRelease.do/" + gone, null); // the like is answered without a count
        View button = list.getChildAt(1).findViewById(R.id.tl_goodBtn);
        button.performClick();
        assertTrue(Harness.waitFor(button::isClickable));
        pull(activity.findViewById(R.id.trends_listView), true);
        assertTrue(toast("刷新成功"));
        assertTrue(list.getChildAt(0).findViewById(R.id.tl_goodBtn).isClickable());
    }

    @Test
    public void pullUpBeforeTheFirstPageCame() {
        trend(artistId, "春天", 0);
        follower("13800000001", artistId);
        PersonalActivity activity;
        // Holding the server's monitor holds back its answers until the block ends. The pull-up
        // here is therefore handled before the first page exists; the no-more toast then shows and
        // the single trend still loads.
        synchronized (Harness.server()) { // the server answers once this block ends
            activity = personal(artistId);
            pull(activity.findViewById(R.id.trends_listView), false);
        }
        assertTrue(toast("没有更多了"));
        assertEquals(1, list(activity).getCount());
    }

    @Test
    public void longTextOpensFullTextAndPictureOpensViewer() {
        String content = "长".repeat(150);
        trend(artistId, content, 2);
        follower("13800000001", artistId);
        View row = list(personal(artistId)).getChildAt(0);
        // The 150 characters are cut to 108 in the row, and the full-text button opens
        // TrendContentActivity with all 150.
        assertEquals(108, text(row, R.id.tl_content).length());
        row.findViewById(R.id.tl_allbtn).performClick();
        Activity full = Robolectric.buildActivity(TrendContentActivity.class, started()).setup().get();
        assertEquals(content, text(full.findViewById(R.id.tc_text)));

        // Clicking the second picture opens the viewer on page index 1 of the two pictures.
        row.findViewById(R.id.tl_image2).performClick();
        Activity viewer = Robolectric.buildActivity(ShowImgActivity.class, started()).setup().get();
        ViewPager pager = (ViewPager) viewer.findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        View page = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(1).getView();
        assertNotNull(((SimpleDraweeView) page.findViewById(R.id.wd_image)).getController());
    }

    @Test
    public void artistDeletesOwnTrend() {
        trend(artistId, "旧动态", 0);
        // The artist follows itself, so it views its own page and sees the delete item.
        follower(artistId, artistId);
        ListView list = list(personal(artistId));
        list.getChildAt(0).findViewById(R.id.tl_delbtn).performClick();
        View delete = popup().findViewById(R.id.edit_delect);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        assertTrue(Harness.waitFor(() -> list.getCount() == 0));
        // releases(artistId) is empty once the delete reaches the server.
        assertTrue(Harness.server().releases(artistId).isEmpty());
    }
}
