/*
 * Tests the app-open manager's rules: one fetch while an ad is held, a show marked by
 * isOpenAdOpen, a failed show with no current activity, and onStart showing only when allowed and
 * no other ad is open. Each drop of an ad leads to a fresh fetch, seen one second later.
 */
package com.quavefen.PrincessBirdTraining;

import static com.quavefen.PrincessBirdTraining.AppLauncher.idleFor;
import static com.quavefen.PrincessBirdTraining.AppLauncher.logged;
import static com.quavefen.PrincessBirdTraining.AppLauncher.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Each test that shows an ad lets it be dismissed: the showing guard is static. */
@RunWith(RobolectricTestRunner.class)
public class AppOpenManagerTest {

    private ActivityController<AppActivity> app;

    /**
     * The fetched ad arrives after one second of looper time; app is kept so that a test can end
     * the activity.
     */
    private AppOpenManager startWithAnAd() {
        app = AppLauncher.launch();
        AppActivity.appOpenManager.fetchAd();
        idleFor(1);
        return AppActivity.appOpenManager;
    }

    private static boolean adOpen() {
        return prefs("Cocos2dxPrefsFile").getBoolean("isOpenAdOpen", false);
    }

    @Test
    public void fetchLoadsAPortraitAdForTheUnitOnceWhileItIsFresh() {
        AppOpenManager manager = startWithAnAd();
        assertTrue(manager.isAdAvailable());

        manager.fetchAd();
        idleFor(1);
        // A second load would log a second line, so one line shows that the held ad stopped the
        // refetch.
        assertEquals(1, logged("AppOpenAd", "loaded app-open-unit-placeholder portrait"));
    }

    @Test
    public void showMarksTheAdOpenThenDismissalDropsItAndFetchesAgain() {
        AppLauncher.launch();
        AppOpenManager manager = AppActivity.appOpenManager;
        // With no ad held, a show asks for one instead, which lands a second later.
        manager.showAdIfAvailable();
        idleFor(1);
        assertTrue(manager.isAdAvailable());

        manager.showAdIfAvailable();
        idleFor(0);
        assertTrue(adOpen());
        idleFor(5);
        assertFalse(adOpen());
        assertFalse(manager.isAdAvailable());
        idleFor(1);
        assertTrue(manager.isAdAvailable());
    }

    @Test
    public void showWithNoCurrentActivityFailsThenDropsTheAdAndFetchesAgain() {
        AppOpenManager manager = startWithAnAd();
        // Destroying the activity leaves the manager without a current one, so the ad has nowhere
        // to show.
        app.pause().stop().destroy();

        manager.showAdIfAvailable();
        idleFor(0);
        assertEquals(1, logged("AppOpenAd", "failed to show"));
        // A failed show never writes the flag at all.
        assertFalse(prefs("Cocos2dxPrefsFile").contains("isOpenAdOpen"));
        assertFalse(manager.isAdAvailable());
        idleFor(1);
        assertEquals(2, logged("AppOpenAd", "loaded"));
        assertTrue(manager.isAdAvailable());
    }

    @Test
    public void onStartShowsOnlyWhenAllowedAndNoOtherAdIsOpen() {
        AppOpenManager manager = startWithAnAd();
        SharedPreferences game = prefs("Cocos2dxPrefsFile");
        manager.onStart();
        idleFor(0);
        assertFalse(adOpen());

        game.edit().putBoolean("openAdShow", true).commit();
        // Each of these three flags, set alone, marks another ad as open and must block the show;
        // each is cleared before the next.
        SharedPreferences[] files = {prefs("isInterRewardAdOpen"), game, prefs("isOpenAdmoreapp")};
        String[] flags = {"adOpenBool", "rectads", "isOpenAdmoreapp"};
        for (int i = 0; i < flags.length; i++) {
            files[i].edit().putBoolean(flags[i], true).commit();
            manager.onStart();
            idleFor(0);
            assertFalse(flags[i], adOpen());
            files[i].edit().putBoolean(flags[i], false).commit();
        }
        manager.onStart();
        idleFor(0);
        assertTrue(adOpen());
        // Lets the shown ad be dismissed within its five seconds.
        idleFor(5);
    }
}
