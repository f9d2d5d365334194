// Stand-in for Google Mobile Ads (an ad service, not part of this project): only what the game calls.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
