// Stands in for the AppLovin MAX interstitial ad (behaviour in MaxFullscreenAdImpl).
package com.applovin.mediation.ads;

import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl;

public class MaxInterstitialAd extends MaxFullscreenAdImpl {
    public MaxInterstitialAd(String adUnitId) {
        super(adUnitId);
    }
}
