/*
 * Looks up this app's own package info to report its version code. If the lookup fails, it logs
 * the stack trace and falls back to 0.
 */
package com.gartenix.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackageUtil {
    /**
     * The manifest's versionCode; 0 when the package lookup fails.
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
