/*
 * Stand-in for the TapTap anti-addiction SDK, which is not served here. There is no real-name check here: every player who starts up may play (code 500), and
 * logout reports code 1000.
 */
package com.tapsdk.antiaddictionui;

import android.app.Activity;

import com.tapsdk.antiaddiction.Config;

public class AntiAddictionUIKit {
    private static AntiAddictionUICallback callback = null;

    public static void init(Activity activity, Config config, AntiAddictionUICallback callback) {
        AntiAddictionUIKit.callback = callback;
    }

    public static void startup(Activity activity, boolean useTapLogin, String userId) {
        // Code 500 is reported before startup returns, with a null data map and no dialog shown.
        callback.onCallback(500, null);
    }

    public static void logout() {
        callback.onCallback(1000, null);
    }

    public static void enterGame() {
    }

    public static void leaveGame() {
    }
}
