/*
 * Stand-in for the GroMore ad mediation SDK, which is not served here: the Baidu network's slot options, which have no effect here.
 */
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotBaiduOption {
    public static class Builder {
        public GMAdSlotBaiduOption build() {
            return new GMAdSlotBaiduOption();
        }
    }
}
