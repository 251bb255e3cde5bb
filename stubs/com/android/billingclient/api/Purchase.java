/* Stand-in for the store's billing library, which is not served (the store is not rebuilt): see BillingClient. */
package com.android.billingclient.api;

public class Purchase {
    private final String originalJson;
    private final String signature;
    private final String purchaseToken;
    final String productType;

    Purchase(String originalJson, String signature, String purchaseToken, String productType) {
        this.originalJson = originalJson;
        this.signature = signature;
        this.purchaseToken = purchaseToken;
        this.productType = productType;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }

    /**
     * Stored apart here; the library reads the token from the original JSON.
     */
    public String getPurchaseToken() {
        return purchaseToken;
    }
}
