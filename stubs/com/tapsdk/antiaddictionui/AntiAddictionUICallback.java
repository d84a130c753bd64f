/*
 * Stand-in for the TapTap anti-addiction SDK, which is not served here: what the kit reports, by code.
 */
package com.tapsdk.antiaddictionui;

import java.util.Map;

public interface AntiAddictionUICallback {
    void onCallback(int code, Map<String, Object> data);
}
