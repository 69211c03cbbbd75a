// Stand-in for the Google Play Billing library: only the members this app calls. No store is here,
// so it answers unpaid; only a test can mark a product as bought (BillingClient.setBought).
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BillingClient {
    /** The price text every in-app product is listed with. */
    static final String PRICE = "US$1.99";
    private static final Set<String> bought = new HashSet<>();
    private static final Set<String> delivered = new HashSet<>();
    private static final Set<String> acknowledged = new HashSet<>();
    private final PurchasesUpdatedListener listener;

    public static final class BillingResponseCode {
        public static final int SERVICE_TIMEOUT = -3;
        public static final int FEATURE_NOT_SUPPORTED = -2;
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ITEM_ALREADY_OWNED = 7;
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
    }

    public interface ProductDetailsResponseListener {
        void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> list);
    }

    public interface AcknowledgePurchaseResponseListener {
        void onAcknowledgePurchaseResponse(BillingResult billingResult);
    }

    public interface PurchasesResponseListener {
        void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list);
    }

    public static class ProductDetails {
        final String productId;

        ProductDetails(String productId) {
            this.productId = productId;
        }

        public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
            return new OneTimePurchaseOfferDetails();
        }
    }

    public static class OneTimePurchaseOfferDetails {
        public String getFormattedPrice() {
            // Every product gets this one fixed price text, unlike the Play Billing library, which
            // gives each product's store price.
            return PRICE;
        }
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /** For tests only: marks a product as bought (or forgets it) on this device's account. */
    public static void setBought(String productId, boolean isBought) {
        if (isBought) {
            bought.add(productId);
        } else {
            bought.remove(productId);
            delivered.remove(productId);
            acknowledged.remove(productId);
        }
    }

    public void startConnection(BillingClientStateListener stateListener) {
        // Setup is reported as OK at once, inside this call. The Play Billing library reports
        // later through the listener and can also call onBillingServiceDisconnected, which this
        // stub never does.
        stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
    }

    public void endConnection() {
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        List<ProductDetails> list = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.products) {
            if (ProductType.INAPP.equals(product.productType)) {
                list.add(new ProductDetails(product.productId));
            }
        }
        responseListener.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK), list);
    }

    /**
     * Nothing is paid here, so the flow ends as cancelled; a product a test marked as bought is
     * delivered once as a new purchase and is owned after that.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        // No purchase screen is shown. The listener is called before this method returns, whereas
        // the library reports the outcome only after the user finishes its purchase screen.
        String productId = params.productDetailsParamsList.get(0).productDetails.productId;
        if (!bought.contains(productId)) {
            listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), null);
        } else if (delivered.add(productId)) {
            listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK), Collections.singletonList(purchase(productId)));
        } else {
            listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.ITEM_ALREADY_OWNED), null);
        }
        return new BillingResult(BillingResponseCode.OK);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        String productId = Purchase.productOf(params.purchaseToken);
        if (bought.contains(productId)) {
            acknowledged.add(productId);
            responseListener.onAcknowledgePurchaseResponse(new BillingResult(BillingResponseCode.OK));
        } else {
            responseListener.onAcknowledgePurchaseResponse(new BillingResult(BillingResponseCode.DEVELOPER_ERROR));
        }
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        List<Purchase> list = new ArrayList<>();
        // The product type in the params is ignored, and every product marked bought is listed.
        for (String productId : bought) {
            list.add(purchase(productId));
        }
        responseListener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK), list);
    }

    private static Purchase purchase(String productId) {
        return new Purchase(productId, acknowledged.contains(productId));
    }
}
