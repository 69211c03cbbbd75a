/*
 * Static helpers that create, load and show banner and interstitial ads from Google Mobile Ads and
 * AppLovin MAX, using unit ids held in Constant. Banners are built per call and added to the
 * caller's layout, and the AdMob ones load only when Constant.isNetworkAvailable passes.
 * Interstitials are loaded ahead into static fields and shown later by the matching show method.
 * That method does nothing until a load has stored a ready ad, so a load call must come first.
 */
package fonts.manager.emui;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class AdsUtility {

    /**
     * Last AdMob interstitial that loaded; set by the load callback, cleared on a failed load, and
     * not cleared after it is shown.
     */
    private static InterstitialAd interstitialAd;
    /**
     * Replaced by a new instance on each loadMaxInterstitial call.
     */
    private static MaxInterstitialAd applovinInterstitial;

    public static void loadAdmobBanner(Activity activity, LinearLayout layoutView) {
        if (Constant.isNetworkAvailable(activity)) {
            AdView adView = new AdView(activity);
            adView.setAdUnitId(Constant.ADMOB_BANNER);
            adView.setAdSize(AdSize.BANNER);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            layoutView.addView(adView);
        }
    }

    public static void loadLargeBanner(Activity activity, LinearLayout layoutView, ImageView adReplacement) {
        if (Constant.isNetworkAvailable(activity)) {
            AdView adView = new AdView(activity);
            adView.setAdUnitId(Constant.ADMOB_BANNER);
            adView.setAdSize(AdSize.LARGE_BANNER);

            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            layoutView.addView(adView);
            // Once the large banner loads, the replacement image is hidden; if the ad never loads,
            // the image stays visible.
            adView.setAdListener(new AdListener() {

                @Override
                public void onAdLoaded() {
                    adReplacement.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Converts the container width from pixels to dp and asks for an anchored adaptive banner of
     * that width for the current orientation.
     */
    public static AdSize getAdSize(Activity activity, FrameLayout adContainerView) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = adContainerView.getWidth();
        float density = outMetrics.density;

        // Fall back to the screen width while the container is not laid out yet
        if (widthPixels == 0) {
            widthPixels = outMetrics.widthPixels;
        }
        // Example: an unmeasured container on a 1080 px wide screen with density 2.625 gives 1080
        // / 2.625 = 411.4, truncated to 411 dp.
        int adWidth = (int) (widthPixels / density);

        return AdSize
                .getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }

    /**
     * Builds and loads a MAX banner with no network check, at full parent width and the height
     * given by R.dimen.banner_height.
     */
    public static void maxBanner(Activity activity, LinearLayout layoutView) {
        MaxAdView adView = new MaxAdView(Constant.MAX_BANNER, activity);
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int heightPx = activity.getResources().getDimensionPixelSize(R.dimen.banner_height);
        adView.setLayoutParams(new FrameLayout.LayoutParams(width, heightPx));
        layoutView.addView(adView);
        adView.loadAd();
    }

    public static void loadInterstitialAd(Context context) {
        if (Constant.isNetworkAvailable(context)) {
            InterstitialAd.load(context, Constant.ADMOB_INTERSTITIAL, new AdRequest.Builder().build(),
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd loadedAd) {
                            // Kept in a static field so showInterstitialAds can show it later,
                            // from any activity passed in.
                            interstitialAd = loadedAd;
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            interstitialAd = null;
                        }
                    });
        }
    }

    public static void loadMaxInterstitial(Activity activity) {
        applovinInterstitial = new MaxInterstitialAd(Constant.MAX_INTERSTITIAL, activity);
        applovinInterstitial.loadAd();
    }

    public static void showInterstitialAds(Activity context) {
        if (Constant.isNetworkAvailable(context)) {
            if (interstitialAd != null) {
                interstitialAd.show(context);
            }
        }
    }

    public static void showMaxInterstitial(Activity activity) {
        if (Constant.isNetworkAvailable(activity)) {
            // Nothing loads the MAX interstitial for premium users or sessions that started offline
            if (applovinInterstitial != null && applovinInterstitial.isReady()) {
                applovinInterstitial.showAd();
            }
        }
    }

}
