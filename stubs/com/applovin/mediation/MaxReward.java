// Stands in for the AppLovin MAX reward handed to onUserRewarded.
package com.applovin.mediation;

/**
 * Empty here; the SDK's MaxReward provides getLabel and getAmount.
 */
public interface MaxReward {
}
