/*
 * Joins the text of an incoming SMS broadcast, finds the first run of four or more digits and
 * sends it inside the app as a local broadcast with action "sendSMS" and extra "sms". A screen
 * that registered for that action with LocalBroadcastManager gets the code.
 */
package com.example.asus.arts.BroadCast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.SmsMessage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 短信接收,取出验证码交给注册界面
 */
public class ReceiverSMS extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        StringBuilder body = new StringBuilder();
        // A long SMS arrives as several PDUs, so their bodies are appended in order and a code
        // split across parts is still found whole.
        for (Object pdu : (Object[]) bundle.get("pdus")) {
            body.append(SmsMessage.createFromPdu((byte[]) pdu, bundle.getString("format")).getMessageBody());
        }
        // Only the first match is used: "code 123456, valid 5 min" gives "123456"; the lone "5" is
        // too short to match.
        Matcher code = Pattern.compile("\\d{4,}").matcher(body);
        if (code.find()) {
            Intent send = new Intent("sendSMS");
            send.putExtra("sms", code.group());
            LocalBroadcastManager.getInstance(context).sendBroadcast(send);
        }
    }
}
