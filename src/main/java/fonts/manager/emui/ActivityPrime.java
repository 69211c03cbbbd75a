/*
 * Sells and restores one one-time in-app product through the Play Billing library, and records
 * ownership. onCreate reads the saved flag, builds a billing client bound to
 * purchasesUpdatedListener, and wires the buy button. That button connects, queries the product's
 * details and launches the purchase flow, whose results reach onPurchasesUpdated, which sends each
 * purchase to handlePurchase for acknowledgement. onResume connects again to load the formatted
 * price into txt_price, and the restore button swaps in a second client that queries owned
 * purchases. Each success path hides the buy and restore buttons, sets Constant.PREMIUM and writes
 * true under the "isPurchase" preference key that onCreate reads on the next launch.
 */
package fonts.manager.emui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ActivityPrime extends AppCompatActivity {
    /**
     * Ownership read once from the "isPurchase" preference in onCreate; later successes in this
     * screen update isPurchase and the preference, not this field.
     */
    boolean isPremium;
    /**
     * Formatted price string written by the product-details callback in getProductPrice; it holds
     * null until that callback has run.
     */
    String price;
    /**
     * Current client; restorePurchases replaces it, so getProductPrice on a later resume and
     * onDestroy act on whichever client was assigned last.
     */
    private BillingClient billingClient;
    RelativeLayout btn_premium, btn_alternate;
    TextView txt_alternate, txt_price, btn_restore;
    /**
     * Value written to preferences on each success path; this class only ever sets it to true.
     */
    Boolean isPurchase = false;
    SharedPreferences sharedPref;
    /**
     * Product id used for the details query, the purchase flow and restore matching;
     * handlePurchase compares it ignoring case, restorePurchases compares it exactly through
     * contains.
     */
    private final String PRODUCT_PREMIUM = "fonts.manager.emui.plus";

    /**
     * Receives the outcome of launchBillingFlow for the client built in onCreate; the client built
     * by restorePurchases carries its own empty listener instead.
     */
    private final PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(@NonNull BillingResult billingResult, List<Purchase> list) {
            // An OK result with a null list matches none of the branches below and ends in the
            // final else, which shows the debug message.
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
                for (Purchase purchase : list) {
                    handlePurchase(purchase);
                }
            } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                // Already-owned is handled like a confirmed purchase without checking which item,
                // including the saved flag, because the flow in this class only ever offers
                // PRODUCT_PREMIUM.
                btn_premium.setVisibility(View.GONE);
                btn_alternate.setVisibility(View.VISIBLE);
                txt_alternate.setText("Already Purchased");
                Constant.PREMIUM = true;
                btn_restore.setVisibility(View.GONE);
                Toast.makeText(ActivityPrime.this, "Restart App to Implement !", Toast.LENGTH_SHORT).show();
                isPurchase = true;
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putBoolean("isPurchase", isPurchase);
                editor.apply();
            } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED) {
                Toast.makeText(ActivityPrime.this, "Feature Not Supported", Toast.LENGTH_SHORT).show();
            } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.BILLING_UNAVAILABLE) {
                Toast.makeText(ActivityPrime.this, "Billing Unavailable", Toast.LENGTH_SHORT).show();
            } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                Toast.makeText(ActivityPrime.this, "User Canceled", Toast.LENGTH_SHORT).show();
            } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.DEVELOPER_ERROR) {
                Toast.makeText(ActivityPrime.this, "Developer Error !", Toast.LENGTH_SHORT).show();
            } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_UNAVAILABLE) {
                // An unavailable item only swaps the buttons; nothing is saved and the restore
                // button stays visible.
                btn_premium.setVisibility(View.GONE);
                btn_alternate.setVisibility(View.VISIBLE);
                txt_alternate.setText("Item Unavailable !");
            } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.SERVICE_TIMEOUT) {
                Toast.makeText(ActivityPrime.this, "Service TimeOut", Toast.LENGTH_SHORT).show();
            } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.SERVICE_DISCONNECTED) {
                Toast.makeText(ActivityPrime.this, "Service Disconnected", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getApplicationContext(), "Error " + billingResult.getDebugMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prime);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // Must run after setContentView, since it looks views up in that layout, and before the
        // listeners below use those fields.
        DefineViews();
        sharedPref = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        // Reads the key that every success path writes; a first run has no entry and gets false.
        isPremium = sharedPref.getBoolean("isPurchase", false);
        findViewById(R.id.btnClose).setOnClickListener(v -> finish());
        btn_restore.setOnClickListener(v -> restorePurchases());
        // With pending purchases enabled, a purchase can reach the listener in the PENDING state,
        // which handlePurchase skips.
        billingClient = BillingClient
                .newBuilder(this)
                .setListener(purchasesUpdatedListener)
                .enablePendingPurchases()
                .build();
        // Saved ownership hides the buy and restore buttons before any billing call is made.
        if (isPremium) {
            btn_premium.setVisibility(View.GONE);
            btn_alternate.setVisibility(View.VISIBLE);
            txt_alternate.setText("Pro Activated !");
            btn_restore.setVisibility(View.GONE);
        }
        // Each tap calls startConnection again and asks for product details only after setup
        // reports OK; any other setup result shows no message.
        btn_premium.setOnClickListener(view -> billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    ArrayList<QueryProductDetailsParams.Product> products = new ArrayList<>();
                    products.add(QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(PRODUCT_PREMIUM)
                            .setProductType(BillingClient.ProductType.INAPP)
                            .build());
                    QueryProductDetailsParams queryProductDetailsParams =
                            QueryProductDetailsParams.newBuilder()
                                    .setProductList(products)
                                    .build();
                    // The callback wraps the first returned details entry, the only product
                    // requested, in flow params and opens the purchase screen over this activity.
                    billingClient.queryProductDetailsAsync(queryProductDetailsParams, (billingResult1, list) -> {
                        ArrayList<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>();
                        productDetailsParamsList.add(
                                BillingFlowParams.ProductDetailsParams.newBuilder()
                                        .setProductDetails(list.get(0))
                                        .build()
                        );
                        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                .setProductDetailsParamsList(productDetailsParamsList)
                                .build();
                        billingClient.launchBillingFlow(ActivityPrime.this, billingFlowParams);
                    });
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                Toast.makeText(ActivityPrime.this, "Please Try again Later !", Toast.LENGTH_SHORT).show();
            }
        }));
    }

    private void DefineViews() {
        txt_price = findViewById(R.id.txtprice);
        btn_premium = findViewById(R.id.btnSubscribe);
        btn_restore = findViewById(R.id.btn_restore);
        btn_alternate = findViewById(R.id.btn_alternate);
        txt_alternate = findViewById(R.id.txt_alternate);
    }

    /**
     * Only a PURCHASED purchase that is not yet acknowledged goes on; PENDING or already
     * acknowledged purchases pass with no change, and a failed acknowledgement leaves the screen
     * and the flag untouched.
     */
    void handlePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged()) {
            AcknowledgePurchaseParams acknowledgePurchaseParams =
                    AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build();
            billingClient.acknowledgePurchase(acknowledgePurchaseParams, billingResult -> {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // A purchase can hold several product ids; the unlock runs for each id that
                    // equals PRODUCT_PREMIUM ignoring case.
                    for (String sku : purchase.getProducts()) {
                        if (sku.equalsIgnoreCase(PRODUCT_PREMIUM)) {
                            btn_premium.setVisibility(View.GONE);
                            btn_alternate.setVisibility(View.VISIBLE);
                            txt_alternate.setText("Pro Activated !");
                            Constant.PREMIUM = true;
                            btn_restore.setVisibility(View.GONE);
                            Toast.makeText(ActivityPrime.this, "Restart App to Implement !", Toast.LENGTH_SHORT).show();
                            isPurchase = true;
                            SharedPreferences.Editor editor = sharedPref.edit();
                            editor.putBoolean("isPurchase", isPurchase);
                            editor.apply();
                        }
                    }
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one right after onCreate, so the price is
        // fetched again each time the screen returns.
        getProductPrice();
    }

    /**
     * Builds a fresh client whose purchase listener does nothing, since restoring only reads owned
     * purchases, and queries INAPP purchases once setup reports OK.
     */
    void restorePurchases() {
        BillingClient finalBillingClient = BillingClient.newBuilder(this).enablePendingPurchases().setListener((billingResult, list) -> {

        }).build();
        // Stored in the field so getProductPrice and onDestroy use this client from now on.
        billingClient = finalBillingClient;
        finalBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    finalBillingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder()
                            .setProductType(BillingClient.ProductType.INAPP)
                            .build(), (billingResult1, list) -> {
                        if (billingResult1.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            // An empty list shows the nothing-found message; a non-empty list with
                            // no PURCHASED premium entry shows no message at all.
                            if (list.size() > 0) {
                                for (int i = 0; i < list.size(); i++) {
                                    // Matching here is exact and case-sensitive, and a PENDING
                                    // purchase of the product does not count as restored.
                                    if (list.get(i).getProducts().contains(PRODUCT_PREMIUM)
                                            && list.get(i).getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                                        btn_premium.setVisibility(View.GONE);
                                        btn_alternate.setVisibility(View.VISIBLE);
                                        txt_alternate.setText("Premium Restored !");
                                        Constant.PREMIUM = true;
                                        btn_restore.setVisibility(View.GONE);
                                        Toast.makeText(ActivityPrime.this, "Restart App to Implement !", Toast.LENGTH_SHORT).show();
                                        isPurchase = true;
                                        SharedPreferences.Editor editor = sharedPref.edit();
                                        editor.putBoolean("isPurchase", isPurchase);
                                        editor.apply();
                                    }
                                }
                            } else {
                                Toast.makeText(ActivityPrime.this, "Nothing found to Restored", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            }

            @Override
            public void onBillingServiceDisconnected() {

            }
        });
    }

    /**
     * Connects the current client, then on a new single-thread executor builds a details query for
     * the one product and sends it; the query's callback stores the formatted one-time price in
     * price.
     */
    private void getProductPrice() {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    ExecutorService executor = Executors.newSingleThreadExecutor();
                    executor.execute(() -> {
                        try {
                            List<QueryProductDetailsParams.Product> productIDList = List.of
                                    (QueryProductDetailsParams.Product.newBuilder().setProductId(PRODUCT_PREMIUM).setProductType(BillingClient.ProductType.INAPP).build()
                                    );
                            QueryProductDetailsParams getProductDetailsQuery =
                                    QueryProductDetailsParams.newBuilder().setProductList(productIDList).build();
                            // The catch around this call covers only building and sending the
                            // query; the callback runs later, outside that try block.
                            billingClient.queryProductDetailsAsync(getProductDetailsQuery, (billingResult1, list) ->
                                    price = list.get(0).getOneTimePurchaseOfferDetails().getFormattedPrice());
                        } catch (Exception ignored) {

                        }
                        // price is set by the details callback, not by this task, so the text
                        // shows whatever price holds when the one-second pause on the UI thread
                        // ends, null if the callback has not run yet.
                        runOnUiThread(() -> {
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            txt_price.setText(price);
                        });
                    });
                }
            }

            @Override
            public void onBillingServiceDisconnected() {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check guards against the field never having been assigned; otherwise the
        // connection of the last assigned client is ended.
        if (billingClient != null) {
            billingClient.endConnection();
        }
    }
}
