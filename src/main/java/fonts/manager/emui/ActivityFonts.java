/*
 * Shows a vertical list of fonts and opens ActivityDetail for the one tapped; the "fonts" intent
 * extra chooses between two hard-coded lists, "fonttrend" or "fontnew". onCreate reads the theme
 * colors and views first, then sets up banner and interstitial ads unless premium or offline, and
 * then builds the chosen list and its adapter. Each click handler looks up the tapped entry in the
 * same list the adapter holds and forwards its fields plus both colors to the detail screen. Each
 * click also advances a counter that decides when an extra interstitial is shown. The menu's
 * refresh item restarts the activity with the same intent.
 */
package fonts.manager.emui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class ActivityFonts extends AppCompatActivity {
    /**
     * Filled only when the "fontnew" branch runs; it stays null in the other branch.
     */
    private List<FontNew> newFonts;
    /**
     * Filled only when the "fonttrend" branch runs; it stays null otherwise.
     */
    private List<FontTrend> fonts_2;
    RecyclerView fontList;
    FontNewAdapter newAdapter;
    FontTrendAdapter trendAdapter;
    ColorDrawable colorDrawable;
    Window window;
    RelativeLayout noInternetLayout;
    /**
     * Hex colour text without the leading '#', read from the "color1" extra; it is parsed here and
     * also passed on unchanged to ActivityDetail.
     */
    String colorprimary;
    /**
     * Same form as colorprimary, from "color2"; it colours the status bar and is forwarded as
     * "color2".
     */
    String colordark;
    /**
     * Click counter for the whole life of this instance; a refresh starts a new instance, so it
     * begins again at 0.
     */
    int counts=0;
    /**
     * Set once the banner frame has first been laid out, so the ad setup inside the layout
     * listener runs a single time.
     */
    private boolean initialLayoutComplete = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fonts);
        // Must run before the next lines, because it sets colordark, colorDrawable and fontList,
        // which the status bar, the action bar and the list setup below all read.
        BindComponents();
        window = getWindow();
        // The extra is prefixed with '#', so "color2" must be six or eight hex digits;
        // Color.parseColor throws IllegalArgumentException on any other text.
        window.setStatusBarColor(Color.parseColor("#" + colordark));

        if (getSupportActionBar() != null) {
            // The title comes from the "name" extra, and the bar uses the primary colour drawable
            // built in BindComponents.
            getSupportActionBar().setTitle(getIntent().getStringExtra("name"));
            getSupportActionBar().setBackgroundDrawable(colorDrawable);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        // Ads are set up only when the premium flag is false and a network is available; otherwise
        // no ad call is made and the banner frames stay empty.
        if (!Constant.PREMIUM){
        if (Constant.isNetworkAvailable(this)) {
            AdsUtility.maxBanner(this, findViewById(R.id.applovin3));
            AdsUtility.loadInterstitialAd(this);
            AdsUtility.loadMaxInterstitial(this);
            // The banner view is created in code and added to the frame, but its unit and size are
            // set later, after layout.
            AdView adView = new AdView(this);
            FrameLayout frameLayout = findViewById(R.id.adView3);

            frameLayout.addView(adView);
            // The listener fires on every layout pass of the tree and is never removed; the flag
            // makes only the first pass configure the banner.
            frameLayout.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
                if (!initialLayoutComplete) {
                    initialLayoutComplete = true;
                    // The unit id and size must be set before loadAd, and the flag keeps them from
                    // being set a second time on the same AdView.
                    adView.setAdUnitId(Constant.ADMOB_BANNER);
                    // The size is computed only now, from the frame after it has been laid out,
                    // rather than in onCreate before any layout.
                    adView.setAdSize(AdsUtility.getAdSize(this, frameLayout));
                    adView.loadAd(new AdRequest.Builder().build());
                }
            });
        }}

        // A LinearLayoutManager built with only a context lays rows out vertically.
        fontList.setLayoutManager(new LinearLayoutManager(this));
        // Tells RecyclerView that adapter changes do not alter the list's own size, so it can skip
        // re-measuring itself.
        fontList.setHasFixedSize(true);
        String fonts=getIntent().getStringExtra("fonts");
        // Only "fonttrend" and "fontnew" are handled; any other value falls through with no
        // adapter set, so the list stays empty.
        switch (fonts){
            case "fonttrend":
                // The list has to exist before the adapter is built, because the adapter is given
                // this same list instance.
                initializeTrendFonts();
                trendAdapter=new FontTrendAdapter(fonts_2, this);
                fontList.setAdapter(trendAdapter);

                trendAdapter.setOnItemClickListener((position, view) -> {
                    // The position indexes fonts_2, the same list instance handed to trendAdapter.
                    // Reordering one without the other would open the wrong font.
                    FontTrend fontTrend = fonts_2.get(position);
                    final Intent intent = new Intent(ActivityFonts.this, ActivityDetail.class);
                    intent.putExtra("title",fontTrend.fontTitle);
                    // Unlike the "fontnew" branch, "image" here holds the value of getImageFont()
                    // rather than an image URL field, and "font_type" records which list the
                    // extras came from.
                    intent.putExtra("image",fontTrend.getImageFont());
                    intent.putExtra("url_theme",fontTrend.fontUrl);
                    intent.putExtra("font_name",fontTrend.fontName);
                    // The "trendfont" tag is what separates these extras from the "newfont" ones
                    // sent by the other branch.
                    intent.putExtra("font_type","trendfont");
                    intent.putExtra("color1",colorprimary);
                    intent.putExtra("color2",colordark);
                    // The item view's context is used to start the detail screen, with every extra
                    // set above.
                    view.getContext().startActivity(intent);
                    // Runs after startActivity on each click, so every tap is counted toward the
                    // interstitial cycle.
                    ShowInterstitialAd();
                });
                break;
            case "fontnew":
                // The network state is checked once, here; going online later does not swap the
                // layouts back until the activity is recreated, for example through the refresh
                // item.
                if(Constant.isNetworkAvailable(this)) {
                    fontList.setVisibility(View.VISIBLE);
                    noInternetLayout.setVisibility(View.GONE);
                } else{
                    fontList.setVisibility(View.GONE);
                    noInternetLayout.setVisibility(View.VISIBLE);
                }
                // The list and adapter are built even when offline, so the entries exist behind
                // the hidden list; only their visibility changes.
                initializeNewFonts();
                newAdapter=new FontNewAdapter(newFonts,this);
                fontList.setAdapter(newAdapter);

                newAdapter.setOnItemClickListener((position, view) -> {
                    // The position indexes newFonts directly. That stays valid only because the
                    // adapter was given this same list instance and nothing reorders or filters
                    // it.
                    FontNew fontNew = newFonts.get(position);
                    final Intent intent = new Intent(ActivityFonts.this, ActivityDetail.class);
                    intent.putExtra("title",fontNew.fontTitle);
                    // "image" carries the entry's image URL string, where the trend branch sends
                    // getImageFont().
                    intent.putExtra("image",fontNew.imageUrl);
                    intent.putExtra("url_theme",fontNew.fontUrl);
                    intent.putExtra("font_name",fontNew.fontName);
                    intent.putExtra("font_type","newfont");
                    intent.putExtra("color1",colorprimary);
                    intent.putExtra("color2",colordark);
                    view.getContext().startActivity(intent);
                    // Same ad step as the trend branch; both branches share the one counter.
                    ShowInterstitialAd();
                });
                break;
        }
    }

    private void BindComponents() {
        // Both views must exist in R.layout.activity_fonts, which setContentView loads before this
        // method runs.
        fontList=findViewById(R.id.fonts_list);
        noInternetLayout=findViewById(R.id.no_internet);
        colorprimary=getIntent().getStringExtra("color1");
        colordark=getIntent().getStringExtra("color2");
        // Built from "color1" with a '#' prefix, e.g. "3F51B5" becomes "#3F51B5"; text that is not
        // a hex colour makes Color.parseColor throw here, before the action bar is touched.
        colorDrawable=new ColorDrawable(Color.parseColor("#"+colorprimary));
    }

    private void ShowInterstitialAd() {
        // The Max interstitial call happens on every click, before the counter is advanced.
        AdsUtility.showMaxInterstitial(this);
        // Pre-increment order matters: the first click passes 1, so the first extra interstitial
        // comes on the third click, not the first.
        counts++;
        accessAd(counts);
    }

    // Shows an interstitial on every third item click.
    public void accessAd(int i) {

        // Traced: clicks 1 and 2 give remainders 1 and 2 and show nothing; click 3 gives 0 and
        // calls showInterstitialAds; clicks 6, 9 and so on repeat that.
        if ((i % 3) == 0) {
            AdsUtility.showInterstitialAds(this);
        }
    }

    private void initializeNewFonts(){
        // Creates a fresh list on every call, so the adapter and the click handler index the one
        // instance built here.
        newFonts = new ArrayList<>();
        // List order is display order; a row's position is its index here, with "Audiowide" at
        // position 0.
        newFonts.add(new FontNew("Audiowide",
                "audiowide","https://i.ibb.co/DzGzty2/audiowide.jpg",
                "https://drive.google.com/uc?export=download&id=1H_7CrVTHwS2_uyWI9zRNYdwe8gM308sU" ));
        newFonts.add(new FontNew("Autour One",
                "autour_one","https://i.ibb.co/48r93X9/autour-one.jpg",
                "https://drive.google.com/uc?export=download&id=1i_I1VtcycraOG-YPMorGFMclvghdWuae" ));
        newFonts.add(new FontNew("Bangers",
                "bangers","https://i.ibb.co/RB5h9Kh/bangers.jpg",
                "https://drive.google.com/uc?export=download&id=1PxYK4tXAjdWcr-XZYaIDt2iUmSM4czuF" ));
        newFonts.add(new FontNew("Black And White Picture",
                "black_And_White_Picture","https://i.ibb.co/YjhQDvw/black-white.jpg",
                "https://drive.google.com/uc?export=download&id=1j9jZUyIoMvlSLFFx1rsySR5ZifNsSpX3" ));
        newFonts.add(new FontNew("Cagliostro",
                "cagliostro","https://i.ibb.co/7WRncXr/cagliostro.jpg",
                "https://drive.google.com/uc?export=download&id=1T3C7uVoS00Iwb7SX-4JWmhEdRF4wT7ML" ));
        newFonts.add(new FontNew("Caveat Brush",
                "caveat_brush","https://i.ibb.co/0hXjX49/caveat-brush.jpg",
                "https://drive.google.com/uc?export=download&id=166Gu4rJp3E7UuouLtRRXGkLsZ1jpOW7P" ));
        newFonts.add(new FontNew("Chau Philomene One",
                "chau_philomene_one","https://i.ibb.co/gWyD96T/Chau-Philomene-One.jpg",
                "https://drive.google.com/uc?export=download&id=1N5qB1TI2djjiji6WPgSavvgQTPonRpbS" ));
        newFonts.add(new FontNew("Cormorant Upright",
                "cormorant_upright","https://i.ibb.co/4fK3bJ9/Cormorant-Upright.jpg",
                "https://drive.google.com/uc?export=download&id=1cdHPzIC5IU3eQjNstqEjLjvX0qEkIFe5" ));
        newFonts.add(new FontNew("Crafty Girl",
                "crafty_girl","https://i.ibb.co/SnVQpqB/Crafty-Girls.jpg",
                "https://drive.google.com/uc?export=download&id=1wdAHMIqBrB-e63LtbzXRMXde9ZBfnsP9" ));
        newFonts.add(new FontNew("Damion",
                "damion","https://i.ibb.co/S6vgQwM/Damion.jpg",
                "https://drive.google.com/uc?export=download&id=1CzmiUxO08xOORr31cuUsa8aUYT0EMKOs" ));
        newFonts.add(new FontNew("Diplomata_SC",
                "diplomata_sc","https://i.ibb.co/MVsKMSb/Diplomata-SC.jpg",
                "https://drive.google.com/uc?export=download&id=1eMpuTdfewm-jhMeKeWpyRhbyn2s_xevh" ));
        newFonts.add(new FontNew("Freckle Face",
                "freckle_face","https://i.ibb.co/3h0MDWT/Freckle-Face.jpg",
                "https://drive.google.com/uc?export=download&id=1_dej19PTWJgxYKXAyDZtx7zBz2XfFGMj" ));
        newFonts.add(new FontNew("Fruktur",
                "fruktur","https://i.ibb.co/XpdpVpp/Fruktur.jpg",
                "https://drive.google.com/uc?export=download&id=1ffVJ_DKOkUBv2-rZVK6tVNviAEka1XVh" ));
        newFonts.add(new FontNew("Galada",
                "galada","https://i.ibb.co/hLZcsvX/Galada.jpg",
                "https://drive.google.com/uc?export=download&id=1Wiq_SwwnwoJ3tyM2uEiIb2bIBrmYHMB2" ));
        newFonts.add(new FontNew("Gamja_Flower",
                "gamja_flower","https://i.ibb.co/fd53DT9/Gamja-Flower.jpg",
                "https://drive.google.com/uc?export=download&id=1_gBQrZ5gaIGqpqB5C8TsMfBczSnvdCSC" ));
        newFonts.add(new FontNew("Gentium Basic",
                "gentium_basic","https://i.ibb.co/f894CLp/Gentium-Basic.jpg",
                "https://drive.google.com/uc?export=download&id=1-W1zdCzVIhj1zzsj1tgbBDQ59jxj3kK8" ));
        newFonts.add(new FontNew("Give You Glory",
                "give_you_glory","https://i.ibb.co/Y09HKBP/Give-You-Glory.jpg",
                "https://drive.google.com/uc?export=download&id=1YObCRbRa6qj_wdhVFr_RPmoA4XyPoePZ" ));
        newFonts.add(new FontNew("Gochi Hand",
                "gochi_hand","https://i.ibb.co/M28QdcX/Gochi-Hand.jpg",
                "https://drive.google.com/uc?export=download&id=1EyjZx3XqKv0m4QcNkijvOicTHDAx2bgs" ));
        newFonts.add(new FontNew("Grand Hotel",
                "grand_hotel","https://i.ibb.co/YN5GT9s/Grand-Hotel.jpg",
                "https://drive.google.com/uc?export=download&id=1V9ExZC9IPAYDYWanU7Lyr05HZZI723Mr" ));
        newFonts.add(new FontNew("Gravitas One",
                "gravitas_one","https://i.ibb.co/tsJ020T/Gravitas-One.jpg",
                "https://drive.google.com/uc?export=download&id=17SZt6Z28ivFGOuDM5qVdTQQB2o6iTTLs" ));
        newFonts.add(new FontNew("Handlee",
                "handlee","https://i.ibb.co/4PKccWL/Handlee.jpg",
                "https://drive.google.com/uc?export=download&id=1NQ9R1HByBQiTk4O6xvTEDCsouOPM0Zdx" ));
        newFonts.add(new FontNew("Homemade Apple",
                "homemade_apple","https://i.ibb.co/rGMfzK3/Homemade-Apple.jpg",
                "https://drive.google.com/uc?export=download&id=1rPmZqnIzYi3r8rMcHNP4OHCYp4o_SYRC" ));
        newFonts.add(new FontNew("IM Fell Double Pica",
                "fell_double_pica","https://i.ibb.co/MN0LDMj/IM-Fell-Double-Pica.jpg",
                "https://drive.google.com/uc?export=download&id=1V9qyzRRYBMBqPqb_2FVnFeZCVgTVGr9g" ));
        newFonts.add(new FontNew("IM Fell Great Primer",
                "im_fell_great","https://i.ibb.co/0sDZVNL/IM-Fell-Great-Primer.jpg",
                "https://drive.google.com/uc?export=download&id=1G2VyOKBcKwtyypJTx-2HbjXH2NYc6aQo" ));
        newFonts.add(new FontNew("Jacques Francois Shadow",
                "francois_shadow","https://i.ibb.co/vHn8Ym2/Jacques-Francois-Shadow.jpg",
                "https://drive.google.com/uc?export=download&id=1JvpcDMfOvXBt-1OuS1peFdsRm7SSAp0D" ));
        newFonts.add(new FontNew("Jockey One",
                "jockey_one","https://i.ibb.co/k38z798/Jockey-One.jpg",
                "https://drive.google.com/uc?export=download&id=1PwjgXRuCM99HLJaLQq3ml4WTt6snjsqE" ));
        newFonts.add(new FontNew("Jolly Lodger",
                "jolly_lodger","https://i.ibb.co/m0SQ5vh/Jolly-Lodger.jpg",
                "https://drive.google.com/uc?export=download&id=1uENQuI_05YXUW4nw2T0Dc6kjRkMx0ggw" ));
        newFonts.add(new FontNew("Julee",
                "julee","https://i.ibb.co/vDwmHQZ/Julee.jpg",
                "https://drive.google.com/uc?export=download&id=1Nw1l_Sdl1WWUXLLG5U2F6KwzQcDV8cqe" ));
        newFonts.add(new FontNew("Just Me Again Down Here",
                "just_Me_Again","https://i.ibb.co/fCHZ24w/Just-Me-Again-Down-Here.jpg",
                "https://drive.google.com/uc?export=download&id=13aSNQXlSsIFTR2iKJF6gxNhcQc8obD4j" ));
        newFonts.add(new FontNew("Keania One",
                "keania_one","https://i.ibb.co/2KYGprJ/Keania-One.jpg",
                "https://drive.google.com/uc?export=download&id=11Catm9nGMqTDzTFIjOJpqaf9cJmjarq9" ));
        newFonts.add(new FontNew("Lakki Reddy",
                "lakki_reddy","https://i.ibb.co/HHZGMMv/Lakki-Reddy.jpg",
                "https://drive.google.com/uc?export=download&id=1WzeZNPZspZkQtcL4LXSNpPo8G41ZD1_0" ));
        newFonts.add(new FontNew("Lily Script One",
                "lily_Script_One","https://i.ibb.co/rHN0YWK/Lily-Script-One.jpg",
                "https://drive.google.com/uc?export=download&id=1pK9KY9LxvlC2jYzRnNLtE0P3j67ZxNUf" ));
        newFonts.add(new FontNew("Lobster",
                "lobster","https://i.ibb.co/ns4YkH2/Lobster.jpg",
                "https://drive.google.com/uc?export=download&id=1zWXOFT-OHnL1NaUkY682hgn5oHyZ0CSj" ));
        newFonts.add(new FontNew("Londrina Outline",
                "londrina_Outline","https://i.ibb.co/QrLWnkc/Londrina-Outline.jpg",
                "https://drive.google.com/uc?export=download&id=13KTHSi3SAOFNIqjMzwF1Ftxe_mGP0_Q0" ));
        newFonts.add(new FontNew("Macondo Swash Caps",
                "macondo_swash_caps","https://i.ibb.co/xC8J4FL/Macondo-Swash-Caps.jpg",
                "https://drive.google.com/uc?export=download&id=1lW15OZNVseW5_2jTBh__d3RncoSxbgp2" ));
        newFonts.add(new FontNew("Marck Script",
                "marck_script","https://i.ibb.co/f4CBd82/Marck-Script.jpg",
                "https://drive.google.com/uc?export=download&id=1TKWKDeRb-t1nlfbkabLdfFrlNQyH5J6V" ));
        newFonts.add(new FontNew("Miltonian",
                "miltonian","https://i.ibb.co/Dg5C9LX/Miltonian.jpg",
                "https://drive.google.com/uc?export=download&id=1ViX1knUv_GQO4f5pGIyTV96osxjtZzWV" ));
        newFonts.add(new FontNew("Mirza",
                "mirza","https://i.ibb.co/ckJpmN0/Mirza.jpg",
                "https://drive.google.com/uc?export=download&id=13oB1acZesUV3IMskCyi7j2myfGOgseb1" ));
        newFonts.add(new FontNew("Modern Antiqua",
                "modern_antiqua","https://i.ibb.co/cN0n1B1/Modern-Antiqua.jpg",
                "https://drive.google.com/uc?export=download&id=1z9YwRkLDmHbb-7GdSsPJaKzOEUki7oLH" ));
        newFonts.add(new FontNew("Monsieur La Doulaise",
                "monsieura_doulaise","https://i.ibb.co/s1KpWk3/Monsieur-La-Doulaise.jpg",
                "https://drive.google.com/uc?export=download&id=1XKR_QwqPc1MRh9Ge0OMUCozD6Z3lxc6s" ));
        newFonts.add(new FontNew("Mukta Malar",
                "mukta_malar","https://i.ibb.co/qWGJgW4/Mukta-Malar.jpg",
                "https://drive.google.com/uc?export=download&id=1ul8aI8AuHel4izil0oWCVLku5q0w30iN" ));
        newFonts.add(new FontNew("Nanum Brush Script",
                "Nanum_Brush_Script","https://i.ibb.co/bzxVKyW/Nanum-Brush-Script.jpg",
                "https://drive.google.com/uc?export=download&id=1D93a_k2GB8Gx0MXiGQ9IDAMeLRkMRM79" ));
        newFonts.add(new FontNew("Norican",
                "norican","https://i.ibb.co/tXcSMGm/Norican.jpg",
                "https://drive.google.com/uc?export=download&id=1HHsj2kTkLVDiHIgZJR5hnU40HuC2sIyP" ));
        newFonts.add(new FontNew("Overlock SC",
                "overlock","https://i.ibb.co/Lvbk7WQ/Overlock-SC.jpg",
                "https://drive.google.com/uc?export=download&id=1u4ehxQfAUm4HYGcQ5TAOKHBW_4_ab0JH" ));
        newFonts.add(new FontNew("Pangolin",
                "pangolin","https://i.ibb.co/FbBNGyp/Pangolin.jpg",
                "https://drive.google.com/uc?export=download&id=1KqPlY5R7sxaxiLPlIaIUGxudI_-Ci2cX" ));
        newFonts.add(new FontNew("Passero_One",
                "passero_one","https://i.ibb.co/GMzQdzb/Passero-One.jpg",
                "https://drive.google.com/uc?export=download&id=1UmLR9WFUhH4IAuvH9KROSmCEqf2g5oDV" ));
        newFonts.add(new FontNew("Poor Story",
                "poor_story","https://i.ibb.co/D96LZrH/Poor-Story.jpg",
                "https://drive.google.com/uc?export=download&id=1ePyqbDo610386orEq4vot3-RxeC0Plt5" ));
        newFonts.add(new FontNew("Princess Sofia",
                "princess_sofia","https://i.ibb.co/sCXXZFK/princess-sofia.jpg",
                "https://drive.google.com/uc?export=download&id=19eBDY9TS8Cc9Snx7WBIGku1qVy-pCDNN" ));
        newFonts.add(new FontNew("PT Sans Narrow",
                "pt_sans_narrow","https://i.ibb.co/g4v5KFK/PT-Sans-Narrow.jpg",
                "https://drive.google.com/uc?export=download&id=1b1jOqIhXrA7fbJkcrddzsVwyVg0NZ10B" ));
        newFonts.add(new FontNew("Quintessential",
                "quintessential","https://i.ibb.co/tJH1Qc6/Quintessential.jpg",
                "https://drive.google.com/uc?export=download&id=1464OzvhXE2ezkuXGwvM0-APwJvuWpnQh" ));
        newFonts.add(new FontNew("Rakkas",
                "rakkas","https://i.ibb.co/zs8wt32/Rakkas.jpg",
                "https://drive.google.com/uc?export=download&id=1679QUpoyQHm0fV4pa8TVkxkklaTklSV5" ));
        newFonts.add(new FontNew("Ranga",
                "ranga","https://i.ibb.co/Hdx4wbS/Ranga.jpg",
                "https://drive.google.com/uc?export=download&id=1H-ObtZFgtL1e8i_CsvJ_6NKBZ1atQMHu" ));
        newFonts.add(new FontNew("Redressed",
                "redressed","https://i.ibb.co/xYQG6Jn/Redressed.jpg",
                "https://drive.google.com/uc?export=download&id=1ttRSxbJoTBTM-Vk-yPS92IInxN06ZE2X" ));
        newFonts.add(new FontNew("Reem Kufi",
                "reem kufi","https://i.ibb.co/93BsK7C/Reem-Kufi.jpg",
                "https://drive.google.com/uc?export=download&id=1AkuVDW2XNKI1J5RShJ3qPEiRuYrYVrk0" ));
        newFonts.add(new FontNew("Risque",
                "risque","https://i.ibb.co/KX47b5B/Risque.jpg",
                "https://drive.google.com/uc?export=download&id=1HkzQwzPu6rnDn08A9zZZ9enSVbPxHY4c" ));
        newFonts.add(new FontNew("Rochester",
                "rochester","https://i.ibb.co/C9Jg92j/Rochester.jpg",
                "https://drive.google.com/uc?export=download&id=1w91vuMBgiA61kqlt_KNGBd3AyGNI2NfR" ));
        newFonts.add(new FontNew("Rokkitt",
                "rokkitt","https://i.ibb.co/Ctc7zjR/Rokkitt.jpg",
                "https://drive.google.com/uc?export=download&id=1yOvctZCpDWClh0iWxaE8vEmrvG8t_tmn" ));
        newFonts.add(new FontNew("Rosario",
                "rosario","https://i.ibb.co/zxgtPjz/Rosario.jpg",
                "https://drive.google.com/uc?export=download&id=1W14BhhzqwguHqudAvOWS7lwrgPAxIguc" ));
        newFonts.add(new FontNew("Saira SemiCondensed",
                "saira_semi","https://i.ibb.co/sR1Qy8M/Saira-Semi-Condensed.jpg",
                "https://drive.google.com/uc?export=download&id=1ZDA-fd0TH_R7msDI8pbUIoaq0P0bnOmz" ));
        newFonts.add(new FontNew("Sevillana",
                "sevillana","https://i.ibb.co/2Wcy21D/Sevillana.jpg",
                "https://drive.google.com/uc?export=download&id=1NiYWbhn-zVRcFkEN8YrJ_ddDaA0frsnR" ));
        newFonts.add(new FontNew("Shadows Into Light Two",
                "shadows_into","https://i.ibb.co/MNfSWcX/Shadows-Into-Light-Two.jpg",
                "https://drive.google.com/uc?export=download&id=18aXkOMre8Yd44ZXYBl3CqUbnxHJRKs6G" ));
        newFonts.add(new FontNew("Smythe",
                "smythe","https://i.ibb.co/311xMyc/Smythe.jpg",
                "https://drive.google.com/uc?export=download&id=1tk7be9KZ4XwqFkBtejmmUyW-qsHSKJhJ" ));
        newFonts.add(new FontNew("Sofadi One",
                "sofadi_one","https://i.ibb.co/DKRw8Tm/Sofadi-One.jpg",
                "https://drive.google.com/uc?export=download&id=1f-xW5gXGSDWgx36ose48TAQHBxY243zC" ));
        newFonts.add(new FontNew("Sonsie One",
                "sonsie_one","https://i.ibb.co/8XrBzG5/Sonsie-One.jpg",
                "https://drive.google.com/uc?export=download&id=1yRrHsD2HznrA8EtI2dq5kkNo2h-CehYY" ));
        newFonts.add(new FontNew("Sue Ellen Francisco",
                "sue_Ellen_Francisco","https://i.ibb.co/Xs1zzNC/Sue-Ellen-Francisco.jpg",
                "https://drive.google.com/uc?export=download&id=1Tadw54_r8UvgQCoMK7ff0WJg7CUYwjDz" ));
        newFonts.add(new FontNew("Sunshiney",
                "sunshiney","https://i.ibb.co/JH2HyRc/Sunshiney.jpg",
                "https://drive.google.com/uc?export=download&id=1WhfX9e3jPvWcO6FhyI5joOiMK_0vRoPm" ));
        newFonts.add(new FontNew("Swanky and Moo Moo",
                "swanky_and_Moo_Moo","https://i.ibb.co/RCSyX1s/Swanky-and-Moo-Moo.jpg",
                "https://drive.google.com/uc?export=download&id=1Ye_iCkB8aeSldw1Pg2KZB1Y5kwnmIKVg" ));
        newFonts.add(new FontNew("Tillana",
                "tillana","https://i.ibb.co/61q5d8Y/Tillana.jpg",
                "https://drive.google.com/uc?export=download&id=1rSsQSi3tQWpedVmKP9HuAUjVByFYyYmC" ));
        newFonts.add(new FontNew("Trochut",
                "trochut","https://i.ibb.co/hHzgcJ0/Trochut.jpg",
                "https://drive.google.com/uc?export=download&id=1vi_JKEUevjyl-bOwT71QMBV2Px9RwAFd" ));
        newFonts.add(new FontNew("Ubuntu Mono",
                "ubuntu","https://i.ibb.co/xCj1pTL/Ubuntu-Mono.jpg",
                "https://drive.google.com/uc?export=download&id=1KIwg0zs6hiLx4fKbGctFM5P9xyGmiKuR" ));
        newFonts.add(new FontNew("Wallpoet",
                "wallpoet","https://i.ibb.co/37zNc6P/Wallpoet.jpg",
                "https://drive.google.com/uc?export=download&id=1DeZj5NnYZKCmapH9pV0NPKVFFCHcTnTB" ));
        // Last of the 72 entries, so its click position is 71.
        newFonts.add(new FontNew("Walter Turncoat",
                "walter_turncoat","https://i.ibb.co/Qv37bZs/Walter-Turncoat.jpg",
                "https://drive.google.com/uc?export=download&id=1L6Ipfvr3Z7lOPtU_PYU_f4tDL7Cbz6nj" ));
    }

    private void initializeTrendFonts() {
        // A new list on each call; the adapter and click handler share this instance.
        fonts_2 = new ArrayList<>();
        // Each entry names a raw resource for its picture and a file name ending in ".hwt" that
        // repeats the second argument; order here is row order, starting at position 0.
        fonts_2.add(new FontTrend("Calipso","calipso_fonts", R.raw.calipso_img,"calipso_fonts.hwt"));
        fonts_2.add(new FontTrend("Aladin","aladin_fonts",R.raw.aladin_img,"aladin_fonts.hwt"));
        fonts_2.add(new FontTrend("Cabin Sketch","cabin_sketch",R.raw.cabin_pic,"cabin_sketch.hwt"));
        fonts_2.add(new FontTrend("New Rocker","new_rocker",R.raw.rocker_img, "new_rocker.hwt"));
        fonts_2.add(new FontTrend("Patrick Hand", "patrick_hand", R.raw.patrick_img, "patrick_hand.hwt"));
        fonts_2.add(new FontTrend("Architects Daughter", "architects_daughter", R.raw.architect_daughter, "architects_daughter.hwt"));
        fonts_2.add(new FontTrend("Fontdiner Swanky", "fontdiner_swanky", R.raw.fontdiner, "fontdiner_swanky.hwt"));
        fonts_2.add(new FontTrend("SchoolBell","schoolbell", R.raw.schoolbell,"schoolbell.hwt"));
        fonts_2.add(new FontTrend("Griffy Font","griffy_font", R.raw.griffy_img,"griffy_font.hwt"));
        fonts_2.add(new FontTrend("Julee","julee_font", R.raw.julee_img,"julee_font.hwt"));
        fonts_2.add(new FontTrend("Alegreya SC","alegreya_sc", R.raw.alegreya_img,"alegreya_sc.hwt"));
        fonts_2.add(new FontTrend("Bubble Gum","bubblegum_sans", R.raw.bubblegum,"bubblegum_sans.hwt"));
        fonts_2.add(new FontTrend("Faster One","faster_one", R.raw.faster_one,"faster_one.hwt"));
        fonts_2.add(new FontTrend("Glass Antiqua","glass_antiqua", R.raw.glass_antiqua,"glass_antiqua.hwt"));
        fonts_2.add(new FontTrend("Kelly Slab","kelly_slab", R.raw.kelly_slab,"kelly_slab.hwt"));
        fonts_2.add(new FontTrend("Agin Court","agincourt_font", R.raw.agnicourt_pic,"agincourt_font.hwt"));
        fonts_2.add(new FontTrend("Calli Graffitti","calli_graffitti", R.raw.calligrafit_font,"calli_graffitti.hwt"));
        fonts_2.add(new FontTrend("Condi Ment","condi_ment", R.raw.condi_ment,"condi_ment.hwt"));
        fonts_2.add(new FontTrend("Creepster","creepster_font", R.raw.creepster_font,"creepster_font.hwt"));
        fonts_2.add(new FontTrend("Risque","risque_font", R.raw.risque_pic,"risque_font.hwt"));
        fonts_2.add(new FontTrend("Comic","comic_font", R.raw.comic_font,"comic_font.hwt"));
        fonts_2.add(new FontTrend("Crechoco","crechoco_font", R.raw.crechoco_pic,"crechoco_font.hwt"));
        fonts_2.add(new FontTrend("Satisfy","satisfy_font", R.raw.safisfy_font,"satisfy_font.hwt"));
        fonts_2.add(new FontTrend("Fredericka","fredericka_font", R.raw.fredericka,"fredericka_font.hwt"));
        fonts_2.add(new FontTrend("Itim","itim_font", R.raw.itim_pic,"itim_font.hwt"));
        fonts_2.add(new FontTrend("Sedgwick Ave","sedgwick_ave", R.raw.sedg_font,"sedgwick_ave.hwt"));
        // Last of the 27 entries, at position 26.
        fonts_2.add(new FontTrend("Atomic Age","atomic_age", R.raw.atomic_pic,"atomic_age.hwt"));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu that supplies action_refresh; returning true makes the menu show.
        getMenuInflater().inflate(R.menu.fire_menu, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Refresh is done by closing this instance and starting a new one with the same intent, so
        // "fonts", "name" and both colours carry over while counts, the layout flag and the
        // network check start again.
        if (id == R.id.action_refresh) {
            finish();
            startActivity(getIntent());
        }
        // The up arrow enabled in onCreate arrives as android.R.id.home and simply closes this
        // screen.
        if (id == android.R.id.home) {
            finish();
        }
        // Returns true for every item, so the selection counts as handled even for ids matched by
        // neither check.
        return true;
    }
}
