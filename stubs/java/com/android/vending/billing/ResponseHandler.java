// Stand-in for Google Play in-app billing, an outside service, in the shape of the Market billing client (BillingService, ResponseHandler, PurchaseObserver, Consts) the billing screen was written for: where the screen in front registers for billing answers.
package com.android.vending.billing;

public class ResponseHandler {

    static PurchaseObserver sPurchaseObserver;

    public static synchronized void register(PurchaseObserver observer) {
        sPurchaseObserver = observer;
    }

    public static synchronized void unregister(PurchaseObserver observer) {
        if (sPurchaseObserver == observer) sPurchaseObserver = null;
    }
}
