package com.example.asus.arts.page;

import static com.example.asus.arts.Harness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.example.asus.arts.Harness;
import com.example.asus.arts.R;
import com.example.asus.arts.tool.Tool;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SetMainActivityTest {

    private static CheckBox box(ListView list, int row) {
        return list.getAdapter().getView(row, null, list).findViewById(R.id.see_checkbox);
    }

    @Test
    public void theChosenFollowedArtistBecomesTheOnlyDefault() {
        Harness.reset();
        String me = Harness.user("13800000001", "123456").get("id").getAsString();
        String qi = Harness.artist("13900000001", "123456", "齐白石").get("id").getAsString();
        String xu = Harness.artist("13900000002", "123456", "徐悲鸿").get("id").getAsString();
        Harness.call("addAttention.do/" + me + "/" + qi, null);
        Harness.call("addAttention.do/" + me + "/" + xu, null);
        Harness.login(RuntimeEnvironment.getApplication(), Harness.server().user(me));
        Tool.setWriteRefresh(false);

        ActivityController<SetMainActivity> controller = Robolectric.buildActivity(SetMainActivity.class).setup();
        View screen = controller.get().findViewById(android.R.id.content);
        assertEquals("未设置", Fixtures.text(screen, R.id.setmain_text2));
        assertTrue(Tool.isWriteRefresh()); // the home page reloads on return
        screen.findViewById(R.id.setmain_choose).performClick();
        Intent intent = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(MyAllSeeActivity.class.getName(), intent.getComponent().getClassName());

        controller.pause();
        MyAllSeeActivity allSee = Robolectric.buildActivity(MyAllSeeActivity.class, intent).setup().get();
        ListView list = allSee.findViewById(R.id.as_listview);
        assertTrue(waitFor(() -> list.getCount() == 2));
        assertEquals(List.of("Q|齐白石", "X|徐悲鸿"), Fixtures.rows(list));
        box(list, 0).performClick();
        assertTrue(waitFor(() -> box(list, 0).isChecked()));
        box(list, 1).performClick();
        assertTrue(waitFor(() -> box(list, 1).isChecked()));
        assertTrue(!box(list, 0).isChecked());
        assertEquals(xu, Harness.server().user(me).get("attentionId").getAsString());
        assertEquals(xu, Tool.getXml(allSee, "userInfo", "attentionId"));

        allSee.finish();
        controller.resume();
        assertEquals("徐悲鸿", Fixtures.text(screen, R.id.setmain_text2));
    }
}
