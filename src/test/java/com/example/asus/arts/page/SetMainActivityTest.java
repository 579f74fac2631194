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
import com.example.asus.arts.tool.Tool;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SetMainActivityTest {
    private String me;

    @Before
    public void setUp() {
        Harness.reset();
        me = Harness.user("13800000001", "123456").get("id").getAsString();
    }

    private static boolean checked(ListView list, int row) {
        return ((CheckBox) list.getAdapter().getView(row, null, list).findViewById(R.id.see_checkbox)).isChecked();
    }

    @Test
    public void noDefaultShowsNotSet() {
        Harness.login(RuntimeEnvironment.getApplication(), Harness.server().user(me));
        SetMainActivity activity = Robolectric.buildActivity(SetMainActivity.class).setup().get();
        assertEquals("未设置", Fixtures.text(activity.findViewById(android.R.id.content), R.id.setmain_text2));
    }

    @Test
    public void choosingAFollowedArtistMakesItTheHomePage() {
        String qi = Harness.artist("13900000001", "123456", "齐白石").get("id").getAsString();
        String xu = Harness.artist("13900000002", "123456", "徐悲鸿").get("id").getAsString();
        Harness.call("setDefaultAttention.do/" + me + "/" + qi, null);
        Harness.call("addAttention.do/" + me + "/" + xu, null);
        Harness.login(RuntimeEnvironment.getApplication(), Harness.server().user(me));
        Tool.setWriteRefresh(false);
        Tool.setTrendsRefresh(false);
        Tool.setIntroRefresh(false);

        ActivityController<SetMainActivity> controller = Robolectric.buildActivity(SetMainActivity.class).setup();
        SetMainActivity setMain = controller.get();
        View screen = setMain.findViewById(android.R.id.content);
        assertEquals("齐白石", Fixtures.text(screen, R.id.setmain_text2));
        assertTrue(Tool.isWriteRefresh() && Tool.isTrendsRefresh() && Tool.isIntroRefresh());
        setMain.findViewById(R.id.setmain_choose).performClick();
        Intent intent = shadowOf(setMain).getNextStartedActivity();
        assertEquals(MyAllSeeActivity.class.getName(), intent.getComponent().getClassName());

        controller.pause();
        MyAllSeeActivity allSee = Robolectric.buildActivity(MyAllSeeActivity.class, intent).setup().get();
        ListView list = allSee.findViewById(R.id.as_listview);
        assertTrue(waitFor(() -> list.getCount() == 2));
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("X", Fixtures.text(row, R.id.catalog));
        assertEquals("徐悲鸿", Fixtures.text(row, R.id.title));
        assertTrue(checked(list, 0));
        assertFalse(checked(list, 1));
        ((CheckBox) row.findViewById(R.id.see_checkbox)).performClick();
        assertTrue(waitFor(() -> checked(list, 1)));
        assertFalse(checked(list, 0));
        assertEquals(xu, Harness.server().user(me).get("attentionId").getAsString());
        assertEquals(xu, Tool.getXml(allSee, "userInfo", "attentionId"));

        allSee.finish();
        controller.resume();
        assertEquals("徐悲鸿", Fixtures.text(screen, R.id.setmain_text2));
    }
}
