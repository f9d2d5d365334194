// Stand-in for the AppLovin SDK (an ad service, not part of this project): only what the game calls.
// The interstitial's type reads "REGULAR" and the rewarded ad's "VIDEOA".
package com.applovin.sdk;

public enum AppLovinAdType {
    REGULAR("REGULAR"),
    INCENTIVIZED("VIDEOA");

    private final String label;

    AppLovinAdType(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
