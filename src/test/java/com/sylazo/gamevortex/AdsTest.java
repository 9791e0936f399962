/*
 * Robolectric tests of the ad flows. They are driven by static fill flags on the AppLovinSdk and
 * UnityAds classes the test sees, and LaunchTest's helpers reset every ad singleton. Each test
 * starts the app through those helpers, runs the main looper, then checks the retry and manager
 * singletons and what the home, launch and status sheets show.
 */
package com.sylazo.gamevortex;

import android.view.View;

import com.applovin.sdk.AppLovinSdk;
import com.google.gson.Gson;
import com.unity3d.ads.UnityAds;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import ads2.AppLovinInitializer;
import ads2.MaxInterstitialManager;
import ads2.UnityAdsInitializer;
import ads2.UnityInterstitialManager;
import app.account.AccountInfo;
import app.core.MainApplication;
import app.eula.StatusPageFragment;
import app.icons.PackageIcon;
import app.setup.PermissionGate;
import app.setup.RetryState;
import app.setup.RewardRetryState;
import app.vortex.splash.SplashScreen;

import static com.sylazo.gamevortex.LaunchTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The interstitial preload at app start, the interstitial gate as the home opens, the rewarded
 * ad's retry chain, and the paid tier that turns all of it off.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AdsTest {
    /**
     * Clearing both before and after means no test starts with, or leaves behind, another test's
     * ad state.
     */
    @Before
    @After
    public void freshStatics() {
        resetStatics();
    }

    @Test
    public void appStartPreloadsInterstitialMaxThenUnityFourTimesAndHomeGoesStraightOn() throws Exception {
        start();
        idle(0);
        assertTrue(AppLovinInitializer.instance.initialized);
        assertTrue(UnityAdsInitializer.instance.initialized);
        // With no fill anywhere: Max, Unity, Max, Unity, then the chain stops.
        assertEquals(4, RetryState.instance.retryCount);
        assertEquals(3, RetryState.instance.phase);
        assertEquals(1, RetryState.instance.status);

        // The home screen opening its launch sheet shows that the ad gate let it through with
        // nothing loaded.
        VortexActivity home = home();
        assertNull(MaxInterstitialManager.instance.showCallback);
        assertFalse(home.isFinishing());
        openLaunchSheet(home);
    }

    @Test
    public void homeShowsThePreloadedInterstitial() {
        // The first Max load succeeds, so the chain stops after one attempt, as retryCount 1
        // confirms.
        AppLovinSdk.fill = true;
        start();
        idle(0);
        assertEquals(2, RetryState.instance.status);
        assertEquals(1, RetryState.instance.retryCount);

        home();
        // The gate at home gave the preloaded ad a show callback whose host is PermissionGate.
        assertSame(PermissionGate.instance, MaxInterstitialManager.instance.showCallback.host);
        // Once it closed, the next one was preloaded.
        assertTrue(MaxInterstitialManager.instance.getInterstitialAd().isReady());
    }

    @Test
    public void unityInterstitialThatFailsToShowIsFetchedAgain() {
        // Only Unity fills, so the preload ends on the Unity interstitial. The status value
        // asserted next is the one this case leaves.
        UnityAds.fill = true;
        start();
        idle(0);
        assertEquals(3, RetryState.instance.status);
        // The SDK no longer holds the loaded ad, so showing it fails before it starts.
        UnityAds.loadedPlacements.clear();
        home();
        idle(0);
        assertTrue(UnityAds.loadedPlacements.contains("Interstitial_Android"));
        assertTrue(UnityInterstitialManager.instance.loaded);
    }

    @Test
    public void rewardedAdTriesMaxAndUnityFourTimesThenFallsBackToUnity() throws Exception {
        // With no fill, the rewarded chain runs all four attempts and the status sheet offers no
        // ad.
        VortexActivity home = boot();
        StatusPageFragment status = openStatusSheet(home);
        assertEquals("No ad available right now", text(status.statusText));
        assertEquals(4, RewardRetryState.instance.retryCount);
        // A click with nothing to show must leave the sheet attached.
        status.statusText.performClick();
        idle(0);
        assertTrue(status.getContentView().isAttachedToWindow());

        status.finish();
        // Once Unity fills, a reopened sheet offers the reward, and watching it must leave three
        // cached launches for RACER.
        UnityAds.fill = true;
        status = openStatusSheet(home);
        assertEquals("Watch an ad to refill 3 launches", text(status.statusText));
        assertEquals(3, RewardRetryState.instance.status);
        status.statusText.performClick();
        idle(0);
        assertEquals(3, new PackageIcon("Racer", RACER, true).getCachedFileCount());
    }

    @Test
    public void paidTierHasNoAdsNoCreditCountAndNoTimeLimit() throws Exception {
        start();
        // Level id 2 with no expiry counts as paid, so the ad singletons are never built even
        // though Max would fill.
        MainApplication.setMetaData(new Gson().fromJson("{\"levels\":{\"id\":2}}", AccountInfo.class));
        AppLovinSdk.fill = true;
        VortexActivity home = home();
        assertNull(RetryState.instance);
        assertNull(MaxInterstitialManager.instance);

        var launch = openLaunchSheet(home);
        // A paid launch shows three credits and writes no credit list for RACER.
        assertEquals("Launch credits: 3", text(launch.credits));
        slide(launch.slideBar, 1f);
        assertEquals(ApolloActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertNull(prefs().q(null, RACER));

        // A session begun four hours ago, past the free three, keeps running with its timer
        // hidden.
        var session = session(RACER, "Racer", 4 * HOUR).get();
        idle(3000);
        assertFalse(session.isFinishing());
        assertEquals(View.GONE, ((SplashScreen) session.binder.view).timeText.getVisibility());
    }
}
