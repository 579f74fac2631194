/*
 * Robolectric tests of the work details screen against the Harness server. Each test starts with
 * one artist and one follower of that artist. The tests create works through Fixtures and open the
 * screen with the work id as the "id" extra. Because details, counts and comments load
 * asynchronously, the helpers wait until the shown text matches instead of asserting right away.
 * The tests cover the size and price lines, the like and collect toggles, sharing, comment order,
 * and comments that arrive after the panel is already open.
 */
package com.example.asus.arts.page;

import static com.example.asus.arts.page.Fixtures.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.example.asus.arts.Harness;
import com.example.asus.arts.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WriteDetailsActivityTest {
    private String artistId;

    @Before
    public void setUp() {
        Harness.reset();
        artistId = artist("13900000001", "王画家");
        follower("13800000001", artistId);
    }

    /**
     * Returns the decor view so that views in the whole window, including the comment panel, can
     * be found.
     */
    private static View start(String workId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WriteDetailsActivity.class).putExtra("id", workId);
        return Robolectric.buildActivity(WriteDetailsActivity.class, intent).setup().get().getWindow().getDecorView();
    }

    /**
     * The artist name fills in only after the details load, so a non-empty name means the screen
     * is ready.
     */
    private static View open(String workId) {
        View root = start(workId);
        assertTrue(Harness.waitFor(() -> text(root, R.id.wd_artist).length() > 0));
        return root;
    }

    /**
     * Clicks and then waits until the count text equals the expected value, since the count
     * updates only after the server replies.
     */
    private static void click(View root, int id, String count, int countId) {
        root.findViewById(id).performClick();
        assertTrue(Harness.waitFor(() -> count.equals(text(root, countId))));
    }

    private static int icon(View root, int id) {
        return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsWorkLikesCollectsAndShares() {
        // A height of "0" and an empty price give a size line with length and width only and hide
        // the price and its spacer; the last argument gives the number of pages, 2 here.
        View root = open(work(artistId, "山水", "0", "", 2));
        assertEquals("作　　品: 山水", text(root, R.id.wd_atrname));
        assertEquals("尺　　寸: 长  50.0cm， 宽  40.0cm", text(root, R.id.wd_chicun));
        assertEquals(View.GONE, root.findViewById(R.id.wd_price).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.wd_space).getVisibility());
        assertEquals(2, ((ViewPager) root.findViewById(R.id.wd_viewflipper)).getAdapter().getCount());
        click(root, R.id.wd_good, "1", R.id.wd_goodnum);
        assertEquals(R.drawable.icon_getgood, icon(root, R.id.wd_imggood));
        click(root, R.id.wd_good, "0", R.id.wd_goodnum);
        assertEquals(R.drawable.icon_good, icon(root, R.id.wd_imggood));
        click(root, R.id.wd_get, "1", R.id.wd_getinnum);
        assertEquals(R.drawable.icon_getcollect, icon(root, R.id.wd_imggetin));
        click(root, R.id.wd_get, "0", R.id.wd_getinnum);
        assertEquals(R.drawable.icon_collect, icon(root, R.id.wd_imggetin));
        root.findViewById(R.id.wd_share).performClick();
        // Sharing opens the system chooser.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());

        // With a height of 30 and a price of 8000, the size line gains the height part and the
        // price line is shown.
        View tall = open(work(artistId, "石雕", "30", "8000", 1));
        assertEquals("尺　　寸: 长  50.0cm， 宽  40.0cm，高 30.0cm", text(tall, R.id.wd_chicun));
        assertEquals("价　　格: 8000", text(tall, R.id.wd_price));
    }

    @Test
    public void commentsShowNewestFirst() {
        String workId = work(artistId, "山水", "0", "", 1);
        String otherId = Harness.user("13800000002", "123456").get("id").getAsString();
        // A review by a second user is posted before the screen opens, so the panel starts with
        // one comment.
        Harness.call("addReview.do", "userId=" + otherId + "&content=好&time=2016-01-01&id=" + workId);
        View root = open(workId);
        root.findViewById(R.id.wd_comment).performClick();
        // The empty-comments view is hidden because a comment exists.
        assertEquals(View.GONE, root.findViewById(R.id.comment_uncom).getVisibility());
        ListView list = (ListView) root.findViewById(R.id.comment_listview);
        assertTrue(Harness.waitFor(() -> list.getChildCount() == 1));
        // The row shows the second user's phone number as the name.
        assertEquals("13800000002", text(list.getChildAt(0), R.id.item_cm_name));

        root.findViewById(R.id.comment_send).performClick();
        assertTrue(toast("回复内容不可为空"));
        ((EditText) root.findViewById(R.id.comment_edittext)).setText("很有意境");
        // Sending raises the work's comment count from 1 to 2.
        click(root, R.id.comment_send, "2", R.id.wd_commentNum);
        assertTrue(Harness.waitFor(() -> list.getChildCount() == 2));
        // The newest comment is shown at the top.
        assertEquals("很有意境", text(list.getChildAt(0), R.id.item_cm_content));
        // The server now holds both reviews on the artist's first release.
        assertEquals(2, Harness.server().releases(artistId).get(0).getAsJsonArray("reviews").size());
    }

    @Test
    public void commentsComeWhileThePanelIsOpen() {
        String workId = work(artistId, "山水", "0", "", 1);
        Harness.call("addReview.do", "userId=" + artistId + "&content=好&time=2016-01-01&id=" + workId);
        View root;
        synchronized (Harness.server()) { // the server answers once this block ends
            root = start(workId);
            root.findViewById(R.id.wd_comment).performClick();
            // Runs the main looper for 100 ms so the panel is opened before the held server reply
            // is sent.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        ListView list = (ListView) root.findViewById(R.id.comment_listview);
        // Comments that arrive after the panel is open still fill the list.
        assertTrue(Harness.waitFor(() -> list.getChildCount() == 1));
    }
}
