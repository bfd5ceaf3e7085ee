/*
 * Keeps two static values that onCreate sets once: the running instance and the server root. Both
 * stay null until the Application's onCreate has run, so code reading them earlier gets null.
 */
package com.quarora.yesbde.base;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class MyApplication extends Application {

    /** Root of every server URL; each call site appends its own path. Set from the system property yesbde.server. */
    public static String serverRoot;

    private static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        serverRoot = System.getProperty("yesbde.server", "https://www.service.example/");
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public boolean isDataConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // With no active network, such as in airplane mode, this returns false.
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
