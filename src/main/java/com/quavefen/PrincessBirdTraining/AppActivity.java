package com.quavefen.PrincessBirdTraining;

import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity. It creates the ad managers once the engine's context is set, and keeps
 * them where the game's calls reach them.
 */
public class AppActivity extends Cocos2dxActivity {

    public static AppLovinAdsManager appLovinAdsManager;
    public static AppOpenManager appOpenManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appLovinAdsManager = new AppLovinAdsManager(this);
        appOpenManager = new AppOpenManager(this);
    }
}
