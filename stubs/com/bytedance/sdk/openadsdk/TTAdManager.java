/*
 * Stand-in for the Pangle ad SDK, which is not served here: its ad manager. No device permission is asked for here.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    public void requestPermissionIfNecessary(Context context) {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative() {};
    }
}
