// Stand-in for the AppLovin SDK (an ad service, not part of this project): only what the game calls.
// A preload delivers a rewarded ad on the main thread, LOAD_MS later; it is ready from then until
// it is shown.
package com.applovin.adview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdType;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;

public class AppLovinIncentivizedInterstitial {

    static final long LOAD_MS = 1000;

    private final AppLovinAd ad = () -> AppLovinAdType.INCENTIVIZED;
    private boolean ready;

    public static AppLovinIncentivizedInterstitial create(Context context) {
        return new AppLovinIncentivizedInterstitial();
    }

    public void preload(AppLovinAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            Log.d("AppLovinSdk", "rewarded ad loaded");
            ready = true;
            listener.adReceived(ad);
        }, LOAD_MS);
    }

    public boolean isAdReadyToDisplay() {
        return ready;
    }

    public void show(Context context, AppLovinAdRewardListener rewardListener,
                     AppLovinAdVideoPlaybackListener playbackListener,
                     AppLovinAdDisplayListener displayListener, AppLovinAdClickListener clickListener) {
        ready = false;
        AppLovinInterstitialAd.play(ad, displayListener, playbackListener, rewardListener);
    }
}
