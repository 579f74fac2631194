/*
 * Checks the feedback screen end to end for a logged-in user. Publishing with an empty box shows
 * the empty-content toast. Publishing typed text waits for the success toast and expects the box
 * cleared. It then reads the first feedback entry the fake server recorded and compares its
 * content and userId with the typed text and the logged-in user's id.
 */
package com.example.asus.arts.page;

import static com.example.asus.arts.page.ReleaseActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.example.asus.arts.Harness;
import com.example.asus.arts.R;
import com.google.gson.JsonObject;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

    @Before
    public void setUp() {
        // The check on feedback().get(0) relies on this test's message being the first one the
        // server holds after the reset.
        Harness.reset();
    }

    @Test
    public void sendFeedbackThenTextIsCleared() {
        JsonObject user = Harness.user("13800000040", "123456");
        Harness.login(RuntimeEnvironment.getApplication(), user);
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        click(activity, R.id.fb_pub);
        assertEquals("内容不可为空", ShadowToast.getTextOfLatestToast());
        EditText edit = (EditText) activity.findViewById(R.id.fb_edit);
        edit.setText("希望增加搜索");
        click(activity, R.id.fb_pub);
        assertTrue(Harness.waitFor(() -> "发送成功，感谢您的反馈".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("", edit.getText().toString());
        Map<String, String> sent = Harness.server().feedback().get(0);
        assertEquals("希望增加搜索", sent.get("content"));
        assertEquals(user.get("id").getAsString(), sent.get("userId"));
    }
}
