/*
 * Shows the help screen with instructions for applying a font. onCreate binds the views first,
 * then adds AppLovin and AdMob banners only when the app is not premium and a network is
 * available. It then shows one of two instruction blocks, picked by the device's Android version,
 * and fills the shared instruction text from Constant.HELP_INSTRUCTIONS. The action-bar up arrow
 * closes the screen.
 */
package fonts.manager.emui;

import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class ActivityHow extends AppCompatActivity {

    CardView androidDown;
    LinearLayout androidUp;
    TextView instructionText;
    /**
     * Guards the global-layout listener, which stays registered and fires on every layout pass.
     * The first pass flips it to true so the banner is configured and requested only once per
     * activity instance.
     */
    private boolean initialLayoutComplete = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_how);

        if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // Must run before the visibility block below, because androidDown, androidUp and
        // instructionText stay null until it assigns them.
        LoadComponents();

        // Constant.PREMIUM is set to true by ActivityMain when the stored purchase flag is set, so
        // premium users get no banners here.
        if (!Constant.PREMIUM) {
            if (Constant.isNetworkAvailable(ActivityHow.this)) {
                AdsUtility.maxBanner(this, findViewById(R.id.applovin2));

                AdView adView = new AdView(this);
                FrameLayout adContainerView = findViewById(R.id.adView2);
                adContainerView.addView(adView);
                // The adaptive banner size depends on the container width, so load once it is laid out
                adContainerView
                        .getViewTreeObserver()
                        .addOnGlobalLayoutListener(
                                () -> {
                                    if (!initialLayoutComplete) {
                                        initialLayoutComplete = true;
                                        adView.setAdUnitId(Constant.ADMOB_BANNER);
                                        adView.setAdSize(AdsUtility.getAdSize(ActivityHow.this, adContainerView));
                                        AdRequest adRequest = new AdRequest.Builder().build();
                                        adView.loadAd(adRequest);
                                    }
                                });
            }
        }

        // Exactly one of the two instruction blocks is ever visible.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
            androidDown.setVisibility(View.GONE);
            androidUp.setVisibility(View.VISIBLE);
        }else {
            androidDown.setVisibility(View.VISIBLE);
            androidUp.setVisibility(View.GONE);
        }

        instructionText.setText(Constant.HELP_INSTRUCTIONS);
    }

    private void LoadComponents() {
        androidDown = findViewById(R.id.android_down);
        androidUp = findViewById(R.id.android_up);
        instructionText = findViewById(R.id.instructions);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // This id comes from the up arrow enabled in onCreate. Finishing returns to the previous
        // screen, and super still runs and supplies the return value.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
