/*
 * Drives the app's home screen, which links to the help, font-list, rating, sharing and purchase
 * screens and holds a navigation drawer. onCreate reads the "isPurchase" preference to choose
 * premium or ad-supported mode. For non-premium users with a network, showGDPR runs the consent
 * flow, which leads to initializeMobileAdsSdk; that method runs at most once and loads AdMob and
 * AppLovin banners and interstitials into fields that ShowInterstitialAd later reads after each
 * navigation button. Several strings fetched through Constant.getString decide the links, text and
 * images shown in the drawer, advert dialog and exit dialog. Back presses close the drawer first
 * and otherwise open an exit dialog whose button finishes the activity.
 */
package fonts.manager.emui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinMediationProvider;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.navigation.NavigationView;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.onesignal.OneSignal;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

public class ActivityMain extends AppCompatActivity {

    /**
     * Set to this in onCreate and used as the Context for intents, dialogs and ad loads, including
     * inside lambdas and anonymous classes.
     */
    ActivityMain activity;
    CardView helpBtn, newBtn, trendBtn, rateBtn, shareBtn, moreBtn;
    NavigationView navigationView;
    private DrawerLayout myDrawer;
    private ActionBarDrawerToggle myToggle;
    /**
     * Read only in onCreate, so a purchase made while this activity is alive does not change it
     * until the activity is recreated.
     */
    boolean isPremium;
    SharedPreferences sharedPref;
    /**
     * Shown in the About dialog and stays null if the package lookup in onCreate throws.
     */
    String versionName;
    /**
     * Only used by show_exit, which resets it for every new exit dialog so that dialog's banner
     * loads once.
     */
    private boolean initialLayoutComplete = false;
    private ConsentInformation consentInformation;
    /**
     * Holds a loaded AdMob interstitial. Every full-screen callback sets it back to null, so each
     * loaded ad is shown at most once, and later calls to ShowInterstitialAd fall back to
     * AppLovin.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Stays null until the AppLovin SDK reports initialization and LoadMaxInterstitial creates it.
     */
    MaxInterstitialAd applovinInterstitial;
    /**
     * showGDPR can reach initializeMobileAdsSdk twice, once right away and once from the consent
     * callback. This flag lets only the first caller run the setup.
     */
    private final AtomicBoolean isMobileAdsInitializeCalled = new AtomicBoolean(false);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        activity = ActivityMain.this;

        bindComponents();

        sharedPref = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        // A missing key counts as false, so a fresh install starts in non-premium mode.
        isPremium = sharedPref.getBoolean("isPurchase", false);

        // Runs on every onCreate, whatever the premium state.
        OneSignal.getUser().getPushSubscription().optIn();

        // A non-premium user who is offline at launch skips the consent flow, so no ad SDK starts
        // this session and ShowInterstitialAd finds both interstitial fields null.
        if (!isPremium) {
            if (Constant.isNetworkAvailable(ActivityMain.this)) {
                showGDPR();
            }
        } else {
            // Sets the static flag that ActivityHow checks before adding its banners, then swaps
            // in the pro icon and label.
            Constant.PREMIUM = true;
            ((ImageView)findViewById(R.id.main_pro_img)).setImageResource(R.drawable.pro_icon);
            ((TextView)findViewById(R.id.main_pro_txt)).setText(getString(R.string.premium_version));
        }

        helpBtn.setOnClickListener(v -> {
            startActivity(new Intent(ActivityMain.this, ActivityHow.class));
            // Called after startActivity, so the user is taken to the new screen whether or not an
            // interstitial is available.
            ShowInterstitialAd();
        });

        newBtn.setOnClickListener(v -> {
            Intent intent = new Intent(ActivityMain.this, ActivityFonts.class);
            // "fonts" selects which list the font screen shows. The two colour extras are
            // six-digit hex strings with no leading '#'.
            intent.putExtra("fonts", "fontnew");
            intent.putExtra("name", "New Fonts");
            intent.putExtra("color1", "0185c5");
            intent.putExtra("color2", "015e8b");
            startActivity(intent);
            ShowInterstitialAd();
        });

        trendBtn.setOnClickListener(v -> {
            Intent intent = new Intent(ActivityMain.this, ActivityFonts.class);
            intent.putExtra("fonts", "fonttrend");
            intent.putExtra("name", "Trending Fonts");
            intent.putExtra("color1", "b71c1c");
            intent.putExtra("color2", "8e0000");
            startActivity(intent);
            ShowInterstitialAd();
        });

        rateBtn.setOnClickListener(v -> Constant.ratingApp(activity));

        shareBtn.setOnClickListener(v -> Constant.shareApp(activity));

        moreBtn.setOnClickListener(v -> startActivity(new Intent(activity, ActivityPrime.class)));

        try {
            // The flag 0 requests only the basic package info, which is enough for versionName.
            versionName = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Both description ids are the app name. syncState must follow addDrawerListener so the
        // drawer icon matches the drawer's current open or closed state.
        myToggle = new ActionBarDrawerToggle(activity, myDrawer, R.string.app_name, R.string.app_name);
        myDrawer.addDrawerListener(myToggle);
        myToggle.syncState();

        // Throws if the theme provides no action bar, since the drawer toggle is driven through
        // the home button.
        ActionBar actionBar = Objects.requireNonNull(getSupportActionBar());
        actionBar.setDisplayHomeAsUpEnabled(true);

        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.nav_store:
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Constant.PLAY_STORE_LINK)));
                        break;

                    case R.id.buy_pro:
                        startActivity(new Intent(activity, ActivityPrime.class));
                        break;

                    case R.id.nav_rate:
                        Constant.ratingApp(activity);
                        break;

                    case R.id.nav_share:
                        Constant.shareApp(activity);
                        break;

                    case R.id.nav_about:
                        AboutCode();
                        break;

                    case R.id.our_blogger:
                        // If the remote "unity_rewarded_id" string is empty, this falls back to
                        // Constant.WEBSITE_LINK; otherwise the string itself is opened as a URI.
                        if (Constant.getString(activity, "unity_rewarded_id").equals("")) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Constant.WEBSITE_LINK)));
                        } else {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Constant.getString(activity, "unity_rewarded_id"))));
                        }
                        break;

                    case R.id.nav_contact:
                        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                        // ACTION_SENDTO with a bare "mailto:" URI limits the chooser to email
                        // apps, and the recipient and subject come from the extras.
                        emailIntent.setData(Uri.parse("mailto:"));
                        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{getResources().getString(R.string.email)});
                        emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + " Query");
                        startActivity(Intent.createChooser(emailIntent, "Send Via"));
                        break;

                    case R.id.nav_notice:
                        CopyRight();
                        break;

                    case R.id.nav_fontfix: {
                        Intent intent = new Intent(activity, ActivityDetail.class);
                        intent.putExtra("title", "Default Font");
                        // Passes a raw resource id as the image. The theme file name is built by
                        // appending ".hwt" to the font name, giving "default_font.hwt".
                        intent.putExtra("image", R.raw.roboto);
                        intent.putExtra("font_name", "default_font");
                        intent.putExtra("url_theme", "default_font" + ".hwt");
                        intent.putExtra("font_type", "trendfont");
                        intent.putExtra("color1", "4CAF50");
                        intent.putExtra("color2", "388E3C");
                        startActivity(intent);
                        break;
                    }

                    case R.id.action_privacy:
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Constant.PRIVACY_POLICY)));
                        break;
                }
                // Runs for every item, including ids that match no case, and returning true marks
                // the item as handled.
                myDrawer.closeDrawer(GravityCompat.START);
                return true;
            }
        });
    }

    private void bindComponents() {
        helpBtn = findViewById(R.id.help_btn);
        newBtn = findViewById(R.id.new_fonts);
        trendBtn = findViewById(R.id.main_btn);
        rateBtn = findViewById(R.id.rate_btn);
        shareBtn = findViewById(R.id.share_btn);
        moreBtn = findViewById(R.id.more_btn);
        myDrawer = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.navigation_menu);
    }

    private void AboutCode() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // Inflated with a null root because AlertDialog supplies the parent; this is why the lint
        // warning is suppressed.
        @SuppressLint("InflateParams") View v = getLayoutInflater().inflate(R.layout.layout_about, null);

        TextView appVersion = v.findViewById(R.id.app_version);
        appVersion.setText(versionName);
        builder.setPositiveButton("OK !", (dialog, i) -> dialog.dismiss());
        builder.setView(v);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void CopyRight() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Copyright Notice");
        builder.setMessage(getString(R.string.copyright_notice));
        builder.setCancelable(true);
        builder.setNegativeButton("Close", (dialog, id) -> dialog.cancel());
        builder.create().show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_advert, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.icon_advert){
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            @SuppressLint("InflateParams") View v = getLayoutInflater().inflate(R.layout.layout_advert, null);

            TextView advertText = v.findViewById(R.id.advert_text);
            // Falls back to the connect-to-internet message when the remote "refer_text" string is
            // empty.
            if (Constant.getString(activity, "refer_text").equals("")) {
                advertText.setText(getResources().getString(R.string.connect_internet));
            } else {
                advertText.setText(Constant.getString(this, "refer_text"));
            }

            ImageView advertImage = v.findViewById(R.id.advert_image);
            // Glide loads the image from the remote "coin_to_rupee_text" value. It shows
            // pic_loading while loading and not_available if the load fails.
            Glide.with(activity)
                    .load(Constant.getString(activity, "coin_to_rupee_text"))
                    .placeholder(R.drawable.pic_loading)
                    .error(R.drawable.not_available)
                    .into(advertImage);

            builder.setPositiveButton("Explore", (dialog, i) -> {
                // An empty "admob_app_id" string shows an error toast; otherwise the value is
                // opened as a browsable link.
                if (Constant.getString(activity, "admob_app_id").equals("")) {
                    Toast.makeText(activity, "Something Went Wrong !", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setData(Uri.parse(Constant.getString(activity, "admob_app_id")));
                    startActivity(intent);
                }
            });
            builder.setNegativeButton("Cancel", (dialog, i) -> dialog.dismiss());
            // The dialog is not cancelable, so only Explore or Cancel closes it.
            builder.setCancelable(false);
            builder.setView(v);

            AlertDialog dialog = builder.create();
            dialog.show();
            // getButton returns the buttons only after show() has built the dialog, which is why
            // the colours are set afterwards.
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#89060b"));
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#00695c"));
        }

        // The advert branch does not return, so every item still reaches the drawer toggle, which
        // consumes the home-button press that opens the drawer.
        if (myToggle.onOptionsItemSelected(item))
            return true;

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The first back press with the drawer open only closes it. Leaving the app always goes
        // through the exit dialog.
        if (myDrawer.isDrawerOpen(GravityCompat.START)) {
            myDrawer.closeDrawer(GravityCompat.START);
        } else {
            show_exit();
        }
    }

    private void show_exit() {

        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_exit);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Not cancelable, so back presses and outside touches are ignored and only the dialog's
        // buttons close it.
        dialog.setCancelable(false);
        AppCompatButton cancel_btn = dialog.findViewById(R.id.cancel_btn);
        AppCompatButton add_btn = dialog.findViewById(R.id.add_btn);
        AppCompatButton pro_btn = dialog.findViewById(R.id.pro_btn);
        ImageView img_exit = dialog.findViewById(R.id.img_exit);
        FrameLayout adContainerView = dialog.findViewById(R.id.adView_exit);
        // When offline, neither branch runs, so the image and the container keep their layout
        // defaults.
        if (Constant.isNetworkAvailable(activity)) {
            // An empty remote "admob_banner_id" string means an AdMob banner is used, for
            // non-premium users only. Otherwise the banner container is hidden and the string is
            // loaded as the image's URL.
            if (Constant.getString(activity, "admob_banner_id").equals("")) {
                img_exit.setVisibility(View.GONE);
                if (!isPremium) {
                    // Each dialog gets a new banner, so its setup waits for that dialog's first layout.
                    initialLayoutComplete = false;
                    AdView adView = new AdView(activity);
                    adContainerView.addView(adView);
                    adContainerView
                            .getViewTreeObserver()
                            .addOnGlobalLayoutListener(
                                    () -> {
                                        if (!initialLayoutComplete) {
                                            initialLayoutComplete = true;
                                            adView.setAdUnitId(Constant.ADMOB_BANNER);
                                            adView.setAdSize(AdsUtility.getAdSize(activity, adContainerView));
                                            AdRequest adRequest = new AdRequest.Builder().build();
                                            adView.loadAd(adRequest);
                                        }
                                    });
                }
            } else {
                adContainerView.setVisibility(View.GONE);
                Glide.with(activity)
                        .load(Constant.getString(activity, "admob_banner_id"))
                        .error(R.drawable.not_available)
                        .into(img_exit);
            }
        }

        // Registered in every case, and it opens the remote "admob_interstital_id" string as a URI
        // when the image is tapped.
        img_exit.setOnClickListener(view -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Constant.getString(activity, "admob_interstital_id")))));

        cancel_btn.setOnClickListener(view -> dialog.dismiss());

        // Opens the purchase screen without dismissing the dialog, so the dialog is still there
        // when the user comes back.
        pro_btn.setOnClickListener(v -> startActivity(new Intent(activity, ActivityPrime.class)));

        add_btn.setOnClickListener(view -> {
            // Dismissing before finish ensures the dialog is closed before the activity is
            // destroyed.
            dialog.dismiss();
            finish();
        });

        dialog.show();
    }

    /**
     * requestConsentInfoUpdate is asynchronous. Its success callback shows the consent form if one
     * is needed and then starts the SDKs if ads are allowed. Errors are only logged, which leaves
     * ads off.
     */
    public void showGDPR() {
        ConsentRequestParameters params = new ConsentRequestParameters
                .Builder()
                .setTagForUnderAgeOfConsent(false)
                .build();

        consentInformation = UserMessagingPlatform.getConsentInformation(activity);
        consentInformation.requestConsentInfoUpdate(
                activity,
                params,
                () -> UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                        activity,
                        loadAndShowError -> {
                            if (loadAndShowError != null) {
                                Log.w("ContentValues", String.format("%s: %s",
                                        loadAndShowError.getErrorCode(),
                                        loadAndShowError.getMessage()));
                            }
                            if (consentInformation.canRequestAds()) {
                                initializeMobileAdsSdk();
                            }
                        }
                ),
                requestConsentError -> Log.w("ContentValues", String.format("%s: %s",
                        requestConsentError.getErrorCode(),
                        requestConsentError.getMessage())));

        // Checks consent already stored from an earlier session, so ads can start without waiting
        // for the update. The flag in initializeMobileAdsSdk makes the later callback a no-op.
        if (consentInformation.canRequestAds()) {
            initializeMobileAdsSdk();
        }
    }

    private void initializeMobileAdsSdk() {
        // getAndSet is atomic, so the first caller sees false and runs the setup, and every later
        // caller sees true and returns.
        if (isMobileAdsInitializeCalled.getAndSet(true)) {
            return;
        }

        MobileAds.initialize(activity);

        LinearLayout adContainerView1 = findViewById(R.id.adView1);
        ImageView ad_replacement = findViewById(R.id.ad_replacement);
        AdsUtility.loadLargeBanner(activity, adContainerView1, ad_replacement);

        // The AdMob interstitial request starts right after MobileAds.initialize, without waiting
        // for initialization to finish.
        LoadAdmobInterstitial();

        // The mediation provider must be set before initializeSdk. The MAX banner and interstitial
        // are created only in the initialization callback.
        AppLovinSdk.getInstance(activity).setMediationProvider(AppLovinMediationProvider.MAX);
        AppLovinSdk.initializeSdk(activity, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                AdsUtility.maxBanner(activity, findViewById(R.id.applovin1));

                LoadMaxInterstitial();
            }
        });
    }

    private void LoadAdmobInterstitial() {
        InterstitialAd.load(
                activity,
                Constant.ADMOB_INTERSTITIAL,
                new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                        mInterstitialAd.setFullScreenContentCallback(
                                new FullScreenContentCallback() {
                                    @Override
                                    public void onAdClicked() {
                                        mInterstitialAd = null;
                                    }

                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        mInterstitialAd = null;
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        mInterstitialAd = null;
                                    }

                                    @Override
                                    public void onAdImpression() {
                                        mInterstitialAd = null;
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        mInterstitialAd = null;
                                    }
                                });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // A failed load leaves the field null, so ShowInterstitialAd falls back to
                        // AppLovin.
                        mInterstitialAd = null;
                    }
                });
    }

    private void LoadMaxInterstitial() {
        // Creates the MAX interstitial and starts an asynchronous load. Until the load finishes,
        // isReady() returns false and ShowInterstitialAd skips it.
        applovinInterstitial = new MaxInterstitialAd(Constant.MAX_INTERSTITIAL, activity);
        applovinInterstitial.loadAd();
    }

    /**
     * Shows an ad only for non-premium users with a network, and tries AdMob before AppLovin. For
     * example, on the first tap a loaded AdMob ad shows and its callbacks clear the field. On the
     * next tap the AppLovin ad shows if it is ready, and otherwise nothing is shown.
     */
    private void ShowInterstitialAd() {
        if (!isPremium) {
            if (Constant.isNetworkAvailable(activity)) {
                if (mInterstitialAd != null) {
                    mInterstitialAd.show(activity);
                } else {
                    // The AppLovin interstitial only exists once its SDK has finished initializing
                    if (applovinInterstitial != null && applovinInterstitial.isReady()){
                        applovinInterstitial.showAd();
                    }
                }
            }
        }
    }
}
