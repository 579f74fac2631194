/*
 * Covers RegisterActivity in the modes it is opened in from the login screen: plain sign-up,
 * password reset, and binding an unbound QQ login to a new or an existing account. setUp rebuilds
 * the login screen, and each test opens the form from it. The helpers type into fields and return
 * the toast an action raised, reusing LoginActivityTest's next, qq, stored and toastAfter. sms
 * builds a real SMS_RECEIVED broadcast so the form's code autofill can be tested. Successful paths
 * are expected to finish both the form and the login screen and to store the user's id and
 * password.
 */
package com.example.asus.arts.page;

import static com.example.asus.arts.page.LoginActivityTest.next;
import static com.example.asus.arts.page.LoginActivityTest.qq;
import static com.example.asus.arts.page.LoginActivityTest.stored;
import static com.example.asus.arts.page.LoginActivityTest.toastAfter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.example.asus.arts.Harness;
import com.example.asus.arts.R;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    /**
     * The phone registered or reset in the tests; registerChecks uses other numbers for its
     * rejections.
     */
    private static final String PHONE = "13800000001";
    private LoginActivity login;

    @Before
    public void setUp() {
        Harness.reset();
        // The login screen is kept so tests can open the form from its links and later check that
        // it finished.
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private RegisterActivity open(Intent intent) {
        return Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
    }

    private RegisterActivity open(int link) {
        login.findViewById(link).performClick();
        // The form is built from the exact intent the link started, extras included, so its mode
        // follows the link that was clicked.
        return open(shadowOf(login).getNextStartedActivity());
    }

    private static void type(RegisterActivity reg, int id, String text) {
        ((EditText) reg.findViewById(id)).setText(text);
    }

    private static String getCode(RegisterActivity reg, String phone) {
        type(reg, R.id.reg_phonenum, phone);
        // Returns the toast raised by the code button, which is how each refusal is told apart.
        return toastAfter(() -> reg.findViewById(R.id.reg_getcode).performClick());
    }

    private static String ok(RegisterActivity reg, String code, String password, String password1) {
        type(reg, R.id.reg_checkcode, code);
        type(reg, R.id.reg_passwd, password);
        type(reg, R.id.reg_passwd1, password1);
        // Fills the code and both passwords before OK, so each call isolates one rule; the
        // returned toast names the rule that failed.
        return toastAfter(() -> reg.findViewById(R.id.reg_ok).performClick());
    }

    private static int shown(RegisterActivity reg, int id) {
        return reg.findViewById(id).getVisibility();
    }

    /** An SMS_RECEIVED broadcast of one GSM SMS-DELIVER PDU (UCS2 text). */
    private static Intent sms(String text) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        // no SMSC, SMS-DELIVER, sender 10690000, PID 0, UCS2, time 25-01-01 12:00:00
        pdu.writeBytes(new byte[]{0x00, 0x04, 0x08, (byte) 0x81, 0x01, (byte) 0x96, 0x00, 0x00, 0x00, 0x08,
                0x52, 0x10, 0x10, 0x21, 0x00, 0x00, 0x00});
        // UTF_16BE gives big-endian UTF-16 without a byte order mark, which is the UCS2 form an
        // SMS carries.
        byte[] bytes = text.getBytes(StandardCharsets.UTF_16BE);
        // The user data length is one octet counting bytes; write(int) keeps only the low byte, so
        // the text must encode to fewer than 256 bytes.
        pdu.write(bytes.length);
        pdu.writeBytes(bytes);
        Intent intent = new Intent("android.provider.Telephony.SMS_RECEIVED");
        // The "pdus" array and the "format" extra are what SmsMessage.createFromPdu reads, and
        // 3gpp selects GSM parsing.
        intent.putExtra("pdus", new Object[]{pdu.toByteArray()});
        intent.putExtra("format", "3gpp");
        return intent;
    }

    @Test
    public void registerWithSmsCodeStoresUserAndOpensMain() {
        RegisterActivity reg = open(R.id.login_register);
        assertEquals(View.GONE, shown(reg, R.id.reg_passwd));
        assertEquals("验证码已发送", getCode(reg, PHONE));
        assertEquals(View.VISIBLE, shown(reg, R.id.reg_passwd));
        assertEquals(View.VISIBLE, shown(reg, R.id.reg_passwd1));
        Button button = reg.findViewById(R.id.reg_getcode);
        assertTrue(button.getText().toString().matches("(60|59)秒"));
        assertFalse(button.isClickable());
        // Sixty seconds of idling runs the whole countdown.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals("重新验证", button.getText().toString());
        assertTrue(button.isClickable());

        // The server keeps the code it issued for each phone, so the test reads it instead of
        // guessing.
        String code = Harness.server().code(PHONE);
        // the code is the first run of four or more digits, not every digit of the message
        RuntimeEnvironment.getApplication().sendBroadcast(sms("【艺术汇】验证码" + code + "，10分钟内有效"));
        // Runs the receiver the broadcast reached; the form's code field is expected to be filled
        // with exactly the code.
        ShadowLooper.idleMainLooper();
        EditText field = reg.findViewById(R.id.reg_checkcode);
        assertEquals(code, field.getText().toString());

        ok(reg, code, "abc#123", "abc#123");
        Intent main = next(reg);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("register", main.getStringExtra("getMess"));
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Harness.server().user(PHONE).get("id").getAsString(), stored("id"));
        // The stored password keeps the '#' exactly as typed.
        assertEquals("abc#123", stored("password"));
        assertTrue(reg.isFinishing());
        assertTrue(login.isFinishing());
        MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // A home page opened with the "register" extra is expected to start AlterInfoActivity at
        // once.
        assertEquals(AlterInfoActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void registerChecks() {
        // PHONE is already registered here, so a code request for it is refused.
        Harness.user(PHONE, "123456");
        RegisterActivity reg = open(R.id.login_register);
        // The test expects a number starting with 12 to be refused as malformed, while numbers
        // starting with 17 and 13 pass that check.
        assertEquals("请输入正确的手机号", getCode(reg, "12800000002"));
        assertEquals("此账号已注册", getCode(reg, PHONE));
        // A refused request leaves the password fields hidden.
        assertEquals(View.GONE, shown(reg, R.id.reg_passwd));
        assertEquals("验证码已发送", getCode(reg, "17800000002"));
        String code = Harness.server().code("17800000002");
        assertEquals("选项不可为空", ok(reg, "", "abc123", "abc123"));
        // Appending a digit to the issued code makes a wrong one.
        assertEquals("验证码错误", ok(reg, code + "1", "abc123", "abc123"));
        assertEquals("两次输入的密码不匹配", ok(reg, code, "abc123", "abc124"));
        type(reg, R.id.reg_phonenum, "13800000003");
        assertEquals("手机号和之前的不匹配", ok(reg, code, "abc123", "abc123"));
        type(reg, R.id.reg_phonenum, "1380000");
        // The short number gets the length toast, not the mismatch toast, so length is checked
        // before the phone is compared with the one the code went to.
        assertEquals("请输入11位手机号", ok(reg, code, "abc123", "abc123"));
        // None of the failed attempts created the account or opened another screen.
        assertNull(Harness.server().user("17800000002"));
        assertNull(shadowOf(reg).getNextStartedActivity());
    }

    @Test
    public void forgotPasswordSetsNewOneForKnownPhone() {
        Harness.user(PHONE, "123456");
        RegisterActivity reg = open(R.id.login_forget);
        // In reset mode the rule is reversed: an unknown phone is refused, and a registered one
        // gets a code.
        assertEquals("此账号不存在", getCode(reg, "13800000002"));
        assertEquals("验证码已发送", getCode(reg, PHONE));
        assertEquals("验证码错误", ok(reg, Harness.server().code(PHONE) + "1", "654#321", "654#321"));
        assertEquals("修改成功", ok(reg, Harness.server().code(PHONE), "654#321", "654#321"));
        assertTrue(reg.isFinishing());
        // The server now holds the new password, and the login screen is then used to sign in with
        // it.
        assertEquals("654#321", Harness.server().user(PHONE).get("password").getAsString());

        ((EditText) login.findViewById(R.id.login_phonenum)).setText(PHONE);
        ((EditText) login.findViewById(R.id.login_passwd)).setText("654#321");
        login.findViewById(R.id.login_login).performClick();
        assertEquals(MainActivity.class.getName(), next(login).getComponent().getClassName());
    }

    @Test
    public void unboundQqRegistersNewUserThenLogsStraightIn() {
        RegisterActivity reg = open(qq(login));
        // An unbound QQ login shows the radio group that chooses between a new and an existing
        // account.
        assertEquals(View.VISIBLE, shown(reg, R.id.reg_radiogroup));
        assertEquals("验证码已发送", getCode(reg, PHONE));
        ok(reg, Harness.server().code(PHONE), "abc123", "abc123");
        Intent main = next(reg);
        assertEquals("register", main.getStringExtra("getMess"));
        String id = Harness.server().user(PHONE).get("id").getAsString();
        assertEquals(id, stored("id"));
        assertTrue(login.isFinishing());

        // A fresh login screen is built because the first one has finished. The same QQ account
        // now goes straight to the home page with "login".
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        main = qq(again);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("login", main.getStringExtra("getMess"));
        assertEquals(id, stored("id"));
    }

    @Test
    public void unboundQqBindsOldUserThenLogsStraightIn() {
        String id = Harness.user(PHONE, "12#34").get("id").getAsString();
        RegisterActivity reg = open(qq(login));
        // Choosing the old-user option hides the code row and shows the password field, so binding
        // uses the account's password instead of an SMS code.
        reg.findViewById(R.id.reg_olduser).performClick();
        assertEquals(View.VISIBLE, shown(reg, R.id.reg_passwd));
        assertEquals(View.GONE, shown(reg, R.id.reg_linearcode));
        type(reg, R.id.reg_phonenum, PHONE);
        // The empty password is reported before the length check, and the length check before the
        // credentials are tried.
        assertEquals("选项不可为空", toastAfter(() -> reg.findViewById(R.id.reg_ok).performClick()));
        type(reg, R.id.reg_phonenum, "1380000");
        type(reg, R.id.reg_passwd, "123456");
        assertEquals("请输入11位手机号", toastAfter(() -> reg.findViewById(R.id.reg_ok).performClick()));
        type(reg, R.id.reg_phonenum, PHONE);
        assertEquals("账号密码错误", toastAfter(() -> reg.findViewById(R.id.reg_ok).performClick()));
        type(reg, R.id.reg_passwd, "12#34");
        reg.findViewById(R.id.reg_ok).performClick();
        Intent main = next(reg);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // "third" marks entry through the third-party login, and the stored id is the existing
        // account's.
        assertEquals("third", main.getStringExtra("getMess"));
        assertEquals(id, stored("id"));
        assertTrue(login.isFinishing());
    }
}
