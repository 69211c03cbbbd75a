/*
 * Robolectric tests for the home screen, ActivityMain, and the help screen, ActivityHow. They
 * cover the cards and drawer items and the intents they start, the premium state and banners, the
 * drawer toggle, and the about, notice, advert and exit dialogs. Tests steer the screen through
 * default shared preferences, writing values under the keys the screen reads before start() or
 * before the relevant tap. PREMIUM is reset around every test because the home screen sets that
 * static flag from the stored purchase.
 */
package fonts.manager.emui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.applovin.mediation.ads.MaxAdView;
import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * This is the store URI that Constant.ratingApp tries before the web page.
     */
    private static final String STORE = "market://details?id=fonts.manager.emui";
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityMain main;

    @Before
    @After
    public void resetPremium() {
        Constant.PREMIUM = false;
    }

    private void start() {
        // Each test builds the screen fresh, so preferences written beforehand are read during its
        // setup.
        main = Robolectric.buildActivity(ActivityMain.class).setup().get();
    }

    private Intent clickAndGetNext(int id) {
        main.findViewById(id).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * performIdentifierAction runs a drawer item as if it were tapped, and the helper returns
     * whatever that item started.
     */
    private Intent select(int item) {
        ((NavigationView) main.findViewById(R.id.navigation_menu)).getMenu().performIdentifierAction(item, 0);
        return shadowOf(main).getNextStartedActivity();
    }

    /** Runs the main looper for a second, drawing the drawer's frames as a screen would. */
    private void idle() {
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // Sixty steps of 16 ms make about one second. computeScroll after each step lets the
        // drawer's drag helper advance its open or close animation, which idling the looper alone
        // does not drive.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
    }

    private static void assertShares(Intent chooser) {
        // Sharing sends a chooser, so the send intent itself is read from its EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.share_text) + "\n" + Constant.LINK_START + "fonts.manager.emui",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void cardsOpenTheirScreensAndLinks() {
        start();

        assertEquals(ActivityHow.class.getName(), clickAndGetNext(R.id.help_btn).getComponent().getClassName());
        // The new-fonts card sends fontnew with colours 0185c5 and 015e8b, and the trending card
        // sends fonttrend with b71c1c and 8e0000; the list screen hands these on to detail.
        Intent newFonts = clickAndGetNext(R.id.new_fonts);
        assertEquals(ActivityFonts.class.getName(), newFonts.getComponent().getClassName());
        assertEquals("fontnew", newFonts.getStringExtra("fonts"));
        assertEquals("New Fonts", newFonts.getStringExtra("name"));
        assertEquals("0185c5", newFonts.getStringExtra("color1"));
        assertEquals("015e8b", newFonts.getStringExtra("color2"));
        Intent trending = clickAndGetNext(R.id.main_btn);
        assertEquals("fonttrend", trending.getStringExtra("fonts"));
        assertEquals("b71c1c", trending.getStringExtra("color1"));
        assertEquals("8e0000", trending.getStringExtra("color2"));
        assertEquals(STORE, clickAndGetNext(R.id.rate_btn).getDataString());
        assertShares(clickAndGetNext(R.id.share_btn));
        assertEquals(ActivityPrime.class.getName(), clickAndGetNext(R.id.more_btn).getComponent().getClassName());
    }

    @Test
    public void rateOpensTheWebPageWhenNoStoreAppAnswers() {
        start();
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse(Constant.LINK_START + "fonts.manager.emui"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
        // Only the web page has a resolver. checkActivities(true) makes startActivity throw
        // ActivityNotFoundException for anything unresolved, so the store URI fails and ratingApp
        // falls back to the web link.
        shadowOf(app).checkActivities(true);

        assertEquals(web.getDataString(), clickAndGetNext(R.id.rate_btn).getDataString());
    }

    @Test
    public void premiumUserSeesTheProStateAndNoAds() {
        // commit writes synchronously, so the purchase flag is stored before start() reads it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("isPurchase", true).commit();
        start();

        assertTrue(Constant.PREMIUM);
        assertEquals(app.getString(R.string.premium_version), ((TextView) main.findViewById(R.id.main_pro_txt)).getText().toString());
        assertEquals(R.drawable.pro_icon, shadowOf(((ImageView) main.findViewById(R.id.main_pro_img)).getDrawable()).getCreatedFromResId());
        // Premium users get empty AdMob and AppLovin banner containers.
        assertEquals(0, ((ViewGroup) main.findViewById(R.id.adView1)).getChildCount());
        assertEquals(0, ((ViewGroup) main.findViewById(R.id.applovin1)).getChildCount());
    }

    @Test
    public void freeUserWithANetworkGetsTheBannersAfterConsent() {
        start();

        assertFalse(Constant.PREMIUM);
        // Without the purchase flag the screen adds an AdMob AdView and an AppLovin MaxAdView to
        // the containers.
        assertTrue(((ViewGroup) main.findViewById(R.id.adView1)).getChildAt(0) instanceof AdView);
        assertTrue(((ViewGroup) main.findViewById(R.id.applovin1)).getChildAt(0) instanceof MaxAdView);
    }

    @Test
    public void toggleOpensTheDrawerAndAnItemClosesIt() {
        start();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);

        // android.R.id.home is the toolbar's drawer toggle on this screen.
        shadowOf(main).clickMenuItem(android.R.id.home);
        idle();
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        // Selecting an item both starts its link and closes the drawer; the following idle lets
        // the closing animation finish.
        assertEquals(Constant.PLAY_STORE_LINK, select(R.id.nav_store).getDataString());
        idle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void drawerItemsOpenTheirScreensAndLinks() {
        start();

        assertEquals(ActivityPrime.class.getName(), select(R.id.buy_pro).getComponent().getClassName());
        assertEquals(STORE, select(R.id.nav_rate).getDataString());
        assertShares(select(R.id.nav_share));
        assertEquals(Constant.WEBSITE_LINK, select(R.id.our_blogger).getDataString());
        // A link stored under unity_rewarded_id replaces the website link for the same item, so
        // the item reads the preference at tap time.
        Constant.setString(app, "unity_rewarded_id", "https://themes.example/blog");
        assertEquals("https://themes.example/blog", select(R.id.our_blogger).getDataString());
        // Contact sends a chooser around an ACTION_SENDTO mailto: intent carrying the app's email
        // address and the app name plus Query as its subject.
        Intent email = select(R.id.nav_contact).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto:", email.getDataString());
        assertArrayEquals(new String[]{app.getString(R.string.email)}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals(app.getString(R.string.app_name) + " Query", email.getStringExtra(Intent.EXTRA_SUBJECT));
        // The font-fix item opens the detail screen on the bundled default font, as a trendfont
        // with the roboto raw image.
        Intent fix = select(R.id.nav_fontfix);
        assertEquals(ActivityDetail.class.getName(), fix.getComponent().getClassName());
        assertEquals("Default Font", fix.getStringExtra("title"));
        assertEquals(R.raw.roboto, fix.getIntExtra("image", 0));
        assertEquals("default_font.hwt", fix.getStringExtra("url_theme"));
        assertEquals("trendfont", fix.getStringExtra("font_type"));
        assertEquals(Constant.PRIVACY_POLICY, select(R.id.action_privacy).getDataString());
    }

    @Test
    public void drawerDialogsShowTheVersionAndTheNotice() {
        start();

        select(R.id.nav_about);
        assertEquals("8.4", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.app_version)).getText().toString());
        select(R.id.nav_notice);
        assertEquals(app.getString(R.string.copyright_notice),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void advertDialogExploresTheStoredLinkOrToastsWithoutOne() {
        start();
        shadowOf(main).clickMenuItem(R.id.icon_advert);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();

        // The advert dialog cannot be cancelled, so only its buttons close it.
        assertFalse(shadowOf(dialog).isCancelable());
        ImageView image = dialog.findViewById(R.id.advert_image);
        // With no stored advert content the image shows not_available.
        assertEquals(R.drawable.not_available, shadowOf(image.getDrawable()).getCreatedFromResId());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Explore with no stored link shows a toast instead of starting anything.
        assertEquals("Something Went Wrong !", ShadowToast.getTextOfLatestToast());

        // A link stored under admob_app_id is what explore opens, as a browsable VIEW intent.
        Constant.setString(app, "admob_app_id", "https://themes.example/explore");
        shadowOf(main).clickMenuItem(R.id.icon_advert);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent explore = shadowOf(main).getNextStartedActivity();
        assertEquals("https://themes.example/explore", explore.getDataString());
        assertTrue(explore.hasCategory(Intent.CATEGORY_BROWSABLE));
    }

    @Test
    public void backClosesTheDrawerFirstThenTheExitDialogShowsTheBanner() {
        start();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START);
        idle();

        // The first back only closes the open drawer and shows no dialog.
        main.onBackPressed();
        idle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertNull(ShadowDialog.getLatestDialog());

        // Two rounds check that the exit dialog can be shown again after it has been cancelled,
        // and that cancelling never finishes the screen.
        for (int shown = 0; shown < 2; shown++) {
            main.onBackPressed();
            idle();
            Dialog exit = ShadowDialog.getLatestDialog();
            assertTrue(exit.isShowing());
            // With no image stored under admob_banner_id, the exit image stays hidden and the
            // dialog holds an AdMob banner for Constant.ADMOB_BANNER.
            assertEquals(View.GONE, exit.findViewById(R.id.img_exit).getVisibility());
            assertEquals(Constant.ADMOB_BANNER, ((AdView) ((ViewGroup) exit.findViewById(R.id.adView_exit)).getChildAt(0)).getAdUnitId());
            exit.findViewById(R.id.cancel_btn).performClick();
            assertFalse(exit.isShowing());
            assertFalse(main.isFinishing());
        }
    }

    @Test
    public void exitDialogWithAStoredImageOpensItsLinkAndExits() {
        // An image URL under admob_banner_id switches the exit dialog from the banner to the
        // image, and admob_interstital_id is the link the image opens.
        Constant.setString(app, "admob_banner_id", "http://127.0.0.1:9/exit.png");
        Constant.setString(app, "admob_interstital_id", "https://themes.example/offers");
        start();

        main.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, exit.findViewById(R.id.adView_exit).getVisibility());
        exit.findViewById(R.id.img_exit).performClick();
        assertEquals("https://themes.example/offers", shadowOf(main).getNextStartedActivity().getDataString());
        // pro_btn opens the premium screen, while add_btn dismisses the dialog and finishes the
        // home screen.
        exit.findViewById(R.id.pro_btn).performClick();
        assertEquals(ActivityPrime.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        exit.findViewById(R.id.add_btn).performClick();
        assertFalse(exit.isShowing());
        assertTrue(main.isFinishing());
    }

    @Test
    public void helpScreenShowsTheStepsForThisAndroidVersionAndUpCloses() {
        ActivityHow how = Robolectric.buildActivity(ActivityHow.class).setup().get();

        assertEquals(Constant.HELP_INSTRUCTIONS, ((TextView) how.findViewById(R.id.instructions)).getText().toString());
        // At the test's API level the help screen shows the android_up block and hides
        // android_down.
        assertEquals(View.VISIBLE, how.findViewById(R.id.android_up).getVisibility());
        assertEquals(View.GONE, how.findViewById(R.id.android_down).getVisibility());
        shadowOf(how).clickMenuItem(android.R.id.home);
        assertTrue(how.isFinishing());
    }
}
