/*
 * Loads and shows a Google Mobile Ads app-open ad when the app process comes back to the
 * foreground. The constructor registers the object as a process lifecycle observer, whose onStart
 * decides whether to show. It also registers it as an activity lifecycle callback, which keeps
 * currentActivity pointing at the latest started or resumed activity. A loaded ad is kept with its
 * load time and counts as available for four hours. On dismissal or failure to show, the ad is
 * dropped and the next one is fetched. Show state is shared with the game and the other ad
 * managers through SharedPreferences flags, and each step is logged to Firebase Analytics.
 */
package com.quavefen.PrincessBirdTraining;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Date;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks{
    private static final String LOG_TAG = "AppOpenManager";
    /**
     * The ad unit ID and orientation are read from resources when the class loads, so the Cocos2dx
     * context must exist by then.
     */
    private static final String AD_UNIT_ID = Cocos2dxActivity.getContext().getResources().getString(R.string.admobAppOpenId);
    private static final int AppOrientation = Cocos2dxActivity.getContext().getResources().getInteger(R.integer.AppOrientation);
    /**
     * Set true only once the ad is on screen and false on dismissal. While it is true,
     * showAdIfAvailable will not start a second ad.
     */
    private static boolean isShowingAd = false;
    int count;

    private final AppActivity activity;
    /**
     * Updated by the activity callbacks below and passed to show. It is null after an activity is
     * destroyed until another one starts or resumes.
     */
    private Activity currentActivity;
    private AppOpenAd appOpenAd = null;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    /**
     * Wall-clock time in milliseconds of the last successful load. It is 0 before any load.
     */
    private long loadTime = 0;
    private static FirebaseAnalytics firebaseAnalytics;

    public AppOpenManager(AppActivity activity) {
        this.activity = activity;
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        activity.getApplication().registerActivityLifecycleCallbacks(this);
        count++;
        firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
    }

    /**
     * Returns at once if a fresh ad is already held. Otherwise it starts a load whose result
     * arrives in loadCallback.
     */
    public void fetchAd() {
        if (isAdAvailable()) {
            return;
        }
        count++;
        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        AppOpenManager.this.appOpenAd = ad;
                        // The load time is stored with the ad so that isAdAvailable can expire it
                        // after four hours.
                        AppOpenManager.this.loadTime = (new Date()).getTime();
                        AppOpenManager.this.count++;
                        Bundle bundle = new Bundle();
                        bundle.putString("AdmobAppOpen_Method","AdmobAppOpenAdsLoaded");
                        firebaseAnalytics.logEvent("AdmobAppOpen_AdsLoaded", bundle);
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Bundle bundle = new Bundle();
                        bundle.putString("AdmobAppOpen_Method","AdmobAppOpenAdsFailedToLoad");
                        firebaseAnalytics.logEvent("AdmobAppOpen_AdsFailedToLoad", bundle);
                        AppOpenManager.this.count++;
                    }
                };
        AdRequest request = getAdRequest();
        // An orientation resource value of 1 requests a portrait ad. Any other value requests
        // landscape.
        if (AppOrientation == 1) {
            AppOpenAd.load(
                    activity, AD_UNIT_ID, request,
                    AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
        } else {
            AppOpenAd.load(
                    activity, AD_UNIT_ID, request,
                    AppOpenAd.APP_OPEN_AD_ORIENTATION_LANDSCAPE, loadCallback);
        }
        Bundle bundle = new Bundle();
        bundle.putString("AdmobAppOpen_Method","AdmobAppOpenAdsRequest");
        firebaseAnalytics.logEvent("AdmobAppOpen_AdsRequest", bundle);
    }

    /**
     * Example: an ad loaded 3 hours ago gives a difference of 10,800,000 ms, which is below 4 ×
     * 3,600,000 = 14,400,000, so the result is true. At 5 hours (18,000,000 ms) it is false.
     */
    private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        long dateDifference = (new Date()).getTime() - this.loadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    public boolean isAdAvailable() {
        // An ad older than four hours counts as unavailable, so showAdIfAvailable fetches a new
        // one instead of showing it.
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
    }

    private AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * If an ad is already showing or none is fresh, the call becomes fetchAd. A later call can
     * then show the newly loaded ad.
     */
    public void showAdIfAvailable() {
        if (!isShowingAd && isAdAvailable()) {
            Log.d(LOG_TAG, "Will show ad.");

            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // The ad must be cleared before fetchAd. Otherwise isAdAvailable would
                            // still be true and fetchAd would return without loading.
                            AppOpenManager.this.appOpenAd = null;
                            isShowingAd = false;

                            //save bool
                            final SharedPreferences prefs = Cocos2dxActivity.getContext().getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = prefs.edit();
                            // The game can read isOpenAdOpen in Cocos2dxPrefsFile to know the
                            // app-open ad has closed.
                            editor.putBoolean("isOpenAdOpen", false);
                            editor.apply();

                            Bundle bundle = new Bundle();
                            bundle.putString("AdmobAppOpen_Method","AdmobAppOpenAdsDismiss");
                            firebaseAnalytics.logEvent("AdmobAppOpen_AdsDismiss", bundle);

                            fetchAd();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // The ad that failed is dropped and a new one is fetched.
                            AppOpenManager.this.appOpenAd = null;
                            Bundle bundle = new Bundle();
                            bundle.putString("AdmobAppOpen_Method", String.valueOf(adError.getCode()));
                            firebaseAnalytics.logEvent("AdmobAppOpen_AdsShowError", bundle);

                            fetchAd();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            //Save bool
                            final SharedPreferences prefs = Cocos2dxActivity.getContext().getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putBoolean("isOpenAdOpen", true);
                            editor.apply();

                            Bundle bundle = new Bundle();
                            bundle.putString("AdmobAppOpen_Method","AdmobAppOpenAdsShown");
                            firebaseAnalytics.logEvent("AdmobAppOpen_AdsShown", bundle);
                            AppOpenManager.this.count++;
                            // isShowingAd becomes true only here, once the ad is actually on
                            // screen, and is reset in onAdDismissedFullScreenContent.
                            isShowingAd = true;
                        }
                    };
            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            // Uses the activity most recently recorded by the lifecycle callbacks.
            appOpenAd.show(currentActivity);

        } else {
            Log.d(LOG_TAG, "Can not show ad.");
            fetchAd();
        }

    }

    /**
     * Runs on every process ON_START through AppOpenManager_LifecycleAdapter. It shows an ad only
     * if the game has set openAdShow and none of adOpenBool, rectads or isOpenAdmoreapp is true.
     * Example: returning while an AppLovin rewarded video is open leaves adOpenBool true, so no
     * app-open ad is shown.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        this.count++;

        // Fetch Scene bool
        final SharedPreferences prefs = Cocos2dxActivity.getContext().getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
        boolean openAdShow = prefs.getBoolean("openAdShow", false);
        if (openAdShow){
            // Fetch InterstitialReward Open bool
            final SharedPreferences isInterRewardAdOpen = Cocos2dxActivity.getContext().getSharedPreferences("isInterRewardAdOpen", Context.MODE_PRIVATE);
            boolean adOpenBool = isInterRewardAdOpen.getBoolean("adOpenBool", false);
            boolean rectAdsOpen = prefs.getBoolean("rectads", false);

            // Fetch MoreApp Open bool
            final SharedPreferences isOpenAdmoreapp = Cocos2dxActivity.getContext().getSharedPreferences("isOpenAdmoreapp", Context.MODE_PRIVATE);
            boolean isOpenAdmoreappBool = isOpenAdmoreapp.getBoolean("isOpenAdmoreapp", false);

            // If the three flags are clear but no fresh ad is held, showAdIfAvailable starts a
            // fetch instead.
            if (!adOpenBool && !rectAdsOpen && !isOpenAdmoreappBool) {
                showAdIfAvailable();
            }
        }
        Log.d(LOG_TAG, "onStart");
    }

    /**
     * Starting or resuming an activity makes it the target for the next show.
     */
    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        currentActivity = null;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {

    }


}
