/*
 * Tests the artist list a logged-in user sees. Rows are sorted and grouped by the pinyin initial
 * of the name, and a row click starts PersonalActivity with "id,name". The row's check box follows
 * or unfollows the artist, which is checked against the server's attention list and by reopening
 * the screen.
 */
package com.example.asus.arts.page;

import static com.example.asus.arts.Harness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;

import com.example.asus.arts.Harness;
import com.example.asus.arts.R;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FollowListActivityTest {
    private String me;
    private FollowListActivity activity;

    @Before
    public void setUp() {
        Harness.reset();
        // The logged-in user is a plain user; each test adds its artists afterwards.
        me = Harness.user("13800000001", "123456").get("id").getAsString();
        Harness.login(RuntimeEnvironment.getApplication(), Harness.server().user(me));
    }

    private ListView open(int rows) {
        // A fresh activity is built on each call, and the field keeps the latest one for
        // getNextStartedActivity. The method then waits until the list holds exactly rows entries.
        activity = Robolectric.buildActivity(FollowListActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.list);
        assertTrue(waitFor(() -> list.getCount() == rows));
        return list;
    }

    private static CheckBox box(ListView list) {
        // Returns the check box of the first row, taken from a newly built row view.
        return list.getAdapter().getView(0, null, list).findViewById(R.id.see_checkbox);
    }

    @Test
    public void artistsAreGroupedByPinyinInitialAndARowOpensTheHomePage() {
        String[] names = {"张大千", "8号画廊", "李可染", "Bob", "阿明", "刘海粟"};
        // Index i gives each artist its own phone. The first artist, at index 0, is the one the
        // later row click looks up by phone.
        for (int i = 0; i < names.length; i++) Harness.artist("1390000000" + i, "123456", names[i]);
        ListView list = open(6);
        // Hanzi and Latin names share initial groups, so Bob goes under B. A second name with the
        // same initial shows no header. A name starting with a digit goes to a final "#" group.
        assertEquals(List.of("A|阿明", "B|Bob", "L|李可染", "|刘海粟", "Z|张大千", "#|8号画廊"), Fixtures.rows(list));

        // Position 4 is the Z row, which belongs to the artist registered first.
        list.performItemClick(null, 4, 4);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PersonalActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Harness.server().user("13900000000").get("id").getAsString() + ",张大千", next.getStringExtra("from"));
    }

    @Test
    public void followAndUnfollowReachTheServerAndShowOnReopening() {
        String artist = Harness.artist("13900000001", "123456", "齐白石").get("id").getAsString();
        // The attention list is checked as raw text for this "id":"..." fragment.
        String followed = "\"id\":\"" + artist + "\"";
        box(open(1)).performClick();
        assertTrue(waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(Harness.call("getAllAttentions.do/" + me, null).contains(followed));

        CheckBox box = box(open(1));
        assertTrue(box.isChecked());
        box.performClick();
        assertTrue(waitFor(() -> "已取消关注".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(!Harness.call("getAllAttentions.do/" + me, null).contains(followed));
        assertTrue(!box(open(1)).isChecked());
    }
}
