/*
 * Takes the app to the background and back with an app-open ad loaded and allowed, and checks that
 * the ad is shown only on the return.
 */
package com.quavefen.PrincessBirdTraining;

import static com.quavefen.PrincessBirdTraining.AppLauncher.idleFor;
import static com.quavefen.PrincessBirdTraining.AppLauncher.prefs;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Alone in its class: ProcessLifecycleOwner starts once for each JVM (surefire forks one a class). */
@RunWith(RobolectricTestRunner.class)
public class AppForegroundTest {

    @Test
    public void comingBackToTheForegroundShowsTheAppOpenAd() {
        ActivityController<AppActivity> app = AppLauncher.launch();
        AppActivity.appOpenManager.fetchAd();
        idleFor(1);
        // Without openAdShow set, a return to the foreground shows nothing.
        prefs("Cocos2dxPrefsFile").edit().putBoolean("openAdShow", true).commit();

        app.pause().stop();
        // ProcessLifecycleOwner reports the stop only after a short delay, so the looper runs a
        // second before the return can count as coming back.
        idleFor(1);
        assertFalse(prefs("Cocos2dxPrefsFile").getBoolean("isOpenAdOpen", false));
        app.start().resume();
        idleFor(0);
        assertTrue(prefs("Cocos2dxPrefsFile").getBoolean("isOpenAdOpen", false));
    }
}
