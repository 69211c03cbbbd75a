// Stand-in for the AppLovin SDK: only the members this app calls. No ad server is here, so no ad
// ever fills; the SDK reports itself initialised.
package com.applovin.mediation.ads;

import android.app.Activity;

public class MaxInterstitialAd {
    public MaxInterstitialAd(String adUnitId, Activity activity) {
    }

    public void loadAd() {
    }

    /** No ad ever loads. */
    public boolean isReady() {
        return false;
    }

    public void showAd() {
    }
}
