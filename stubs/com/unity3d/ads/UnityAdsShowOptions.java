// Stands in for the Unity Ads show options; the stand-in SDK reads none.
package com.unity3d.ads;

public class UnityAdsShowOptions {
}
