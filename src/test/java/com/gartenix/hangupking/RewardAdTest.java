/*
 * Checks showAd and preloadAds against what the ad SDK classes log. Each showAd loads a new ad
 * whose custom data carries the extra under gromoreExtra, and each finished ad sends
 * AdManager.onGotAward to JS with the ad id and errorCode 1. Preloading happens once, for the
 * first non-empty id list.
 */
package com.gartenix.hangupking;

import static org.junit.Assert.assertEquals;

import com.gartenix.api.NativeJsBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RewardAdTest extends AppTestBase {
    @Test
    public void showAdLoadsAFreshAdEachTimeAndPaysForIt() {
        NativeJsBridge.showAd("reward", "945000001", "order-7");

        // The log line shows the code id and the custom data map passed to the load.
        assertEquals(Arrays.asList("loadAd 945000001 {gromoreExtra=order-7}"), logs("GMRewardAd", "loadAd"));
        Map<String, Object> award = lastJs("AdManager.onGotAward");
        assertEquals("reward", award.get("adId"));
        assertEquals(1L, award.get("errorCode"));

        // The same ids load again instead of reusing the earlier ad, and a second award follows.
        NativeJsBridge.showAd("reward", "945000001", "order-8");
        assertEquals(2, logs("GMRewardAd", "loadAd").size());
        assertEquals(2, js("AdManager.onGotAward").size());

        // Empty ids still load, with an empty code id in the log, but no award is sent, so the
        // count stays at two.
        NativeJsBridge.showAd("", "", "order-9");
        assertEquals("loadAd  {gromoreExtra=order-9}", logs("GMRewardAd", "loadAd").get(2));
        assertEquals(2, js("AdManager.onGotAward").size());
    }

    @Test
    public void preloadAdsPreloadsTheFirstListedIdsOnly() {
        NativeJsBridge.preloadAds("[]");
        // An empty list does not use up the one preload, so this list is preloaded. The third call
        // is ignored.
        NativeJsBridge.preloadAds("[\"945000001\",\"945000002\"]");
        NativeJsBridge.preloadAds("[\"945000003\"]");

        assertEquals(Arrays.asList("preload [945000001, 945000002]"), logs("GMMediationAdSdk", "preload"));
    }
}
