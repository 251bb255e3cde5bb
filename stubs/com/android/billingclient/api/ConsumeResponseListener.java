/* Stand-in for the store's billing library, which is not served (the store is not rebuilt): see BillingClient. */
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
