// Plain stand-in for the Facebook SDK, a host this machine lacks: hands the link to the system share
// sheet (ACTION_SEND chooser) instead of the Facebook app.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {

    public static void show(Activity activity, ShareLinkContent content) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, content.getContentTitle());
        intent.putExtra(Intent.EXTRA_TEXT, content.getContentDescription() + "\n\n" + content.getQuote() + "\n\n" + content.getContentUrl());
        activity.startActivity(Intent.createChooser(intent, content.getContentTitle()));
    }
}
