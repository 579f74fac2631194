/*
 * Robolectric tests for the login screen: a successful login, validation and wrong-password
 * toasts, a network failure, the double-back exit and an entry that is not yet open. setUp resets
 * the Harness server and builds a fresh login screen. The static helpers read stored user info,
 * await the next started activity or toast, and detect System.exit; they are package-visible so
 * other tests can reuse them.
 */
package com.example.asus.arts.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.example.asus.arts.Harness;
import com.example.asus.arts.R;
import com.example.asus.arts.tool.Tool;

import java.security.Permission;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private LoginActivity login;

    @Before
    public void setUp() {
        Harness.reset();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    static String stored(String key) {
        // Reads a key from the "userInfo" store; after failed logins, reading "id" gives "noData".
        return Tool.getXml(RuntimeEnvironment.getApplication(), "userInfo", key);
    }

    static Intent next(Activity activity) {
        // The wait's result is ignored, so when nothing starts within the wait this returns null
        // rather than failing.
        Harness.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    static String toastAfter(Runnable action) {
        // Clears earlier toasts so that a toast from a previous step cannot satisfy the wait
        // below.
        ShadowToast.reset();
        action.run();
        Harness.waitFor(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Whether action calls System.exit (stopped by a security manager, allowed by surefire's argLine). */
    static boolean exits(Runnable action) {
        SecurityManager old = System.getSecurityManager();
        // This security manager allows every permission but refuses exit, so the action runs
        // normally until it calls System.exit, which then throws instead of stopping the JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            action.run();
            return false;
        } catch (RuntimeException e) { // android:onClick wraps what the handler throws
            // Walks the cause chain because the exit refusal can arrive wrapped in another runtime
            // exception.
            for (Throwable t = e; t != null; t = t.getCause()) {
                if (t instanceof SecurityException) return true;
            }
            // Exceptions that did not come from an exit are rethrown unchanged so they still fail
            // the test.
            throw e;
        } finally {
            // Restores the previous manager even when the action throws, so later tests can exit
            // the JVM normally.
            System.setSecurityManager(old);
        }
    }

    private void logIn(String phone, String password) {
        ((TextView) login.findViewById(R.id.login_phonenum)).setText(phone);
        ((TextView) login.findViewById(R.id.login_passwd)).setText(password);
        login.findViewById(R.id.login_login).performClick();
    }

    static Intent qq(LoginActivity activity) {
        activity.findViewById(R.id.login_qq).performClick();
        return next(activity);
    }

    @Test
    public void logInStoresUserAndOpensMain() {
        // A password containing '#' must reach the server and the store unchanged.
        String id = Harness.user("13800000001", "12#34").get("id").getAsString();
        logIn("13800000001", "12#34");
        Intent intent = next(login);
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("login", intent.getStringExtra("getMess"));
        assertEquals(id, stored("id"));
        assertEquals("12#34", stored("password"));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // The login screen finishes itself after opening the main screen.
        assertTrue(login.isFinishing());
    }

    @Test
    public void checksFieldsAndWrongPassword() {
        Harness.user("13800000001", "123456");
        // Each toastAfter call clears older toasts, so every assertion sees only its own message:
        // empty password, then a short phone number, then a wrong password.
        assertEquals("账号或密码不能为空", toastAfter(() -> logIn("13800000001", "")));
        assertEquals("请输入11位手机号", toastAfter(() -> logIn("1380000", "123456")));
        assertEquals("账号密码错误", toastAfter(() -> logIn("13800000001", "654321")));
        // A refused login must leave no user id in the store and start no screen.
        assertEquals("noData", stored("id"));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void noServerShowsNetworkError() throws Exception {
        // With the server stopped the request fails; the finally block restarts it even if an
        // assertion fails.
        Harness.server().stop();
        try {
            assertEquals("网络异常", toastAfter(() -> logIn("13800000001", "123456")));
            // The progress dialog must be dismissed after the failure.
            assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the screen takes input again
        } finally {
            Harness.server().start();
        }
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first press only shows the hint toast.
        assertEquals("再按一次退出程序", toastAfter(() -> login.onKeyDown(KeyEvent.KEYCODE_BACK, back)));
        // Letting two seconds pass closes the window, so the next press counts as a first press
        // again.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("再按一次退出程序", toastAfter(() -> login.onKeyDown(KeyEvent.KEYCODE_BACK, back)));
        assertFalse(login.isFinishing());
        // The third press falls within the window of the second, so it calls System.exit, which
        // exits() catches.
        assertTrue(exits(() -> login.onKeyDown(KeyEvent.KEYCODE_BACK, back)));
        assertTrue(login.isFinishing());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS); // the static isExit resets for later tests
    }

    @Test
    public void weiboIsNotOpen() {
        assertEquals("暂未开放", toastAfter(() -> login.findViewById(R.id.login_weibo).performClick()));
    }
}
