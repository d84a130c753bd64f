/*
 * Stand-in for the GroMore ad mediation SDK, which is not served here: its logger, writing to android.util.Log.
 */
package com.bytedance.msdk.adapter.util;

import android.util.Log;

public class Logger {
    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
