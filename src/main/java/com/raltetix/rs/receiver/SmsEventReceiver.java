package com.raltetix.rs.receiver;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

import unnamed.Logger;
import unnamed.PreferenceStore;

public class SmsEventReceiver extends BroadcastReceiver {
    private final String tag = "SmsEventReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Logger.debug("SmsEventReceiver", intent.getAction());
            if (intent.getAction().equals("android.provider.Telephony.SMS_RECEIVED")) {
                handleSms(context, intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleSms(Context context, Intent intent) {
        Logger.debug("SmsEventReceiver", "SMS_RECEIVED");
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }

        Object smsPdus[] = (Object[]) bundle.get("pdus");
        SmsMessage smsMessage[] = new SmsMessage[smsPdus.length];
        String smsBody = "";

        for (int i = 0; i < smsMessage.length; i++) {
            smsMessage[i] = SmsMessage.createFromPdu((byte[]) smsPdus[i]);
            smsBody += smsMessage[i].getMessageBody().toString();
        }

        boolean isVerificationSms = isVerificationSms(context, smsBody);
        if (isVerificationSms) {
            startIntroActivity(context);
            abortBroadcast();
        }
    }

    private static boolean isVerificationSms(Context context, String smsBody) {
        String phoneNumber = PreferenceStore.getPhoneNumber(context);
        Logger.debug("SmsEventReceiver", "phoneNumber : " + phoneNumber);
        if (phoneNumber == null || phoneNumber.trim().equals("") || phoneNumber.length() < 6) {
            return false;
        }

        String key = "remotecall service" + phoneNumber.substring(phoneNumber.length() - 6);
        String value = PreferenceStore.hash(key);
        String compare = value.substring(11, 21);
        String compareSMS = smsBody.substring(smsBody.length() - 10);

        // The codes themselves are not logged.
        Logger.debug("SmsEventReceiver", "compare : " + compare.length());
        Logger.debug("SmsEventReceiver", "compareSMS : " + compareSMS.length());

        return compare.equals(compareSMS);
    }

    private static void startIntroActivity(Context context) {
        Intent intentMain = new Intent(Intent.ACTION_MAIN);
        intentMain.setAction(Intent.ACTION_MAIN);
        intentMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_FORWARD_RESULT | Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        ComponentName cn = new ComponentName(context.getPackageName(), "com.raltetix.rs.activity.edit.IntroActivity");
        intentMain.setComponent(cn);
        context.startActivity(intentMain);
    }
}
