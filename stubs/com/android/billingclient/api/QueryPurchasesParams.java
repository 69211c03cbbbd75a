// Stand-in for the Google Play Billing library: only the members this app calls. No store is here,
// so it answers unpaid; only a test can mark a product as bought (BillingClient.setBought).
package com.android.billingclient.api;

public class QueryPurchasesParams {
    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        public Builder setProductType(String productType) {
            return this;
        }

        public QueryPurchasesParams build() {
            return new QueryPurchasesParams();
        }
    }
}
