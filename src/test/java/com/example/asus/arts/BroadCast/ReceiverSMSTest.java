package com.example.asus.arts.BroadCast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReceiverSMSTest {

    /** An SMS_RECEIVED broadcast of one GSM SMS-DELIVER PDU (UCS2 text) per part. */
    public static Intent sms(String... parts) {
        Object[] pdus = new Object[parts.length];
        for (int i = 0; i < parts.length; i++) {
            ByteArrayOutputStream pdu = new ByteArrayOutputStream();
            // no SMSC, SMS-DELIVER, sender 10690000, PID 0, UCS2, time 25-01-01 12:00:00
            pdu.writeBytes(new byte[]{0x00, 0x04, 0x08, (byte) 0x81, 0x01, (byte) 0x96, 0x00, 0x00, 0x00, 0x08,
                    0x52, 0x10, 0x10, 0x21, 0x00, 0x00, 0x00});
            byte[] text = parts[i].getBytes(StandardCharsets.UTF_16BE);
            pdu.write(text.length);
            pdu.writeBytes(text);
            pdus[i] = pdu.toByteArray();
        }
        Intent intent = new Intent("android.provider.Telephony.SMS_RECEIVED");
        intent.putExtra("pdus", pdus);
        intent.putExtra("format", "3gpp");
        return intent;
    }

    @Test
    public void handsTheDigitsOfAllPartsOnAndNothingWithoutDigits() {
        Context context = RuntimeEnvironment.getApplication();
        List<String> codes = new ArrayList<>();
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                codes.add(intent.getStringExtra("sms"));
            }
        }, new IntentFilter("sendSMS"));

        new ReceiverSMS().onReceive(context, sms("【艺术汇】您的验证码是12", "3456"));
        new ReceiverSMS().onReceive(context, sms("欢迎使用艺术汇"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("123456"), codes);
    }
}
