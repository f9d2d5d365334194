/*
 * Launches the game's activity under Robolectric and checks that onCreate leaves both ad managers
 * in AppActivity's static fields. It then drives the app-open manager through a fetch and a show,
 * to prove it learned the current activity.
 */
package com.quavefen.PrincessBirdTraining;

import static com.quavefen.PrincessBirdTraining.AppLauncher.idleFor;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    @Test
    public void startCreatesBothManagersAndHandsThemTheActivity() {
        AppActivity activity = AppLauncher.launch().get();

        assertSame(activity, Cocos2dxActivity.getContext());
        assertNotNull(AppActivity.appLovinAdsManager);
        // The registered activity callbacks tell AppOpenManager the current activity: its ad
        // shows there.
        AppActivity.appOpenManager.fetchAd();
        // One second of the main looper's clock lets the pending load answer.
        idleFor(1);
        AppActivity.appOpenManager.showAdIfAvailable();
        idleFor(0);
        assertTrue(AppLauncher.prefs("Cocos2dxPrefsFile").getBoolean("isOpenAdOpen", false));
    }
}
