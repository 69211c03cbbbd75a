// Stand-in for the Google Play Billing library: only the members this app calls. No store is here,
// so it answers unpaid; only a test can mark a product as bought (BillingClient.setBought).
package com.android.billingclient.api;

public class BillingResult {
    private final int responseCode;

    BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getDebugMessage() {
        return "";
    }
}
