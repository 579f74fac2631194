/*
 * Walks from the agreement screen to the data-completion screen and checks that screen's phone,
 * code-button and field validation. The checkbox starts checked, so OK opens PerfectDataActivity
 * directly. With a short number, both OK and the code button toast, and the password stays hidden.
 * A valid number reveals the password and starts a 60-second countdown on the button. Submitting
 * then needs every field filled and the right code.
 */
package com.example.asus.arts.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.example.asus.arts.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class OutPowerActivtyTest {

    @Test
    public void okOpensPerfectDataWhoseCodeButtonChecksTheNumberAndCountsDown() {
        OutPowerActivty power = Robolectric.buildActivity(OutPowerActivty.class).setup().get();
        assertTrue(((CheckBox) power.findViewById(R.id.op_chechbox)).isChecked());
        power.findViewById(R.id.op_ok).performClick();
        Intent intent = shadowOf(power).getNextStartedActivity();
        assertEquals(PerfectDataActivity.class.getName(), intent.getComponent().getClassName());

        PerfectDataActivity data = Robolectric.buildActivity(PerfectDataActivity.class, intent).setup().get();
        EditText phone = data.findViewById(R.id.pfd_phonenum);
        Button getCode = data.findViewById(R.id.pfd_getcode);
        View passwd = data.findViewById(R.id.pfd_passwd);
        phone.setText("1380000");
        data.findViewById(R.id.pfd_ok).performClick();
        getCode.performClick();
        // Two toasts were shown, one from OK and one from the code button, and the latest is the
        // length message.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("请输入11位手机号", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, passwd.getVisibility());

        phone.setText("13800000007");
        getCode.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, passwd.getVisibility());
        // Both 60 and 59 are accepted because the first tick may already have run during idling;
        // the button stays unclickable while it counts.
        assertTrue(getCode.getText().toString().matches("(60|59)秒") && !getCode.isClickable());
        // 61 seconds outlasts the countdown, after which the button reads 重新验证 and is clickable
        // again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(getCode.getText().toString().equals("重新验证") && getCode.isClickable());

        data.findViewById(R.id.pfd_ok).performClick();
        assertEquals("选项不可为空", ShadowToast.getTextOfLatestToast());
        ((EditText) data.findViewById(R.id.pfd_checkcode)).setText("1234");
        ((EditText) passwd).setText("123456");
        ((EditText) data.findViewById(R.id.pfd_passwd1)).setText("123456");
        // No code was read from the server here, and the test expects 1234 to be rejected.
        data.findViewById(R.id.pfd_ok).performClick();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
    }
}
