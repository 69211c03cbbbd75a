/*
 * Robolectric tests for the font list screen, ActivityFonts, and the font detail screen,
 * ActivityDetail. They cover list contents and the intents a row click sends, the offline state,
 * saving a bundled font from assets, downloading through the download manager, the older streaming
 * download, and the detail screen's colours and buttons. Helpers build each screen from an intent
 * carrying the extras a caller sends. Download tests run a second thread that plays the host's
 * download manager, or a loopback HTTP server, so the screen's own waiting code runs for real.
 */
package fonts.manager.emui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class FontsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    @After
    public void resetPremium() {
        Constant.PREMIUM = false;
    }

    private ActivityFonts fonts(String list) {
        // Colours travel as six hex digits with no leading '#'; the detail test checks that the
        // screen turns them into real colours.
        Intent intent = new Intent(app, ActivityFonts.class).putExtra("fonts", list).putExtra("name", "Fonts")
                .putExtra("color1", "b71c1c").putExtra("color2", "8e0000");
        return Robolectric.buildActivity(ActivityFonts.class, intent).setup().get();
    }

    private static View row(Activity fonts, int position) {
        // Idling first lets RecyclerView finish its posted layout pass; before that,
        // findViewHolderForAdapterPosition returns null for rows not yet laid out.
        shadowOf(Looper.getMainLooper()).idle();
        return ((RecyclerView) fonts.findViewById(R.id.fonts_list)).findViewHolderForAdapterPosition(position).itemView;
    }

    private ActivityDetail detail(String fontType, String url) {
        Intent intent = new Intent(app, ActivityDetail.class).putExtra("title", "My Font").putExtra("font_name", "my_font")
                .putExtra("url_theme", url).putExtra("font_type", fontType).putExtra("color1", "b71c1c").putExtra("color2", "8e0000");
        // Bundled fonts carry their preview as a raw resource id, downloaded ones as an image URL,
        // matching what the list screen sends for each font_type.
        if (fontType.equals("trendfont")) {
            intent.putExtra("image", R.raw.calipso_img);
        } else {
            intent.putExtra("image", "https://themes.example/my_font.jpg");
        }
        ActivityDetail detail = Robolectric.buildActivity(ActivityDetail.class, intent).setup().get();
        // Clearing the queue means getNextStartedActivity later returns only intents started by
        // the test's own clicks.
        shadowOf(detail).clearNextStartedActivities();
        return detail;
    }

    private static String latestDialogTitle() {
        // Reads the title view of the appcompat alert dialog shown last, which is where the detail
        // screen reports its outcome.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
    }

    /** Runs the main looper until the condition holds, as the user would wait for the screen. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Sleeping between idles lets background threads post their results to the main looper,
        // and the ten-second bound keeps a stuck screen from hanging the run. The final assert
        // fails the test if the condition never held.
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Clicks the download button; the host's download manager runs the download for a moment, then
     * ends it with the status, and the screen must stay free meanwhile.
     */
    private ShadowDownloadManager.ShadowRequest download(ActivityDetail detail, int status) throws InterruptedException {
        ShadowDownloadManager manager = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        AtomicBoolean ended = new AtomicBoolean();
        Thread host = new Thread(() -> {
            // The click happens on the test thread after this thread starts, so the thread spins
            // until that click has enqueued a request.
            while (manager.getRequestCount() == 0) {
                Thread.onSpinWait();
            }
            ShadowDownloadManager.ShadowRequest request = shadowOf(manager.getRequest(manager.getRequestCount() - 1));
            // Marking the request running first lets the screen see an unfinished download before
            // the final status arrives.
            request.setStatus(DownloadManager.STATUS_RUNNING);
            try {
                Thread.sleep(300);
            } catch (InterruptedException ignored) {
            }
            // ended is set just before the final status, so the check after the click can tell
            // whether performClick returned before the download ended.
            ended.set(true);
            request.setStatus(status);
        });
        host.start();
        detail.findViewById(R.id.download_theme).performClick();
        // If the click had blocked until the status changed, ended would already be true here,
        // which would mean the screen watched the download on the main thread.
        assertFalse("the screen waited for the download", ended.get());
        host.join();
        // Success ends in a dialog and failure in a toast, both posted to the main looper, so the
        // helper waits for whichever comes first.
        waitFor(() -> ShadowDialog.getLatestDialog() != null || ShadowToast.getLatestToast() != null);
        return shadowOf(manager.getRequest(manager.getRequestCount() - 1));
    }

    @Test
    public void trendingListShowsThePreviewsAndOpensTheBundledFont() {
        ActivityFonts fonts = fonts("fonttrend");
        // The trending list holds 27 bundled fonts; row 0 is Calipso and row 1 is Aladin.
        assertEquals(27, ((RecyclerView) fonts.findViewById(R.id.fonts_list)).getAdapter().getItemCount());
        ImageView aladin = (ImageView) row(fonts, 1);
        // Trending rows show their preview straight from a raw resource, so the drawable records
        // that resource id.
        assertEquals(R.raw.aladin_img, shadowOf(aladin.getDrawable()).getCreatedFromResId());

        aladin.performClick();

        Intent detail = shadowOf(fonts).getNextStartedActivity();
        assertEquals(ActivityDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals("Aladin", detail.getStringExtra("title"));
        // A trending font opens with its raw image id and its asset file name as url_theme, and
        // font_name is that file name without .hwt; the list's colours pass through unchanged.
        assertEquals(R.raw.aladin_img, detail.getIntExtra("image", 0));
        assertEquals("aladin_fonts.hwt", detail.getStringExtra("url_theme"));
        assertEquals("aladin_fonts", detail.getStringExtra("font_name"));
        assertEquals("trendfont", detail.getStringExtra("font_type"));
        assertEquals("b71c1c", detail.getStringExtra("color1"));
        assertEquals("8e0000", detail.getStringExtra("color2"));
    }

    @Test
    public void newListLoadsThePreviewsAndOpensTheFontToDownload() {
        ActivityFonts fonts = fonts("fontnew");
        assertEquals(72, ((RecyclerView) fonts.findViewById(R.id.fonts_list)).getAdapter().getItemCount());
        ImageView autour = (ImageView) row(fonts, 1);
        // New-font previews are loaded from the network, so until an image arrives the row shows
        // the placeholder drawable.
        assertEquals(R.drawable.placeholder, shadowOf(autour.getDrawable()).getCreatedFromResId());

        autour.performClick();

        Intent detail = shadowOf(fonts).getNextStartedActivity();
        assertEquals("Autour One", detail.getStringExtra("title"));
        // New fonts send remote URLs for both the preview and url_theme, and newfont as font_type,
        // which routes the detail screen to a download.
        assertEquals("https://i.ibb.co/48r93X9/autour-one.jpg", detail.getStringExtra("image"));
        assertEquals("https://drive.google.com/uc?export=download&id=1i_I1VtcycraOG-YPMorGFMclvghdWuae", detail.getStringExtra("url_theme"));
        assertEquals("autour_one", detail.getStringExtra("font_name"));
        assertEquals("newfont", detail.getStringExtra("font_type"));
    }

    @Test
    public void newListOfflineShowsNoInternetAndRefreshRelaunchesIt() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ActivityFonts fonts = fonts("fontnew");

        assertEquals(View.GONE, fonts.findViewById(R.id.fonts_list).getVisibility());
        assertEquals(View.VISIBLE, fonts.findViewById(R.id.no_internet).getVisibility());
        shadowOf(fonts).clickMenuItem(R.id.action_refresh);
        // Refresh finishes the screen and starts an intent equal to its own under filterEquals,
        // which compares action, data, type, class and categories but not extras.
        assertTrue(fonts.isFinishing());
        assertTrue(fonts.getIntent().filterEquals(shadowOf(fonts).getNextStartedActivity()));
    }

    @Test
    public void premiumClickOpensTheFontWithoutAnInterstitial() throws Exception {
        Constant.PREMIUM = true;
        // The AppLovin interstitial field is nulled by reflection so that no ad left by an earlier
        // test is ready; with PREMIUM set, the click must open the font directly.
        Field maxInterstitial = AdsUtility.class.getDeclaredField("applovinInterstitial");
        maxInterstitial.setAccessible(true);
        maxInterstitial.set(null, null);
        ActivityFonts fonts = fonts("fonttrend");

        row(fonts, 0).performClick();

        assertEquals("Calipso", shadowOf(fonts).getNextStartedActivity().getStringExtra("title"));
    }

    @Test
    public void applyCopiesTheBundledFontToDownloadsAndHelpOpens() throws Exception {
        ActivityDetail detail = detail("trendfont", "calipso_fonts.hwt");

        detail.findViewById(R.id.download_theme).performClick();

        // A bundled font is copied byte for byte from the asset of the same name into the public
        // Downloads folder.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "calipso_fonts.hwt");
        try (InputStream asset = app.getAssets().open("calipso_fonts.hwt")) {
            assertArrayEquals(asset.readAllBytes(), Files.readAllBytes(saved.toPath()));
        }
        assertEquals("Successfully Save !", latestDialogTitle());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        // The neutral button of the success dialog leads to the help screen; idling runs its
        // queued start so it is recorded.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ActivityHow.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void applyWithoutTheAssetReportsTheFailure() {
        // A url_theme with no matching asset makes the copy fail, so the screen toasts the failure
        // and shows a dialog titled Note !.
        ActivityDetail detail = detail("trendfont", "missing.hwt");

        detail.findViewById(R.id.download_theme).performClick();

        assertEquals("Failed to Install Font !", ShadowToast.getTextOfLatestToast());
        assertEquals("Note !", latestDialogTitle());
    }

    @Test
    public void downloadEnqueuesTheFontAndEndsOnSuccess() throws Exception {
        ActivityDetail detail = detail("newfont", "https://themes.example/my_font.hwt");

        // The host thread completes the request with success, and the helper returns the last
        // enqueued request for inspection.
        ShadowDownloadManager.ShadowRequest request = download(detail, DownloadManager.STATUS_SUCCESSFUL);

        // The request fetches url_theme, uses title as its notification title and saves into
        // Downloads as font_name plus .hwt, here my_font.hwt.
        assertEquals("https://themes.example/my_font.hwt", request.getUri().toString());
        assertEquals("My Font", request.getTitle().toString());
        assertTrue(request.getDestination().getPath().endsWith("/" + Environment.DIRECTORY_DOWNLOADS + "/my_font.hwt"));
        assertEquals("Successfully Save !", latestDialogTitle());
    }

    @Test
    public void downloadFailureIsToasted() throws Exception {
        // A failed status ends with a toast rather than the success dialog.
        download(detail("newfont", "https://themes.example/my_font.hwt"), DownloadManager.STATUS_FAILED);

        assertEquals("Failed to Download Font !", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void removedDownloadIsNoLongerWatched() throws Exception {
        ActivityDetail detail = detail("newfont", "https://themes.example/my_font.hwt");
        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // Threads alive before the click are recorded so that the watcher started by the click can
        // be told apart from them.
        Set<Thread> before = Thread.getAllStackTraces().keySet();

        detail.findViewById(R.id.download_theme).performClick();
        waitFor(() -> shadowOf(manager).getRequestCount() > 0);
        Thread watcher = null;
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            // The watcher is a new thread whose stack passes through ActivityDetail code, where it
            // polls the download's status.
            if (!before.contains(thread.getKey()) && Arrays.toString(thread.getValue()).contains(ActivityDetail.class.getName())) {
                watcher = thread.getKey();
            }
        }
        // Removing the request must end the watcher within five seconds instead of leaving it
        // polling a download that no longer exists.
        manager.remove(shadowOf(manager).getRequestCount() - 1);
        watcher.join(5000);

        assertFalse(watcher.isAlive());
    }

    @Test
    public void downloadBeforeAndroid11StreamsTheFontAndReportsOnlyASuccess() throws Exception {
        byte[] font;
        try (InputStream asset = app.getAssets().open("calipso_fonts.hwt")) {
            font = asset.readAllBytes();
        }
        // A loopback server on a system-chosen port serves the asset bytes, so the streaming path
        // saves a real font file.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/my_font.hwt", exchange -> {
            exchange.sendResponseHeaders(200, font.length);
            exchange.getResponseBody().write(font);
            exchange.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/my_font.hwt";
        File saved = new File(Environment.getExternalStorageDirectory(), "Huawei/Themes/my_font.hwt");
        try {
            // The first pass asks for a path with no server context, which the JDK server answers
            // with 404; the second pass asks for the real file. Each pass builds a fresh detail
            // screen.
            for (String fontUrl : new String[] {url.replace("my_font", "missing"), url}) {
                ActivityDetail detail = detail("newfont", fontUrl);
                int sdk = Build.VERSION.SDK_INT;
                // SDK_INT is lowered to Q only around the click, so the screen takes its
                // pre-Android-11 streaming path, and it is restored in finally so later tests see
                // the real level.
                ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.Q);
                try {
                    detail.findViewById(R.id.download_theme).performClick();
                } finally {
                    ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
                }
                // The click shows a progress dialog, and the transfer counts as over once that
                // dialog is dismissed.
                Dialog progress = ShadowAlertDialog.getLatestAlertDialog();
                waitFor(() -> !progress.isShowing());
                if (fontUrl.equals(url)) {
                    // A good download is written to the Themes folder under external storage, and
                    // a Download Completed dialog follows.
                    assertArrayEquals(font, Files.readAllBytes(saved.toPath()));
                    assertEquals("Download Completed", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
                } else {
                    assertEquals("Error !", ShadowToast.getTextOfLatestToast());
                    // On failure only a toast reports it; the latest alert dialog is still the
                    // progress one, so no completion dialog was shown.
                    assertSame(progress, ShadowAlertDialog.getLatestAlertDialog());
                }
            }
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void detailTakesTheCallersColoursAndItsButtonsRateShareAndClose() {
        ActivityDetail detail = detail("trendfont", "calipso_fonts.hwt");

        // The hex extras arrive without '#', yet color2 must tint the status bar and color1 the
        // share button.
        assertEquals(Color.parseColor("#8e0000"), detail.getWindow().getStatusBarColor());
        assertEquals(Color.parseColor("#b71c1c"), detail.findViewById(R.id.share_theme).getBackgroundTintList().getDefaultColor());
        detail.findViewById(R.id.back_to_dashboard).performClick();
        // The back_to_dashboard button rates the app, opening the store URI for this package
        // first.
        assertEquals("market://details?id=fonts.manager.emui", shadowOf(detail).getNextStartedActivity().getDataString());
        detail.findViewById(R.id.share_theme).performClick();
        // Constant.shareApp wraps the send intent in a chooser, so the text is read from the
        // chooser's EXTRA_INTENT.
        Intent share = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(app.getString(R.string.share_text) + "\n" + Constant.LINK_START + "fonts.manager.emui", share.getStringExtra(Intent.EXTRA_TEXT));
        // The toolbar's up button closes the detail screen.
        shadowOf(detail).clickMenuItem(android.R.id.home);
        assertTrue(detail.isFinishing());
    }
}
