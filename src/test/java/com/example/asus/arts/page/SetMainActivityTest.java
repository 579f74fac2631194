/*
 * End-to-end test of choosing the default artist whose page the home tab shows. A user follows two
 * artists, and only the second has a trend. The home tab is shown once with no default and then
 * paused. SetMainActivity reports none set and opens MyAllSeeActivity. Checking one artist and
 * then the other must leave only the second checked and stored on the server. Resuming the
 * settings screen and the main screen must then show him, with his one trend.
 */
package com.example.asus.arts.page;

import static com.example.asus.arts.Harness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.ListView;

import com.example.asus.arts.Harness;
import com.example.asus.arts.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SetMainActivityTest {

    /**
     * Passing a null convertView makes the adapter build a fresh row, so each call reads the
     * checkbox state the adapter currently holds, not a recycled view's.
     */
    private static CheckBox box(ListView list, int row) {
        return list.getAdapter().getView(row, null, list).findViewById(R.id.see_checkbox);
    }

    @Test
    public void theChosenFollowedArtistBecomesTheOnlyDefaultAndTheHomePageShowsHim() {
        Harness.reset();
        String me = Harness.user("13800000001", "123456").get("id").getAsString();
        String qi = Harness.artist("13900000001", "123456", "齐白石").get("id").getAsString();
        String xu = Harness.artist("13900000002", "123456", "徐悲鸿").get("id").getAsString();
        Harness.call("addAttention.do/" + me + "/" + qi, null);
        Harness.call("addAttention.do/" + me + "/" + xu, null);
        Fixtures.trend(xu, "奔马", 1);
        // Logs in with the server's record of the user as it stands after the two follows.
        Harness.login(RuntimeEnvironment.getApplication(), Harness.server().user(me));
        // the main screen, its home tab shown once (no default yet), left for the switch
        Intent start = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("getMess", "login");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, start).setup();
        assertTrue(waitFor(() -> !main.get().getSupportFragmentManager().getFragments().isEmpty()));
        main.get().findViewById(R.id.mainbtn1).performClick();
        assertTrue(waitFor(() -> main.get().findViewById(R.id.trends_listView) != null));
        // Paused so that the resume at the end reloads the home tab with the new default.
        main.pause();

        ActivityController<SetMainActivity> controller = Robolectric.buildActivity(SetMainActivity.class).setup();
        View screen = controller.get().findViewById(android.R.id.content);
        // With no default chosen yet, the label reads "not set".
        assertEquals("未设置", Fixtures.text(screen, R.id.setmain_text2));
        screen.findViewById(R.id.setmain_choose).performClick();
        Intent intent = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(MyAllSeeActivity.class.getName(), intent.getComponent().getClassName());

        controller.pause();
        MyAllSeeActivity allSee = Robolectric.buildActivity(MyAllSeeActivity.class, intent).setup().get();
        ListView list = allSee.findViewById(R.id.as_listview);
        assertTrue(waitFor(() -> list.getCount() == 2));
        // Both followed artists are listed, in this order.
        assertEquals(List.of("Q|齐白石", "X|徐悲鸿"), Fixtures.rows(list));
        box(list, 0).performClick();
        assertTrue(waitFor(() -> box(list, 0).isChecked()));
        box(list, 1).performClick();
        assertTrue(waitFor(() -> box(list, 1).isChecked()));
        // Checking the second row unchecks the first, so at most one default exists.
        assertTrue(!box(list, 0).isChecked());
        // The choice is saved on the server as the user's attentionId.
        assertEquals(xu, Harness.server().user(me).get("attentionId").getAsString());

        allSee.finish();
        // Resuming the settings screen refreshes its label with the chosen artist.
        controller.resume();
        assertEquals("徐悲鸿", Fixtures.text(screen, R.id.setmain_text2));
        // back on the main screen, the refresh flags reload the home page with the new default
        main.resume();
        assertEquals("艺术家个人主页-徐悲鸿", Fixtures.text(main.get().findViewById(android.R.id.content), R.id.fr01_seename));
        AbsListView trends = Fixtures.inner(main.get().findViewById(R.id.trends_listView));
        // The trends list holds the single trend that Fixtures.trend created for this artist.
        assertTrue(waitFor(() -> trends.getCount() == 1));
    }
}
