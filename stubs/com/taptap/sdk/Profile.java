/*
 * Stand-in for the TapTap sign-in SDK, which is not served here: the logged-in player's profile.
 */
package com.taptap.sdk;

public class Profile {
    private final String openid;

    public Profile(String openid) {
        this.openid = openid;
    }

    public String getOpenid() {
        return openid;
    }
}
