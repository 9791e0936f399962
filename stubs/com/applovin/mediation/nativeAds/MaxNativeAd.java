// Stands in for an AppLovin SDK class that a merged class of the app names in a kind no caller
// builds; only the named members, doing nothing here.
package com.applovin.mediation.nativeAds;

public class MaxNativeAd {
}
