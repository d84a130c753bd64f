/*
 * Holds at most one GroMore reward ad for an activity. Each request releases the previous ad,
 * builds a reward-video slot from the caller's orientation and extra string, and starts loading
 * it. Load results go to the callback given at construction. getRewardAd hands the current ad to
 * the code that shows it; it is null before the first request and after destroy.
 */
package com.gartenix.hangupking.manager;

import android.app.Activity;

import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads one GroMore reward ad at a time; the load callback reports it to the activity.
 */
public class RewardAdManager {
    private final Activity activity;
    private final GMRewardedAdLoadCallback loadCallback;
    private GMRewardAd rewardAd;

    public RewardAdManager(Activity activity, GMRewardedAdLoadCallback loadCallback) {
        this.activity = activity;
        this.loadCallback = loadCallback;
    }

    /**
     * Replaces the current ad with a new one for codeId. extra travels under "gromoreExtra", the
     * key onRewardVerify reads.
     */
    public void requestAd(String codeId, int orientation, String extra) {
        // Releasing first means a second request cannot leave an earlier ad alive once rewardAd is
        // overwritten.
        destroy();
        Map<String, String> customData = new HashMap<>();
        customData.put("gromoreExtra", extra);
        GMAdSlotRewardVideo adSlot = new GMAdSlotRewardVideo.Builder()
                .setCustomData(customData)
                .setOrientation(orientation)
                .build();
        rewardAd = new GMRewardAd(activity, codeId);
        rewardAd.loadAd(adSlot, loadCallback);
    }

    public GMRewardAd getRewardAd() {
        return rewardAd;
    }

    public void destroy() {
        if (rewardAd != null){
            rewardAd.destroy();
            rewardAd = null;
        }
    }
}
