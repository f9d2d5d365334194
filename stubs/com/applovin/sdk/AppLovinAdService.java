// Stand-in for the AppLovin SDK (an ad service, not part of this project): only what the game calls.
// Every load asked for delivers an interstitial on the main thread, LOAD_MS later.
package com.applovin.sdk;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class AppLovinAdService {

    static final long LOAD_MS = 1000;

    public void loadNextAd(AppLovinAdSize size, AppLovinAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            Log.d("AppLovinSdk", size + " ad loaded");
            listener.adReceived(() -> AppLovinAdType.REGULAR);
        }, LOAD_MS);
    }
}
