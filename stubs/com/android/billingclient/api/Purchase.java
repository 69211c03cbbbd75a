// Stand-in for the Google Play Billing library: only the members this app calls. No store is here,
// so it answers unpaid; only a test can mark a product as bought (BillingClient.setBought).
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public class Purchase {
    private static final String TOKEN_PREFIX = "token:";
    private final String productId;
    private final boolean acknowledged;

    public static final class PurchaseState {
        public static final int PURCHASED = 1;
    }

    Purchase(String productId, boolean acknowledged) {
        this.productId = productId;
        this.acknowledged = acknowledged;
    }

    static String productOf(String purchaseToken) {
        return purchaseToken.substring(TOKEN_PREFIX.length());
    }

    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    public String getPurchaseToken() {
        return TOKEN_PREFIX + productId;
    }

    public List<String> getProducts() {
        return Collections.singletonList(productId);
    }
}
