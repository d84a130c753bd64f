/*
 * Stand-in for the TapTap sign-in SDK, which is not served here. There is no TapTap account here: once initialised, a login makes a new local token and
 * profile current (kept for the process), and logout clears them.
 */
package com.taptap.sdk;

import android.app.Activity;
import android.content.Context;

import java.util.UUID;

public class TapLoginHelper {
    public interface TapLoginResultCallback {
        void onLoginSuccess(AccessToken accessToken);

        void onLoginError(AccountGlobalError error);

        void onLoginCancel();
    }

    private static String clientId = null;
    private static TapLoginResultCallback loginCallback = null;
    private static AccessToken currentAccessToken = null;
    private static Profile currentProfile = null;

    public static void init(Context context, String clientId) {
        TapLoginHelper.clientId = clientId;
    }

    public static void registerLoginCallback(TapLoginResultCallback callback) {
        loginCallback = callback;
    }

    public static void startTapLogin(Activity activity, String... permissions) {
        if (clientId == null){
            loginCallback.onLoginError(new AccountGlobalError("TapLoginHelper is not initialised"));
            return;
        }
        AccessToken token = new AccessToken();
        token.kid = UUID.randomUUID().toString();
        token.access_token = UUID.randomUUID().toString();
        token.token_type = "mac";
        token.mac_key = UUID.randomUUID().toString();
        token.mac_algorithm = "hmac-sha-1";
        currentAccessToken = token;
        currentProfile = new Profile(UUID.randomUUID().toString());
        // Success is reported before startTapLogin returns and no TapTap screen is shown.
        // onLoginCancel is never called, and the requested permissions are ignored.
        loginCallback.onLoginSuccess(token);
    }

    public static AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    public static Profile getCurrentProfile() {
        return currentProfile;
    }

    public static void logout() {
        currentAccessToken = null;
        currentProfile = null;
    }
}
