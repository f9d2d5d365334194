/*
 * Loads, shows and tracks AppLovin interstitial and rewarded-video ads for the game activity, and
 * logs each request, load, show and close to Firebase Analytics. The constructor starts SDK
 * initialisation. When initialisation completes, the callback sets the age-restricted flag from
 * resource config and, unless ageTag is "yes", starts the first interstitial and rewarded loads. A
 * loaded interstitial is held in the static currentAd, which the show method uses and adHidden
 * clears before asking for the next one. This object is the listener for every SDK callback and
 * tells the two ad kinds apart by the type strings "REGULAR" and "VIDEOA". It writes ad-open and
 * reward flags into SharedPreferences for other code to read.
 */
package com.quavefen.PrincessBirdTraining;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppLovinAdsManager implements AppLovinAdLoadListener, AppLovinAdDisplayListener, AppLovinAdClickListener, AppLovinAdVideoPlaybackListener, AppLovinAdRewardListener {

    private final AppActivity activity;
    /**
     * These config values are read from app resources when the class is first loaded, so
     * Cocos2dxActivity must already have a context before this class is first used.
     */
    private static final boolean isTestMode = Cocos2dxActivity.getContext().getResources().getBoolean(R.bool.isTestMode);

    private static final int isFamilyTag = Cocos2dxActivity.getContext().getResources().getInteger(R.integer.isFamilyTag);
    private static final int isAgeOfConsent = Cocos2dxActivity.getContext().getResources().getInteger(R.integer.isAgeOfConsent);
    private static final String ageTag = Cocos2dxActivity.getContext().getResources().getString(R.string.ageTag);
    /**
     * If iskids is "yes", cacheApplovinInterstitial never requests an interstitial. If
     * isRewardedAds is false, CacheApplovinRewardVideo never preloads a rewarded video.
     */
    private static final String iskids = Cocos2dxActivity.getContext().getResources().getString(R.string.iskids);
    private static final boolean isRewardedAds = Cocos2dxActivity.getContext().getResources().getBoolean(R.bool.isRewardedAds);
    private static final boolean BannerPosition = Cocos2dxActivity.getContext().getResources().getBoolean(R.bool.bannerPosTop);
    private static final int AppOrientation = Cocos2dxActivity.getContext().getResources().getInteger(R.integer.AppOrientation);
    /**
     * The cached interstitial, and non-null means one is ready to show. It is set only in
     * adReceived for "REGULAR" ads and cleared in adHidden. It is static, so every instance shares
     * it.
     */
    private static AppLovinAd currentAd = null;
    /**
     * Both ad objects are created in the constructor, so the show and readiness methods must only
     * be called after an instance has been built.
     */
    private static AppLovinInterstitialAdDialog AppLovinInterAd;
    private static AppLovinIncentivizedInterstitial AppLovinRewardAd;
    private static FirebaseAnalytics firebaseAnalytics;

    public  AppLovinAdsManager(AppActivity activity){
        this.activity = activity;
        firebaseAnalytics = FirebaseAnalytics.getInstance(activity);


        // The mediation provider is set before initializeSdk so that it is in place when
        // initialisation runs.
        AppLovinSdk.getInstance(activity).setMediationProvider("max");
        // Initialisation completes through this callback, so ad loading starts only there. The
        // display objects below are created right away and already exist when the first ad
        // arrives.
        AppLovinSdk.getInstance(activity).initializeSdk(new AppLovinSdk.SdkInitializationListener()
        {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration)
            {
                // AppLovin SDK is initialized, start loading ads

                if ((ageTag.equalsIgnoreCase("MA"))||(ageTag.equalsIgnoreCase(""))){
                    AppLovinPrivacySettings.setIsAgeRestrictedUser(false, Cocos2dxActivity.getContext());
                } else {
                    AppLovinPrivacySettings.setIsAgeRestrictedUser(true, Cocos2dxActivity.getContext());
                }
                Log.d("AdsConfigApplovin","  AGE Tag  " + ageTag  + "  IsCOPPA  " + AppLovinPrivacySettings.isAgeRestrictedUser(Cocos2dxActivity.getContext()));

                // If ageTag is "yes", nothing is loaded here. Any other value starts both the
                // interstitial and the rewarded load.
                if (ageTag.equalsIgnoreCase("yes")) {} else {
                    ApplovinInterstitialStart();
                    ApplovinRewardStart();
                }
            }
        });

        // The dialog reports display, click and playback events to this object. These drive the
        // adDisplayed and adHidden bookkeeping for interstitials.
        AppLovinInterAd = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(activity), activity);
        AppLovinInterAd.setAdDisplayListener(this);
        AppLovinInterAd.setAdClickListener(this);
        AppLovinInterAd.setAdVideoPlaybackListener(this);
        AppLovinRewardAd = AppLovinIncentivizedInterstitial.create(activity);
    }

    /**
     * This is the entry point used at initialisation, when nothing is cached at show time, and
     * after each close. It only delegates to the cache method.
     */
    public void ApplovinInterstitialStart(){
        cacheApplovinInterstitial();
    }

    public void ApplovinRewardStart(){
        CacheApplovinRewardVideo();
    }

    /**
     * Requests an interstitial only if iskids is not "yes" and nothing is cached yet. The Firebase
     * request event is logged only when a load is actually sent. The result arrives in adReceived
     * or failedToReceiveAd.
     */
    public void cacheApplovinInterstitial() {
        if (!iskids.equalsIgnoreCase("yes")){
            Log.d("Applovin Cache","CacheRequest");
            if (currentAd == null) {  Log.d("AdsConfigApplovinCache","  AGE Tag  " + ageTag  + "  IsCOPPA  " + AppLovinPrivacySettings.isAgeRestrictedUser(activity));
                Bundle bundle = new Bundle();
                bundle.putString("Applovin_Interstitial_Method","FullAdRequest");
                firebaseAnalytics.logEvent("Applovin_InterstitialEvent_FullAdRequest", bundle);
                AppLovinSdk.getInstance(activity).getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL,this);
            } else { }
        } else { }
    }

    /**
     * If nothing is cached, the show call becomes a load request and nothing appears. Callers can
     * check isApplovinInterstitialLoaded first.
     */
    public void showApplovinInterstitial(){
        if (currentAd != null) {
            Log.d("ApplovinShow", " FullAd " );
            // currentAd is not cleared here. It is cleared in adHidden once the dialog closes, and
            // that method then requests the next ad.
            AppLovinInterAd.showAndRender(currentAd);
        } else {
            ApplovinInterstitialStart();
        }
    }

    public boolean isApplovinInterstitialLoaded(){
        if (currentAd != null) {
            return true;
        }else{
            return false;
        }
    }

    /**
     * Readiness is not tracked in a field. It is read from AppLovinRewardAd.isAdReadyToDisplay in
     * the display and readiness methods.
     */
    public void CacheApplovinRewardVideo() {
        if (isRewardedAds) {
            Log.d("ApplovinRewardID","ApplovinRewardID");
            Log.d("AdsConfigALRewardCache","Applovin " + " AGE Tag  " + ageTag  + "  IsCOPPA  " + AppLovinPrivacySettings.isAgeRestrictedUser(activity));
            AppLovinRewardAd.preload(this);
            Bundle bundle = new Bundle();
            bundle.putString("Applovin_RewardedVideo_Method","RewardAd Request");
            firebaseAnalytics.logEvent("Applovin_RewardedEvent_RewardAdRequest", bundle);
        } else { }
    }

    public void displayApplovinRewardVideo() {
        if (AppLovinRewardAd.isAdReadyToDisplay()) {
            // Does nothing if no rewarded ad is ready. This object is passed as each of the four
            // listeners, so reward, playback, display and click events all come back to the
            // methods below.
            AppLovinRewardAd.show(activity, this, this, this, this);
        }else {  }
    }

    public boolean isApplovinRewardVideoReady() {
        if (AppLovinRewardAd.isAdReadyToDisplay()) {
            return true;
        }else {
            return false; }
    }

    /**
     * Both the interstitial load and the rewarded preload report here. Only a "REGULAR" ad is
     * stored; for "VIDEOA" the receipt is only logged.
     */
    @Override
    public void adReceived(AppLovinAd ad) {

        if (ad.getType().toString().equals("REGULAR")){
            currentAd = ad;
            Bundle bundle = new Bundle();
            bundle.putString("Applovin_Interstitial_Method","onAdLoaded");
            firebaseAnalytics.logEvent("Applovin_InterstitialEvent_AdLoaded", bundle);
            Log.d("Applovin", "REGULAR Applovin adReceived");

        } else if (ad.getType().toString().equals("VIDEOA")){
            Bundle bundle = new Bundle();
            bundle.putString("Applovin_Reward_Method","onAdLoaded");
            firebaseAnalytics.logEvent("Applovin_RewardedVideo_AdLoaded", bundle);
            Log.d("Applovin", "VIDEOA ApplovinReward adReceived");
        }
        Log.d("AdsConfigApplovinLoad","  AGE Tag  " + ageTag  + "  IsCOPPA  " + AppLovinPrivacySettings.isAgeRestrictedUser(activity));
    }

    /**
     * The error code is logged, but no retry is scheduled here. The next load happens only when a
     * start or show method is called again.
     */
    @Override
    public void failedToReceiveAd(int errorCode) {
        Bundle bundle = new Bundle();
        bundle.putString("Applovin_Interstitial_Errorcode",  String.valueOf(errorCode));
        bundle.putString("Applovin_Interstitial_Method","onAdFailedToLoad");
        firebaseAnalytics.logEvent("Applovin_InterstitialEvent_AdLoadFail", bundle);
        Log.d("Applovin", "Applovin failedToReceiveAd " + errorCode);
    }

    /**
     * Both ad kinds set the shared adOpenBool flag to true. AppOpenManager.onStart reads that flag
     * and skips its own ad while this one is on screen.
     */
    @Override
    public void adDisplayed(AppLovinAd ad) {

        if (ad.getType().toString().equals("REGULAR")){
            adOpenBool(true);
            Log.d("Applovin", "REGULAR Applovin adDisplayed");
            Bundle bundle = new Bundle();
            bundle.putString("Applovin_Interstitial_Method","onAdOpened");
            firebaseAnalytics.logEvent("Applovin_InterstitialEvent_AdShown", bundle);
        } else if (ad.getType().toString().equals("VIDEOA")) {
            adOpenBool(true);
            Log.d("Applovin", "VIDEOA Applovin adDisplayed");
            Bundle bundle = new Bundle();
            bundle.putString("Applovin_Reward_Method","onAdOpened");
            firebaseAnalytics.logEvent("Applovin_RewardEvent_AdShown", bundle);
        }
        Log.d("AdsConfigApplovinShow","  AGE Tag  " + ageTag  + "  IsCOPPA  " + AppLovinPrivacySettings.isAgeRestrictedUser(activity));
    }

    /**
     * Closing an ad resets the open flag and immediately requests a replacement of the same kind.
     */
    @Override
    public void adHidden(AppLovinAd ad) {

        if (ad.getType().toString().equals("REGULAR")){
            adOpenBool(false);
            Log.d("Applovin", "REGULAR Applovin adHidden");
            // currentAd must be cleared before ApplovinInterstitialStart. Otherwise
            // cacheApplovinInterstitial would see a cached ad and skip the load.
            currentAd = null;
            Bundle bundle = new Bundle();
            bundle.putString("Applovin_Interstitial_Method","onAdClosed");
            firebaseAnalytics.logEvent("Applovin_InterstitialEvent_AdClosed", bundle);
            ApplovinInterstitialStart();
        } else if (ad.getType().toString().equals("VIDEOA")) {
            adOpenBool(false);
            Log.d("Applovin", "VIDEOA Applovin adHidden");
            Bundle bundle = new Bundle();
            bundle.putString("Applovin_Reward_Method","onAdClosed");
            firebaseAnalytics.logEvent("Applovin_RewardEvent_AdClosed", bundle);
            ApplovinRewardStart();
        }
    }

    @Override
    public void adClicked(AppLovinAd appLovinAd) {
        Log.d("Applovin", "Applovin adClicked");
    }

    @Override
    public void validationRequestFailed(AppLovinAd ad, int responseCode) {}

    @Override
    public void userDeclinedToViewAd(AppLovinAd ad) {}

    @Override
    public void videoPlaybackBegan(AppLovinAd ad) {}

    /**
     * The reward is granted here, not in userRewardVerified. Only a "VIDEOA" ad watched to the end
     * sets AllowApplovin to true in Cocos2dxPrefsFile. percentViewed is ignored, so a partial view
     * grants nothing.
     */
    @Override
    public void videoPlaybackEnded(AppLovinAd ad, double percentViewed, boolean fullyWatched)
    {

        if (ad.getType().toString().equals("REGULAR")){
            if (fullyWatched ) {
                Log.d("Applovin", "REGULAR Applovin FULL SHOW");
            }
        } else if (ad.getType().toString().equals("VIDEOA")) {
            if (fullyWatched ) {
                Log.d("Applovin", "VIDEOA Applovin FULL SHOW");
                Log.d("AllowApplovin", "Allow");


                final SharedPreferences prefs = Cocos2dxActivity.getContext().getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("AllowApplovin", true);
                // commit writes synchronously, so the reward flag is stored before this method
                // returns. adOpenBool uses apply instead.
                editor.commit();
                Bundle bundle = new Bundle();
                bundle.putString("Applovin_RewardedVideo_Method","RewardAd Shown");
                firebaseAnalytics.logEvent("Applovin_RewardedEvent_RewardAdShown", bundle);

            }
        }
    }

    @Override
    public void userOverQuota(AppLovinAd ad, Map<String, String> response) {}

    @Override
    public void userRewardRejected(AppLovinAd ad, Map<String, String> response) {}

    @Override
    public void userRewardVerified(AppLovinAd ad, Map map) {}

    /**
     * Stores whether an interstitial or rewarded ad is on screen, in its own preferences file and
     * key. AppOpenManager.onStart reads the same file and key.
     */
    public static void adOpenBool(boolean open){
        //Save bool
        final SharedPreferences isInterRewardAdOpen = Cocos2dxActivity.getContext().getSharedPreferences("isInterRewardAdOpen", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor1 = isInterRewardAdOpen.edit();
        editor1.remove("adOpenBool");
        editor1.putBoolean("adOpenBool",open);
        editor1.apply();
    }

}
