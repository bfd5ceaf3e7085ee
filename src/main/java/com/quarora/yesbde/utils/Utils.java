package com.quarora.yesbde.utils;

import android.app.ProgressDialog;
import android.content.Context;

import java.util.Locale;

public class Utils {

    /** A spinner dialog with "Please wait..."; the caller shows, hides and dismisses it. */
    public static ProgressDialog generateProgressDialog(Context context, boolean cancelable) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(cancelable);
        progressDialog.setCanceledOnTouchOutside(cancelable);
        return progressDialog;
    }

    /** True when the device language is simplified Chinese (China). */
    public static boolean isZhCN() {
        Locale locale = Locale.getDefault();
        return locale.getLanguage().equals("zh") && locale.getCountry().equals("CN");
    }
}
