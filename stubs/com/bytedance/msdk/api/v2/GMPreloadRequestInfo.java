/*
 * Stand-in for the GroMore ad mediation SDK, which is not served here: the ad ids of one preload.
 */
package com.bytedance.msdk.api.v2;

import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

import java.util.List;

public class GMPreloadRequestInfo {
    final List<String> adUnitIds;

    /**
     * The ad slot is dropped; only the ids are kept.
     */
    public GMPreloadRequestInfo(GMAdSlotRewardVideo adSlot, List<String> adUnitIds) {
        this.adUnitIds = adUnitIds;
    }
}
