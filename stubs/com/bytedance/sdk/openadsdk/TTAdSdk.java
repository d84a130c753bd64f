/*
 * Stand-in for the Pangle ad SDK, which is not served here: its entry point. The ad manager can only be had after init.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

public class TTAdSdk {
    private static TTAdManager adManager = null;

    public static void init(Context context, TTAdConfig config) {
        Log.d("TTAdSdk", "init appId " + config.appId);
        adManager = new TTAdManager();
    }

    public static TTAdManager getAdManager() {
        if (adManager == null){
            throw new IllegalStateException("TTAdSdk.init has not run");
        }
        return adManager;
    }
}
