// Stand-in for Google Play in-app billing, an outside service, in the shape of the Market billing client (BillingService, ResponseHandler, PurchaseObserver, Consts) the billing screen was written for: the answers it gives.
package com.android.vending.billing;

public class Consts {

    /** The answer to a purchase request. */
    public enum ResponseCode {
        RESULT_OK,
        RESULT_USER_CANCELED
    }

    /** The state of a purchased item. */
    public enum PurchaseState {
        PURCHASED
    }
}
