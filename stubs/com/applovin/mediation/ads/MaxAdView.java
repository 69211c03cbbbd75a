// Stand-in for the AppLovin SDK: only the members this app calls. No ad server is here, so no ad
// ever fills; the SDK reports itself initialised.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.widget.FrameLayout;

/** A MAX banner view that can be added to a layout; it never fills. */
public class MaxAdView extends FrameLayout {
    public MaxAdView(String adUnitId, Activity activity) {
        super(activity);
    }

    public void loadAd() {
    }
}
