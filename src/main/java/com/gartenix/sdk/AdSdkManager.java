/*
 * Process-wide singleton that forwards to the Pangle ad manager. One call asks the user for the
 * SDK's runtime permissions; the other creates an ad loader bound to a context.
 */
package com.gartenix.sdk;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * The Pangle ad manager's calls; SdkInitializer.init must have run first.
 */
public class AdSdkManager {
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final AdSdkManager instance = new AdSdkManager();

    public static AdSdkManager getInstance() {
        return instance;
    }

    public void requestPermissionIfNecessary(Activity activity) {
        TTAdSdk.getAdManager().requestPermissionIfNecessary(activity);
    }

    public TTAdNative createAdNative(Context context) {
        return TTAdSdk.getAdManager().createAdNative(context);
    }
}
