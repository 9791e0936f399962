// Stands in for the AppLovin MAX rewarded ad, one per ad unit (behaviour in MaxFullscreenAdImpl).
package com.applovin.mediation.ads;

import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl;

import java.util.HashMap;

public class MaxRewardedAd extends MaxFullscreenAdImpl {
    public static final HashMap<String, MaxRewardedAd> instances = new HashMap<>();

    public MaxRewardedAd(String adUnitId) {
        super(adUnitId);
    }

    public static synchronized MaxRewardedAd getInstance(String adUnitId) {
        return instances.computeIfAbsent(adUnitId, MaxRewardedAd::new);
    }
}
