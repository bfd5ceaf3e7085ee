package com.quarora.yesbde.base;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.quarora.yesbde.activities.MyInboxActivity;
import com.quarora.yesbde.activities.NearAndDear.NearAndDearActivity;
import com.quarora.yesbde.activities.NewProfile.NewProfileMain;
import com.quarora.yesbde.activities.WinnersActivity;
import com.quarora.yesbde.activities.chat.ChatHistory;
import com.quarora.yesbde.activities.drawer.MyBirthdayExpressionActivity;

import java.util.Map;

/**
 * Receives the app's push messages and push token. A message's data names the screen it opens ("screen"), its
 * notification's "title" and "body"; a chat message ("screen" "chat") also names its sender ("senderID",
 * "senderImage"), its title is the sender's name and its body the message.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String CHANNEL = "yesbde";

    /** Saves the token, so that the next sign-in or account switch registers it with the server. */
    @Override
    public void onNewToken(String token) {
        getSharedPreferences("QuaroraPref", MODE_PRIVATE).edit().putString("FCM Token", token).apply();
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        String screen = data.get("screen");
        Intent intent;
        if ("chat".equals(screen)) {
            String senderID = data.get("senderID");
            // An open conversation and the chat list take the message from this broadcast.
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("yeschat")
                    .putExtra("message", data.get("body")).putExtra("senderID", senderID));
            SharedPreferences sharedPreferences = getSharedPreferences("QuaroraPref", MODE_PRIVATE);
            if (sharedPreferences.getString("inChat", "false").equals("true")
                    && sharedPreferences.getString("inChatUserID", "0").equals(senderID)) {
                return;
            }
            intent = new Intent(this, ChatHistory.class)
                    .putExtra("friendId", senderID)
                    .putExtra("friendName", data.get("title"))
                    .putExtra("from", "push")
                    .putExtra("onlineStatus", "Online")
                    .putExtra("friendImageUrlLow", data.get("senderImage"))
                    .putExtra("friendImageUrl", data.get("senderImage"));
        } else {
            intent = new Intent(this, screen(screen))
                    .putExtra("comingFrom", "push")
                    .putExtra("dialog_need", "No")
                    .putExtra("popup_msg", "");
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        int id = (screen + data.get("senderID")).hashCode();
        PendingIntent tap = PendingIntent.getActivity(this, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "YesBDE", NotificationManager.IMPORTANCE_DEFAULT));
        }
        manager.notify(id, new NotificationCompat.Builder(this, CHANNEL)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(data.get("title"))
                .setContentText(data.get("body"))
                .setContentIntent(tap)
                .setAutoCancel(true)
                .build());
    }

    /** The screen a message names: "inbox", "connections", "profile", "expression" or "winners". */
    private static Class<?> screen(String name) {
        switch (name) {
            case "inbox":
                return MyInboxActivity.class;
            case "connections":
                return NearAndDearActivity.class;
            case "profile":
                return NewProfileMain.class;
            case "expression":
                return MyBirthdayExpressionActivity.class;
            default:
                return WinnersActivity.class;
        }
    }
}
