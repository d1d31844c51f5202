/*
 * Static helpers for the installed version name, a pass-through for addresses and opening a URI in
 * any app that handles ACTION_VIEW.
 */
package com.github.tvbox.osc.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.github.tvbox.osc.base.App;

public class DefaultConfig {
    public static String getAppVersionName(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    }

    /** No proxy is configured here. */
    public static String checkReplaceProxy(String url) {
        return url;
    }

    public static void openBrowser(Uri uri) {
        // The Application context needs FLAG_ACTIVITY_NEW_TASK; with no handling app,
        // ActivityNotFoundException reaches the caller.
        App.getInstance().startActivity(new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
