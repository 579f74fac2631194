/*
 * Exercises the screen that shows the logged-in artist's own works or trends, chosen by its "type"
 * extra. open builds the screen and checks its title. The test gives both the user and another
 * artist a work and makes the other artist his default follow. It then expects only his own work
 * to appear, deletes it through the item's popup, and finds his trend on the trends variant.
 */
package com.example.asus.arts.page;

import static com.example.asus.arts.Harness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;

import com.example.asus.arts.Harness;
import com.example.asus.arts.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyselfActivityTest {

    /**
     * Returns the content view so callers can look up the list; the title check fails early if the
     * type extra selected the wrong mode.
     */
    private static View open(String type, String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyselfActivity.class).putExtra("type", type);
        Activity activity = Robolectric.buildActivity(MyselfActivity.class, intent).setup().get();
        View screen = activity.findViewById(android.R.id.content);
        assertEquals(title, Fixtures.text(screen, R.id.ms_type));
        return screen;
    }

    @Test
    public void myWorksWithDeleteAndMyTrends() {
        Harness.reset();
        String me = Harness.artist("13900000001", "123456", "齐白石").get("id").getAsString();
        String other = Harness.artist("13900000002", "123456", "徐悲鸿").get("id").getAsString();
        // Following another artist who also has a work shows that the list is filtered by the
        // logged-in user, not by the one he follows.
        Harness.call("setDefaultAttention.do/" + me + "/" + other, null);
        Fixtures.work(other, "奔马", "国画");
        Fixtures.work(me, "虾", "国画");
        Fixtures.trend(me, "今日作画", 1);
        Harness.login(RuntimeEnvironment.getApplication(), Harness.server().user(me));

        AbsListView grid = Fixtures.inner(open("write", "我的作品").findViewById(R.id.pull_refresh_grid));
        assertTrue(waitFor(() -> grid.getCount() == 1));
        // Idling lets the grid lay out its rows, so getChildAt(0) is not null.
        shadowOf(Looper.getMainLooper()).idle();
        grid.getChildAt(0).findViewById(R.id.wteditbtn).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.edit_delect).performClick();
        assertTrue(waitFor(() -> grid.getCount() == 0));
        // After the delete, this artist has only his trend left on the server.
        assertEquals(1, Harness.server().releases(me).size()); // the trend

        AbsListView trends = Fixtures.inner(open("trends", "我的动态").findViewById(R.id.trends_listView));
        assertTrue(waitFor(() -> trends.getCount() == 1));
        // getView with a null convertView builds a fresh row, so the text is checked without
        // depending on what the list has laid out.
        assertEquals("今日作画", Fixtures.text(trends.getAdapter().getView(0, null, trends), R.id.tl_content));
    }
}
