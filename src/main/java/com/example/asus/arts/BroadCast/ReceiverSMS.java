package com.example.asus.arts.BroadCast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.SmsMessage;

/**
 * 短信接收,取出验证码交给注册界面
 */
public class ReceiverSMS extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        StringBuilder body = new StringBuilder();
        for (Object pdu : (Object[]) bundle.get("pdus")) {
            body.append(SmsMessage.createFromPdu((byte[]) pdu, bundle.getString("format")).getMessageBody());
        }
        String code = body.toString().replaceAll("\\D", "");
        if (code.length() > 0) {
            Intent send = new Intent("sendSMS");
            send.putExtra("sms", code);
            LocalBroadcastManager.getInstance(context).sendBroadcast(send);
        }
    }
}
