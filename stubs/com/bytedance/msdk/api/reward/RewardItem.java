/*
 * Stand-in for the GroMore ad mediation SDK, which is not served here: the reward of a watched video, carrying the ad slot's custom data.
 */
package com.bytedance.msdk.api.reward;

import java.util.Map;

public class RewardItem {
    private final Map<String, Object> customData;

    public RewardItem(Map<String, Object> customData) {
        this.customData = customData;
    }

    public Map<String, Object> getCustomData() {
        return customData;
    }

    /**
     * The stand-in only pays for a video played to its end.
     */
    public boolean rewardVerify() {
        return true;
    }
}
