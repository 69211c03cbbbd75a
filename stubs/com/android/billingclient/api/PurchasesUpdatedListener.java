// Stand-in for the Google Play Billing library: only the members this app calls. No store is here,
// so it answers unpaid; only a test can mark a product as bought (BillingClient.setBought).
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list);
}
