/*
 * Checks that the fans page lists everyone who follows the logged-in artist, grouped under
 * initials. Five artists follow him, and one extra user follows no one and must not appear.
 */
package com.example.asus.arts.page;

import static com.example.asus.arts.Harness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.example.asus.arts.Harness;
import com.example.asus.arts.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyFansActivityTest {

    @Test
    public void listsTheFansUnderTheirInitials() {
        Harness.reset();
        String me = Harness.artist("13900000001", "123456", "齐白石").get("id").getAsString();
        String[] fans = {"王五", "8号", "Amy", "吴六", "9号"};
        for (int i = 0; i < fans.length; i++) {
            // The five fans take phones 13800000000 to 13800000004, so the non-follower's
            // 13800000009 cannot collide with them.
            String fan = Harness.artist("1380000000" + i, "123456", fans[i]).get("id").getAsString();
            Harness.call("addAttention.do/" + fan + "/" + me, null);
        }
        Harness.user("13800000009", "123456"); // follows nobody
        Harness.login(RuntimeEnvironment.getApplication(), Harness.server().user(me));
        ListView list = Robolectric.buildActivity(MyFansActivity.class).setup().get().findViewById(R.id.fs_listview);
        assertTrue(waitFor(() -> list.getCount() == 5));
        // Rows are expected in initial order, with digit-led names last under '#'. The header part
        // appears only on each group's first row, as the two rows with nothing before the bar
        // show.
        assertEquals(List.of("A|Amy", "W|王五", "|吴六", "#|8号", "|9号"), Fixtures.rows(list));
    }
}
