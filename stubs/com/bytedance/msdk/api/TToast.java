/*
 * Stand-in for the GroMore ad mediation SDK, which is not served here: its toast, a plain Toast.
 */
package com.bytedance.msdk.api;

import android.content.Context;
import android.widget.Toast;

public class TToast {
    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
