// Stands in for the AppLovin MAX ad handed to the listeners.
package com.applovin.mediation;

/**
 * Only the ad unit id is offered here; the SDK's MaxAd has many more getters.
 */
public interface MaxAd {
    String getAdUnitId();
}
