package com.quarora.yesbde.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.SmsMessage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Hands the code of an incoming YesBDE OTP text, such as "Your YesBDE OTP is 123456", to an open OTP screen. */
public class SmsReceiver extends BroadcastReceiver {

    private static final Pattern OTP = Pattern.compile("YesBDE.*OTP\\D*(\\d{6})");

    @Override
    public void onReceive(Context context, Intent intent) {
        StringBuilder text = new StringBuilder();
        for (SmsMessage part : Telephony.Sms.Intents.getMessagesFromIntent(intent)) {
            text.append(part.getMessageBody());
        }
        Matcher otp = OTP.matcher(text);
        if (otp.find()) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("yesbdeOTP").putExtra("otp", otp.group(1)));
        }
    }
}
