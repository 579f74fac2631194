/*
 * Robolectric test of the background message poll. With a stored user and one unread message on
 * the server, starting the service polls at once and posts one notification. The notification's
 * tap intent opens the message by id. A second poll finds nothing new, and a second start neither
 * adds a timer nor polls at once, so no further notification appears within half a second.
 */
package com.example.asus.arts.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.example.asus.arts.Harness;
import com.example.asus.arts.page.ChcekMessDetailsActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class MessageServiceTest {

    @Before
    public void setUp() {
        Harness.reset();
    }

    @Test
    public void pollNotifiesNewMessageOnceAndItsTapOpensThread() {
        Application app = RuntimeEnvironment.getApplication();
        JsonObject user = Harness.user("13800000031", "123456");
        String userId = user.get("id").getAsString();
        Harness.login(app, user);
        // Only created here; polling begins with the first startCommand below.
        ServiceController<MessageService> controller = Robolectric.buildService(MessageService.class).create();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowNotificationManager notifications = shadowOf(manager);

        String messageId = Harness.server().sendMessage(userId, "您的申请已收到");
        controller.startCommand(0, 1); // its timer polls at once
        assertTrue(Harness.waitFor(() -> notifications.size() == 1));
        Notification notification = notifications.getAllNotifications().get(0);
        assertEquals("艺术汇消息", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("您的申请已收到", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The tap intent is read from the notification's PendingIntent, and it must target the
        // message details screen with the new message's id.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(ChcekMessDetailsActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(messageId, tap.getStringExtra("id"));

        // the next poll has nothing new (the server answers {}): no notification again
        manager.cancelAll();
        // Polls directly, without waiting for the timer.
        controller.get().getPushMess();
        long settled = System.currentTimeMillis() + 500;
        // Used as a half-second wait so that a late notification would have time to show.
        Harness.waitFor(() -> System.currentTimeMillis() > settled);
        assertEquals(0, notifications.size());
        // started again, it keeps its one timer: no second poll at once
        Harness.server().sendMessage(userId, "请上传作品");
        controller.startCommand(0, 2);
        long later = System.currentTimeMillis() + 500;
        Harness.waitFor(() -> System.currentTimeMillis() > later);
        // The new message is not notified within half a second because the second start does not
        // trigger an immediate poll.
        assertEquals(0, notifications.size());
        // Destroyed at the end so the timer does not keep running after the test.
        controller.destroy();
    }
}
