package com.example.asus.arts.page;

import static com.example.asus.arts.Harness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.example.asus.arts.Harness;
import com.example.asus.arts.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyFansActivityTest {

    @Before
    public void setUp() {
        Harness.reset();
    }

    @Test
    public void listsTheFansUnderTheirInitials() {
        String me = Harness.artist("13900000001", "123456", "齐白石").get("id").getAsString();
        String[] fans = {"王五", "Amy", "吴六"};
        for (int i = 0; i < fans.length; i++) {
            String fan = Harness.artist("1380000000" + i, "123456", fans[i]).get("id").getAsString();
            Harness.call("addAttention.do/" + fan + "/" + me, null);
        }
        Harness.user("13800000009", "123456"); // follows nobody
        Harness.login(RuntimeEnvironment.getApplication(), Harness.server().user(me));
        MyFansActivity activity = Robolectric.buildActivity(MyFansActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.fs_listview);
        assertTrue(waitFor(() -> list.getCount() == 3));
        String[] shown = {"A Amy", "W 王五", " 吴六"};
        for (int i = 0; i < shown.length; i++) {
            View row = list.getAdapter().getView(i, null, list);
            String header = row.findViewById(R.id.catalog).getVisibility() == View.VISIBLE ? Fixtures.text(row, R.id.catalog) : "";
            assertEquals(shown[i], header + " " + Fixtures.text(row, R.id.title));
        }
    }
}
