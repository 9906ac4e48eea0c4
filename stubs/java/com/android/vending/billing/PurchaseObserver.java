// Stand-in for Google Play in-app billing, an outside service, in the shape of the Market billing client (BillingService, ResponseHandler, PurchaseObserver, Consts) the billing screen was written for: the screen's listener for billing answers.
package com.android.vending.billing;

public interface PurchaseObserver {

    void onBillingSupported(boolean supported);

    void onPurchaseStateChange(Consts.PurchaseState purchaseState, String itemId, int quantity, long purchaseTime,
            String developerPayload);

    void onRequestPurchaseResponse(String productId, Consts.ResponseCode responseCode);
}
