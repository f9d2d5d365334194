// Stand-in for the AppLovin SDK (an ad service, not part of this project): only what the game calls.
// A shown ad plays through on the main thread: displayed and begun at once, then, after
// AD_LENGTH_MS, watched fully (the reward verified for a rewarded ad) and hidden.
package com.applovin.adview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;

import java.util.Collections;

public class AppLovinInterstitialAd {

    static final long AD_LENGTH_MS = 5000;

    public static AppLovinInterstitialAdDialog create(AppLovinSdk sdk, Context context) {
        return new AppLovinInterstitialAdDialog() {
            private AppLovinAdDisplayListener displayListener;
            private AppLovinAdVideoPlaybackListener playbackListener;

            @Override
            public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
                displayListener = listener;
            }

            @Override
            public void setAdClickListener(AppLovinAdClickListener listener) {
            }

            @Override
            public void setAdVideoPlaybackListener(AppLovinAdVideoPlaybackListener listener) {
                playbackListener = listener;
            }

            @Override
            public void showAndRender(AppLovinAd ad) {
                play(ad, displayListener, playbackListener, null);
            }
        };
    }

    static void play(AppLovinAd ad, AppLovinAdDisplayListener display,
                     AppLovinAdVideoPlaybackListener playback, AppLovinAdRewardListener reward) {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> {
            Log.d("AppLovinSdk", ad.getType() + " ad shown");
            display.adDisplayed(ad);
            playback.videoPlaybackBegan(ad);
        });
        main.postDelayed(() -> {
            playback.videoPlaybackEnded(ad, 100, true);
            if (reward != null) {
                reward.userRewardVerified(ad, Collections.emptyMap());
            }
            display.adHidden(ad);
        }, AD_LENGTH_MS);
    }
}
