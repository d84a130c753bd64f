/*
 * Stand-in for the GroMore ad mediation SDK, which is not served here: one reward ad. There is no ad network: loadAd fails when the SDK wasn't initialised or the
 * code id is empty, else the ad is loaded and cached at once; showRewardAd plays it to its end at
 * once, paying a RewardItem with the slot's custom data.
 */
package com.bytedance.msdk.api.v2.ad.reward;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.msdk.adapter.util.Logger;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

import java.util.HashMap;

public class GMRewardAd {
    private static final String TAG = "GMRewardAd";
    private final String adUnitId;
    private GMAdSlotRewardVideo adSlot;
    private GMRewardedAdListener listener;

    public GMRewardAd(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(GMAdSlotRewardVideo adSlot, GMRewardedAdLoadCallback callback) {
        Logger.d(TAG, "loadAd " + adUnitId + " " + adSlot.getCustomData());
        if (!GMMediationAdSdk.isInitialized()){
            callback.onRewardVideoLoadFail(new AdError(1, "GroMore SDK is not initialised"));
        } else if (TextUtils.isEmpty(adUnitId)){
            callback.onRewardVideoLoadFail(new AdError(2, "empty code id"));
        } else {
            this.adSlot = adSlot;
            callback.onRewardVideoAdLoad();
            callback.onRewardVideoCached();
        }
    }

    public boolean isReady() {
        return adSlot != null;
    }

    public void setRewardAdListener(GMRewardedAdListener listener) {
        this.listener = listener;
    }

    /**
     * Nothing offers to play the ad again here.
     */
    public void setRewardPlayAgainListener(GMRewardedAdListener listener) {
    }

    /**
     * Every callback runs before showRewardAd returns and no video appears, whereas the SDK plays
     * the ad and reports while the player watches. onSkippedVideo and onVideoError never fire
     * here.
     */
    public void showRewardAd(Activity activity) {
        RewardItem reward = new RewardItem(new HashMap<String, Object>(adSlot.getCustomData()));
        adSlot = null;
        listener.onRewardedAdShow();
        listener.onVideoComplete();
        listener.onRewardVerify(reward);
        listener.onRewardedAdClosed();
    }

    public void destroy() {
        adSlot = null;
    }
}
