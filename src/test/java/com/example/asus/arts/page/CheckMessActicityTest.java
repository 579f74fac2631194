/*
 * Checks the message list for an approved artist, whose application leaves one administrator
 * message on the server. The test first reads that row from the adapter. It then fetches the
 * message through getPushMessage.do and adds a second message. Next it pauses and resumes the
 * screen while the server is held, so the list is seen empty before the reload answers. Finally it
 * checks each row's point mark and that a row's button opens the thread with that message's id.
 */
package com.example.asus.arts.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.asus.arts.Harness;
import com.example.asus.arts.R;
import com.example.asus.arts.tool.Tool;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CheckMessActicityTest {

    @Before
    public void setUp() {
        Harness.reset();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsAdministratorMessagesReloadsOnResumeAndOpensThread() {
        // the approved space application leaves the administrator's first message
        JsonObject artist = Harness.artist("13800000011", "123456", "李白");
        String userId = artist.get("id").getAsString();
        Harness.login(RuntimeEnvironment.getApplication(), artist);
        // The controller is kept so the same activity can be paused and resumed later.
        ActivityController<CheckMessActicity> controller = Robolectric.buildActivity(CheckMessActicity.class).setup();
        ListView list = controller.get().findViewById(R.id.cm_listview);
        assertTrue(Harness.waitFor(() -> list.getAdapter().getCount() == 1));

        JsonObject first = Harness.server().messages(userId).get(0).getAsJsonArray("messages").get(0).getAsJsonObject();
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("管理员  " + Tool.changeTime(first.get("messageTime").getAsLong()), text(row, R.id.item_cmtexttop));
        assertEquals(first.get("content").getAsString(), text(row, R.id.item_cmtextmid));
        // Before getPushMessage.do has fetched it, the first message shows its point.
        assertEquals(View.VISIBLE, row.findViewById(R.id.point).getVisibility());

        // the first one reaches the user as a notification, then a second one comes
        Harness.call("getPushMessage.do/" + userId, null);
        String secondId = Harness.server().sendMessage(userId, "请上传作品");
        // Holding the server's monitor delays the reload's answer, so the emptied list can be
        // checked before new rows arrive.
        synchronized (Harness.server()) { // before the answer, the list shows no stale row
            controller.pause().resume();
            assertEquals(0, list.getCount());
        }
        assertTrue(Harness.waitFor(() -> list.getAdapter().getCount() == 2));
        // After getPushMessage.do, the first message's point is invisible rather than gone. The
        // new message keeps its point visible.
        assertEquals(View.INVISIBLE, list.getAdapter().getView(0, null, list).findViewById(R.id.point).getVisibility());
        View second = list.getAdapter().getView(1, null, list);
        assertEquals("请上传作品", text(second, R.id.item_cmtextmid));
        assertEquals(View.VISIBLE, second.findViewById(R.id.point).getVisibility());

        // The button inside the row, not the row itself, opens the thread.
        second.findViewById(R.id.item_cmbtn).performClick();
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(ChcekMessDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The thread screen receives the message id as the id extra.
        assertEquals(secondId, next.getStringExtra("id"));
    }
}
