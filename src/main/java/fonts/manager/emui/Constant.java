package fonts.manager.emui;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.preference.PreferenceManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * App-wide settings, links and helpers shared by the screens.
 */
public class Constant {

    /**
     * Set once the premium purchase is known, so that the screens skip their ads.
     */
    public static boolean PREMIUM = false;

    /**
     * Where ActivitySplash fetches the admin settings; a run or a test may point it elsewhere.
     */
    public static String SETTINGS_URL = "https://themes.example/api/admin_settings.php";

    public static final String ADMOB_BANNER = "YOUR_ADMOB_BANNER_ID";
    public static final String ADMOB_INTERSTITIAL = "YOUR_ADMOB_INTERSTITIAL_ID";
    public static final String MAX_BANNER = "YOUR_MAX_BANNER_ID";
    public static final String MAX_INTERSTITIAL = "YOUR_MAX_INTERSTITIAL_ID";

    public static final String LINK_START = "https://play.google.com/store/apps/details?id=";
    public static final String PLAY_STORE_LINK = LINK_START + BuildConfig.APPLICATION_ID;
    public static final String WEBSITE_LINK = "https://themes.example/";
    public static final String PRIVACY_POLICY = "https://themes.example/privacy-policy.html";

    public static final String HELP_INSTRUCTIONS = "Step-1: Open a font from New Fonts or Trending Fonts.\n"
            + "Step-2: Tap Save Font; the font is saved in your Download folder.\n"
            + "Step-3: Open the Files app and go to Internal storage > Download.\n"
            + "Step-4: Move the saved .hwt file to Internal storage > Huawei > Themes.\n"
            + "Step-5: Open Theme Manager and go to the Me tab.\n"
            + "Step-6: Open My Text Styles (Fonts) and select the font.\n"
            + "Step-7: Tap Apply.";

    private static final String[] PERMISSIONS_STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final int REQUEST_EXTERNAL_STORAGE = 1;

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Returns the stored setting, or "" when it was never set.
     */
    public static String getString(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");
    }

    public static void setString(Context context, String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }

    /**
     * Opens this app's page in the store app, or on the web when no store app is there.
     */
    public static void ratingApp(Activity activity) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(LINK_START + activity.getPackageName())));
        }
    }

    public static void shareApp(Activity activity) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_text) + "\n" + LINK_START + activity.getPackageName());
        activity.startActivity(Intent.createChooser(share, "Share to Friends!"));
    }

    /**
     * Asks for the storage permission when it is not granted yet.
     */
    public static void verifyStoragePermission(Activity activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
        }
    }
}
