/* Stand-in for the store's billing library, which is not served (the store is not rebuilt): see BillingClient. */
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}
