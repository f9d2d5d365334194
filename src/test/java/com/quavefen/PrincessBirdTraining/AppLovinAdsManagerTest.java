/*
 * Drives the AppLovin ads manager that AppActivity creates through setup, interstitial and
 * rewarded shows, and failed or partial cases. It reads the results from its getters, from flags
 * in shared preferences and from counted log lines. The SDK answers a load one second after it is
 * asked and plays a shown ad for five seconds, and the idleFor steps follow that timing.
 */
package com.quavefen.PrincessBirdTraining;

import static com.quavefen.PrincessBirdTraining.AppLauncher.idleFor;
import static com.quavefen.PrincessBirdTraining.AppLauncher.logged;
import static com.quavefen.PrincessBirdTraining.AppLauncher.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.applovin.sdk.AppLovinAdType;
import com.applovin.sdk.AppLovinPrivacySettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The ads manager's static fields outlive each test: each test counts from its own start. */
@RunWith(RobolectricTestRunner.class)
public class AppLovinAdsManagerTest {

    /**
     * One second covers the SDK's initialization and the preloads it leads to, so both ads are
     * held on return.
     */
    private static AppLovinAdsManager start() {
        AppLauncher.launch();
        idleFor(1);
        return AppActivity.appLovinAdsManager;
    }

    private static boolean adOpen() {
        return prefs("isInterRewardAdOpen").getBoolean("adOpenBool", false);
    }

    private static boolean rewardGranted() {
        return prefs("Cocos2dxPrefsFile").getBoolean("AllowApplovin", false);
    }

    @Test
    public void setupUsesMaxClearsTheAgeRestrictionForMAAndPreloadsBothAds() {
        AppLovinPrivacySettings.setIsAgeRestrictedUser(true, null);
        AppLovinAdsManager ads = start();

        assertEquals(1, logged("AppLovinSdk", "mediation provider max"));
        assertFalse(AppLovinPrivacySettings.isAgeRestrictedUser(null));
        assertTrue(ads.isApplovinInterstitialLoaded());
        assertTrue(ads.isApplovinRewardVideoReady());
    }

    @Test
    public void interstitialIsShownThenDroppedAndTheNextLoaded() {
        AppLovinAdsManager ads = start();
        long received = logged("Applovin", "REGULAR Applovin adReceived");

        ads.showApplovinInterstitial();
        // idleFor(0) runs only the posted display callback, so the flag is checked while the ad is
        // on screen.
        idleFor(0);
        assertTrue(adOpen());
        // The five-second ad is hidden; the next load is then asked for and lands one second
        // later, giving one more received line.
        idleFor(5);
        assertFalse(adOpen());
        assertFalse(ads.isApplovinInterstitialLoaded());
        idleFor(1);
        assertTrue(ads.isApplovinInterstitialLoaded());
        assertEquals(received + 1, logged("Applovin", "REGULAR Applovin adReceived"));
    }

    @Test
    public void withNoInterstitialHeldShowAndACallAfterAFailedLoadRequestOne() {
        AppLovinAdsManager ads = start();
        ads.showApplovinInterstitial();
        idleFor(5);
        // Taken after the first ad is hidden, so only the two requests below are counted.
        long requests = logged("AdsConfigApplovinCache", "AGE Tag");

        ads.showApplovinInterstitial();
        // Called as the SDK would after a failed load; the code is only passed through.
        ads.failedToReceiveAd(204);
        ads.cacheApplovinInterstitial();
        assertEquals(requests + 2, logged("AdsConfigApplovinCache", "AGE Tag"));
    }

    @Test
    public void rewardedAdWatchedFullyGrantsTheRewardAndTheNextIsPreloaded() {
        AppLovinAdsManager ads = start();

        ads.displayApplovinRewardVideo();
        idleFor(0);
        assertTrue(adOpen());
        // Showing a rewarded ad clears its ready state until the next preload lands.
        assertFalse(ads.isApplovinRewardVideoReady());
        idleFor(5);
        assertTrue(rewardGranted());
        assertFalse(adOpen());
        idleFor(1);
        assertTrue(ads.isApplovinRewardVideoReady());
    }

    @Test
    public void noRewardForAnAdNotReadyOrOnlyPartlyWatched() {
        // No idling after launch, so no rewarded ad has arrived when the show is asked for.
        AppLauncher.launch();
        AppLovinAdsManager ads = AppActivity.appLovinAdsManager;
        ads.displayApplovinRewardVideo();
        // A playback end at 50 percent, not fully watched, must not grant the reward.
        ads.videoPlaybackEnded(() -> AppLovinAdType.INCENTIVIZED, 50, false);
        idleFor(10);

        assertEquals(0, logged("Applovin", "VIDEOA Applovin adDisplayed"));
        assertFalse(rewardGranted());
    }
}
