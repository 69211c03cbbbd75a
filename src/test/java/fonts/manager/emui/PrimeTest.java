/*
 * Robolectric tests that drive the premium screen, ActivityPrime, through the billing stub. They
 * check three things: what the screen shows, the "isPurchase" flag in the default shared
 * preferences, and Constant.PREMIUM. Each test sets the stub's bought state with
 * BillingClient.setBought before open(), because the stub decides every billing answer from that
 * static state. The paid-purchase test also opens ActivityMain, to check that premium reaches
 * another screen.
 */
package fonts.manager.emui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PrimeTest {
    private static final String PRODUCT = "fonts.manager.emui.plus";
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    private ActivityPrime prime;

    /**
     * Runs before and after every test because Constant.PREMIUM and the stub's sets are static and
     * would otherwise carry over between tests. setBought(false) clears the product from the
     * bought, delivered and acknowledged sets.
     */
    @Before
    @After
    public void reset() {
        Constant.PREMIUM = false;
        BillingClient.setBought(PRODUCT, false);
    }

    private void open() {
        prime = Robolectric.buildActivity(ActivityPrime.class).setup().get();
    }

    private String text(int id) {
        return ((TextView) prime.findViewById(id)).getText().toString();
    }

    @Test
    public void openingShowsTheProductPrice() throws Exception {
        open();

        // Polls the main looper every 20 ms for at most 10 seconds and stops once the price text
        // is non-empty, so that work posted to the main thread can run. On timeout the assert
        // below fails with the empty text.
        for (long end = System.currentTimeMillis() + 10000; text(R.id.txtprice).isEmpty() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // US$1.99 is the fixed price text the billing stub gives every product.
        assertEquals("US$1.99", text(R.id.txtprice));
    }

    @Test
    public void buyingWithoutPaymentIsCancelled() {
        open();

        // Nothing is marked bought here, so the stub ends the billing flow with USER_CANCELED.
        prime.findViewById(R.id.btnSubscribe).performClick();

        assertEquals("User Canceled", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs.getBoolean("isPurchase", false));
    }

    @Test
    public void paidPurchaseActivatesPremiumEverywhereAndIsOwnedAfterwards() {
        // Marked bought before opening, so the click's billing flow delivers one new OK purchase.
        BillingClient.setBought(PRODUCT, true);
        open();

        prime.findViewById(R.id.btnSubscribe).performClick();

        assertEquals("Pro Activated !", text(R.id.txt_alternate));
        assertEquals(View.GONE, prime.findViewById(R.id.btn_restore).getVisibility());
        assertTrue(Constant.PREMIUM);
        assertTrue(prefs.getBoolean("isPurchase", false));
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        assertEquals(app.getString(R.string.premium_version), ((TextView) main.findViewById(R.id.main_pro_txt)).getText().toString());
        assertEquals(0, ((ViewGroup) main.findViewById(R.id.adView1)).getChildCount());

        // After the preferences are cleared, the stub still holds the product as delivered. This
        // second flow therefore answers ITEM_ALREADY_OWNED, and the flag is expected to be set
        // again from that answer.
        prefs.edit().clear().commit();
        open();
        prime.findViewById(R.id.btnSubscribe).performClick();
        assertEquals("Already Purchased", text(R.id.txt_alternate));
        assertTrue(prefs.getBoolean("isPurchase", false));
    }

    @Test
    public void restoreFindsNothingUnpaidAndRestoresAPurchase() {
        open();

        prime.findViewById(R.id.btn_restore).performClick();
        // With nothing marked bought, the stub's purchase query returns an empty list.
        assertEquals("Nothing found to Restored", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs.getBoolean("isPurchase", false));

        // The same screen is reused, and now the stub's purchase query lists this product.
        BillingClient.setBought(PRODUCT, true);
        prime.findViewById(R.id.btn_restore).performClick();
        assertEquals("Premium Restored !", text(R.id.txt_alternate));
        assertTrue(prefs.getBoolean("isPurchase", false));
    }

    @Test
    public void storedPurchaseOpensActivatedAndCloseFinishes() {
        // Written before open() so the screen starts from a stored purchase without any billing
        // flow.
        prefs.edit().putBoolean("isPurchase", true).commit();
        open();

        assertEquals("Pro Activated !", text(R.id.txt_alternate));
        assertEquals(View.GONE, prime.findViewById(R.id.btnSubscribe).getVisibility());
        assertEquals(View.GONE, prime.findViewById(R.id.btn_restore).getVisibility());
        prime.findViewById(R.id.btnClose).performClick();
        assertTrue(prime.isFinishing());
    }
}
