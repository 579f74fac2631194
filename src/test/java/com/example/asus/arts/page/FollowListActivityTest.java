package com.example.asus.arts.page;

import static com.example.asus.arts.Harness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.example.asus.arts.Harness;
import com.example.asus.arts.R;

import java.util.ArrayList;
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
        me = Harness.user("13800000001", "123456").get("id").getAsString();
        Harness.login(RuntimeEnvironment.getApplication(), Harness.server().user(me));
    }

    private ListView open(int rows) {
        activity = Robolectric.buildActivity(FollowListActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.list);
        assertTrue(waitFor(() -> list.getCount() == rows));
        return list;
    }

    /** Each row as "header|name" (header empty where hidden). */
    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            String header = row.findViewById(R.id.catalog).getVisibility() == View.VISIBLE ? Fixtures.text(row, R.id.catalog) : "";
            rows.add(header + "|" + Fixtures.text(row, R.id.title));
        }
        return rows;
    }

    private String follows() {
        return Harness.call("getAllAttentions.do/" + me, null);
    }

    @Test
    public void artistsAreGroupedByPinyinInitialAndARowOpensTheHomePage() {
        String[] names = {"张大千", "8号画廊", "李可染", "Bob", "阿明", "刘海粟"};
        String zhang = null;
        for (int i = 0; i < names.length; i++) {
            String id = Harness.artist("1390000000" + i, "123456", names[i]).get("id").getAsString();
            if (i == 0) zhang = id;
        }
        ListView list = open(6);
        assertEquals(List.of("A|阿明", "B|Bob", "L|李可染", "|刘海粟", "Z|张大千", "#|8号画廊"), rows(list));

        list.performItemClick(null, 4, 4);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PersonalActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(zhang + ",张大千", next.getStringExtra("from"));
    }

    @Test
    public void followAndUnfollowReachTheServerAndShowOnReopening() {
        String artist = Harness.artist("13900000001", "123456", "齐白石").get("id").getAsString();
        ListView list = open(1);
        CheckBox box = list.getAdapter().getView(0, null, list).findViewById(R.id.see_checkbox);
        assertFalse(box.isChecked());
        box.performClick();
        assertTrue(waitFor(() -> follows().contains("\"" + artist + "\"")));
        assertTrue(waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast())));

        list = open(1);
        box = list.getAdapter().getView(0, null, list).findViewById(R.id.see_checkbox);
        assertTrue(box.isChecked());
        box.performClick();
        assertTrue(waitFor(() -> !follows().contains("\"" + artist + "\"")));

        list = open(1);
        assertFalse(((CheckBox) list.getAdapter().getView(0, null, list).findViewById(R.id.see_checkbox)).isChecked());
    }
}
