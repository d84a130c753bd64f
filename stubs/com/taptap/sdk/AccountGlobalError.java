/*
 * Stand-in for the TapTap sign-in SDK, which is not served here: a login error.
 */
package com.taptap.sdk;

public class AccountGlobalError extends Exception {
    public AccountGlobalError(String message) {
        super(message);
    }
}
