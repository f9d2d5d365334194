// Stand-in for Google Mobile Ads (an ad service, not part of this project): only what the game calls.
// A load delivers an ad on the main thread, LOAD_MS later. A shown ad fails with no activity to show
// in; else it is shown and, after AD_LENGTH_MS, dismissed.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public class AppOpenAd {

    public static final int APP_OPEN_AD_ORIENTATION_PORTRAIT = 1;
    public static final int APP_OPEN_AD_ORIENTATION_LANDSCAPE = 2;
    static final long LOAD_MS = 1000;
    static final long AD_LENGTH_MS = 5000;

    private FullScreenContentCallback callback;

    public abstract static class AppOpenAdLoadCallback {
        public void onAdLoaded(AppOpenAd ad) {
        }

        public void onAdFailedToLoad(LoadAdError loadAdError) {
        }
    }

    public static void load(Context context, String adUnitId, AdRequest request, int orientation,
                            AppOpenAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            Log.d("AppOpenAd", "loaded " + adUnitId
                    + (orientation == APP_OPEN_AD_ORIENTATION_PORTRAIT ? " portrait" : " landscape"));
            loadCallback.onAdLoaded(new AppOpenAd());
        }, LOAD_MS);
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        Handler main = new Handler(Looper.getMainLooper());
        if (activity == null) {
            AdError error = new AdError(1, "no activity to show the ad in");
            main.post(() -> {
                Log.d("AppOpenAd", "failed to show: " + error);
                callback.onAdFailedToShowFullScreenContent(error);
            });
            return;
        }
        main.post(() -> {
            Log.d("AppOpenAd", "shown");
            callback.onAdShowedFullScreenContent();
        });
        main.postDelayed(() -> callback.onAdDismissedFullScreenContent(), AD_LENGTH_MS);
    }
}
