/*
 * Stand-in for the GroMore ad mediation SDK, which is not served here: its entry point. There is no ad network behind it: initialize marks the SDK ready for
 * GMRewardAd, and preload logs the ids it is asked for.
 */
package com.bytedance.msdk.api.v2;

import android.app.Activity;
import android.content.Context;

import com.bytedance.msdk.adapter.util.Logger;

import java.util.List;

public class GMMediationAdSdk {
    private static final String TAG = "GMMediationAdSdk";
    private static boolean initialized = false;

    public static void initialize(Context context, GMAdConfig config) {
        Logger.d(TAG, "initialize appId " + config.appId + ", debug " + config.debug);
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void requestPermissionIfNecessary(Context context) {
    }

    /**
     * parallelNum and requestIntervalS are ignored and nothing is fetched, whereas the SDK loads
     * the listed ads ahead of use.
     */
    public static void preload(Activity activity, List<GMPreloadRequestInfo> requests,
                               int parallelNum, int requestIntervalS) {
        for (GMPreloadRequestInfo request : requests){
            Logger.d(TAG, "preload " + request.adUnitIds);
        }
    }
}
