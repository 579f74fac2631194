/*
 * Checks the message-thread screen. A message the administrator sends through ArtServer opens as
 * one row, a blank reply only shows a toast, and a real reply adds a row marked as the user's and
 * clears the field. Reopening the thread then loads both entries from the server. Row texts are
 * read by asking the list's adapter for a fresh view, with times formatted by Tool.changeTime from
 * the server's stored messageTime.
 */
package com.example.asus.arts.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.asus.arts.Harness;
import com.example.asus.arts.R;
import com.example.asus.arts.tool.Tool;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChcekMessDetailsActivityTest {

    @Before
    public void setUp() {
        Harness.reset();
    }

    /**
     * Opens the thread named by the id extra and waits until the list shows exactly rows entries.
     * The assert fails if that takes more than about 10 s.
     */
    private static ChcekMessDetailsActivity open(String messageId, int rows) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, ChcekMessDetailsActivity.class).putExtra("id", messageId);
        ChcekMessDetailsActivity activity = Robolectric.buildActivity(ChcekMessDetailsActivity.class, intent).setup().get();
        assertTrue(Harness.waitFor(() -> rows(activity) == rows));
        return activity;
    }

    private static int rows(ChcekMessDetailsActivity activity) {
        return ((ListView) activity.findViewById(R.id.cmd_listview)).getAdapter().getCount();
    }

    private static String text(ChcekMessDetailsActivity activity, int position, int id) {
        ListView list = activity.findViewById(R.id.cmd_listview);
        // The row is built from the adapter with no recycled view, so its text can be read even
        // when it is not laid out on screen.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void replyAppearsClearsFieldAndStaysInThread() {
        JsonObject user = Harness.user("13800000021", "123456");
        String userId = user.get("id").getAsString();
        Harness.login(RuntimeEnvironment.getApplication(), user);
        String messageId = Harness.server().sendMessage(userId, "您的资料不完整");
        ChcekMessDetailsActivity activity = open(messageId, 1);
        // The message time is taken from the server's stored thread, so the expected label matches
        // what the screen formats.
        long sent = Harness.server().messages(userId).get(0).getAsJsonArray("messages").get(0).getAsJsonObject().get("messageTime").getAsLong();
        // The sender label and the formatted time are joined by two spaces.
        assertEquals("管理员  " + Tool.changeTime(sent), text(activity, 0, R.id.item_cmdtexttop));
        assertEquals("您的资料不完整", text(activity, 0, R.id.item_cmdtextmid));

        EditText edit = activity.findViewById(R.id.cmd_edittext);
        // A field of only spaces counts as empty and triggers the toast.
        edit.setText("  ");
        activity.findViewById(R.id.cmd_send).performClick();
        assertEquals("回复内容不可为空", ShadowToast.getTextOfLatestToast());

        edit.setText("已补充");
        activity.findViewById(R.id.cmd_send).performClick();
        // The reply row appears only after the server answers, hence the wait for a second row.
        assertTrue(Harness.waitFor(() -> rows(activity) == 2));
        assertTrue(text(activity, 1, R.id.item_cmdtexttop).startsWith("我  "));
        assertEquals("已补充", text(activity, 1, R.id.item_cmdtextmid));
        assertEquals("", edit.getText().toString());

        JsonArray thread = Harness.server().messages(userId).get(0).getAsJsonArray("messages");
        assertEquals(2, thread.size());
        long replied = thread.get(1).getAsJsonObject().get("messageTime").getAsLong();
        // A new activity reloads the thread from the server, which shows the reply was stored and
        // not only added to the list.
        ChcekMessDetailsActivity reopened = open(messageId, 2);
        assertEquals("我  " + Tool.changeTime(replied), text(reopened, 1, R.id.item_cmdtexttop));
        assertEquals("已补充", text(reopened, 1, R.id.item_cmdtextmid));
    }
}
