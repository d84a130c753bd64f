/*
 * Checks and requests the storage permissions the saves need. hasPermissions asks only for the
 * ones not yet held and returns at once. The answer arrives later at the activity, where
 * isAllGranted judges the result array.
 */
package com.gartenix.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtil {
    public static final String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * The request code AppActivity.onRequestPermissionsResult handles.
     */
    public static final int REQUEST_CODE = 999;

    /**
     * True when all are granted; otherwise the missing ones are requested and false is returned.
     */
    public static boolean hasPermissions(Activity activity, String[] permissions) {
        // Collecting only the missing ones means a user who granted read but not write is asked
        // for write alone.
        List<String> missing = new ArrayList<>();
        for (String p : permissions){
            if (activity.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED){
                missing.add(p);
            }
        }
        if (missing.isEmpty()){
            return true;
        }
        activity.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
        return false;
    }

    /**
     * An empty result means the request was cancelled, so it is not all granted.
     */
    public static boolean isAllGranted(int[] grantResults) {
        if (grantResults.length == 0){
            return false;
        }
        // One denial among several makes the whole answer false, e.g. {granted, denied} gives
        // false.
        for (int r : grantResults){
            if (r != PackageManager.PERMISSION_GRANTED){
                return false;
            }
        }
        return true;
    }
}
