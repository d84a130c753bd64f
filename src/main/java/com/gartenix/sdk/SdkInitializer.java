/*
 * Starts the Pangle SDK with the configured app id. It passes the application context, so the SDK
 * is not tied to the activity that triggered it.
 */
package com.gartenix.sdk;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;

public class SdkInitializer {
    /**
     * Initialises the Pangle SDK, which AdSdkManager uses right after it.
     */
    public static void init(Activity activity) {
        TTAdConfig config = new TTAdConfig.Builder()
                .appId("YOUR_PANGLE_APP_ID")
                .build();
        TTAdSdk.init(activity.getApplicationContext(), config);
    }
}
