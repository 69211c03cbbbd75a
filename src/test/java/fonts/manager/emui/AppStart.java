/*
 * Holds one Robolectric run that points Constant.SETTINGS_URL at a settings server and starts the
 * activity the manifest marks as launcher. It then pumps the main looper until that screen starts
 * another one, builds ActivityMain from that intent, opens its advert dialog and prints each step.
 */
package fonts.manager.emui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import settings.AdminSettingsServer;

/**
 * Starts the app in its host, Robolectric (see the README): the manifest's launcher activity
 * fetches the settings from the settings server (-Dsettings.url, else one started here) and
 * opens the home screen, whose advert dialog then shows the fetched text.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        String url = System.getProperty("settings.url");
        if (url == null) {
            // Port 0 lets the system choose a free port, read back from the bound address, so no
            // fixed port has to be free.
            int port = AdminSettingsServer.start(0, AdminSettingsServer.DEFAULT_FILE).getAddress().getPort();
            url = "http://127.0.0.1:" + port + AdminSettingsServer.PATH;
        }
        // This must be set before the launcher is built, because the launcher fetches from this
        // field.
        Constant.SETTINGS_URL = url;
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The class comes from the manifest's launch intent, so the run follows whichever activity
        // the manifest declares.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("Starting " + launcher.getSimpleName() + ", settings from " + url);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();

        Intent next = null;
        // The sleep gives the HTTP fetch time to finish while idleFor advances the paused main
        // looper and runs its queued callbacks. The loop ends as soon as the splash has started an
        // activity, or after twenty seconds.
        for (long end = System.currentTimeMillis() + 20000; next == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(splash).getNextStartedActivity();
        }
        if (next == null) {
            throw new AssertionError("The splash screen opened no screen");
        }
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class, next).setup().get();
        System.out.println("Home screen: " + main.getTitle() + " ("
                + ((TextView) main.findViewById(R.id.main_pro_txt)).getText() + ")");
        // The advert menu item shows a dialog, and ShadowDialog keeps the latest one shown so its
        // text view can be read.
        shadowOf(main).clickMenuItem(R.id.icon_advert);
        TextView advert = ShadowDialog.getLatestDialog().findViewById(R.id.advert_text);
        System.out.println("Advert dialog: " + advert.getText());
    }
}
