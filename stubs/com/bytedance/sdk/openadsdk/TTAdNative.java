/*
 * Stand-in for the Pangle ad SDK, which is not served here: the ad loader; nothing loads ads through it in this app.
 */
package com.bytedance.sdk.openadsdk;

public interface TTAdNative {
}
