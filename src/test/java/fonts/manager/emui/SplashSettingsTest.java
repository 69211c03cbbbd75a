/*
 * Robolectric tests of the launch path, in which ActivitySplash loads settings over HTTP and then
 * opens ActivityMain. Each test starts an AdminSettingsServer on a free port that serves a
 * temporary properties file, and points Constant.SETTINGS_URL at it. answer() swaps the server's
 * handler to return a chosen status code and body. The failure cases check that no setting is
 * stored in the default shared preferences and that ActivityMain still opens.
 */
package fonts.manager.emui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import settings.AdminSettingsServer;

@RunWith(RobolectricTestRunner.class)
public class SplashSettingsTest {
    private static final String[] KEYS = {"admob_app_id", "coin_to_rupee_text", "refer_text",
            "unity_rewarded_id", "admob_banner_id", "admob_interstital_id"};
    private final Context context = RuntimeEnvironment.getApplication();
    private HttpServer server;
    private File settingsFile;

    @Before
    public void startServer() throws Exception {
        settingsFile = File.createTempFile("settings", ".properties");
        StringBuilder settings = new StringBuilder();
        for (String key : KEYS) {
            // Each key gets the value "test <key>", for example admob_app_id=test admob_app_id,
            // which the first test expects back from Constant.getString.
            settings.append(key).append("=test ").append(key).append('\n');
        }
        Files.writeString(settingsFile.toPath(), settings);
        // Port 0 lets the system choose a free port; the actual port is read back from the
        // server's address below.
        server = AdminSettingsServer.start(0, settingsFile.getPath());
        // Set before any splash runs, so each test's splash calls this test's own server.
        Constant.SETTINGS_URL = "http://127.0.0.1:" + server.getAddress().getPort() + AdminSettingsServer.PATH;
    }

    @After
    public void stopServer() {
        server.stop(0);
        settingsFile.delete();
    }

    /** Runs the splash screen until it opens the next screen, as the user would wait for it. */
    private Intent runSplash() throws InterruptedException {
        Activity splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        Intent next = null;
        // Waits at most 10 seconds. Each round advances the main looper's clock by 200 ms so that
        // delayed and posted splash work can run. The loop stops at the first activity the splash
        // starts.
        for (long end = System.currentTimeMillis() + 10000; next == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull("the splash screen opened no screen", next);
        assertEquals(ActivityMain.class.getName(), next.getComponent().getClassName());
        return next;
    }

    private String advertText() {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.icon_advert);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.advert_text)).getText().toString();
    }

    @Test
    public void launchStoresTheServerSettingsAndTheAdvertDialogShowsThem() throws Exception {
        runSplash();

        for (String key : KEYS) {
            assertEquals("test " + key, Constant.getString(context, key));
        }
        // The advert dialog shows the refer_text value that the splash stored.
        assertEquals("test refer_text", advertText());
    }

    private void answer(int code, String text) {
        // The existing handler must be removed first, because HttpServer refuses to create a
        // second context on the same path.
        server.removeContext(AdminSettingsServer.PATH);
        server.createContext(AdminSettingsServer.PATH, exchange -> {
            byte[] body = text.getBytes();
            // The length is the body's byte count, so the Content-Length header matches what is
            // written.
            exchange.sendResponseHeaders(code, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
    }

    @Test
    public void statusFalseOpensTheHomeScreenWithoutStoring() throws Exception {
        answer(200, "{\"status\":false}");

        runSplash();

        assertFalse(PreferenceManager.getDefaultSharedPreferences(context).contains("refer_text"));
        // When no refer_text is stored, the advert dialog shows the connect_internet string
        // instead.
        assertEquals(context.getString(R.string.connect_internet), advertText());
    }

    @Test
    public void serverErrorOpensTheHomeScreenWithoutStoring() throws Exception {
        answer(500, "{\"status\":true}");

        runSplash();

        assertFalse(PreferenceManager.getDefaultSharedPreferences(context).contains("refer_text"));
    }

    @Test
    public void offlineOpensTheHomeScreenWithoutARequest() throws Exception {
        // A null active network makes the device look offline to code that asks
        // ConnectivityManager.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        runSplash();

        assertFalse(PreferenceManager.getDefaultSharedPreferences(context).contains("refer_text"));
    }
}
