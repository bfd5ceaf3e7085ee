// Plain stand-in for Firebase Cloud Messaging, a host this machine lacks: it delivers nothing by itself. A push or
// a new token reaches the app's service only when code calls onMessageReceived or onNewToken, as the phone would.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
