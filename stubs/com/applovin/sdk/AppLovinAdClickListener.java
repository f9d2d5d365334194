// Stand-in for the AppLovin SDK (an ad service, not part of this project): only what the game calls.
package com.applovin.sdk;

public interface AppLovinAdClickListener {
    void adClicked(AppLovinAd ad);
}
