// Stand-in for Google Play in-app billing, an outside service, in the shape of the Market billing client (BillingService, ResponseHandler, PurchaseObserver, Consts) the billing screen was written for: only what the app calls. Billing is supported and every purchase is answered unpaid; only a test may make it answer paid (answerPaid).
package com.android.vending.billing;

import android.os.Handler;
import android.os.Looper;

public class BillingService {

    /** Set by a test only: purchases are then answered paid. */
    public static boolean answerPaid = false;

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /** Answers "supported" to the observer registered when the answer comes. */
    public boolean checkBillingSupported() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                PurchaseObserver observer = ResponseHandler.sPurchaseObserver;
                if (observer != null) observer.onBillingSupported(true);
            }
        });
        return true;
    }

    /** Answers the request unpaid (the user did not pay), or paid when a test set answerPaid. */
    public boolean requestPurchase(final String productId, final String developerPayload) {
        final boolean paid = answerPaid;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                PurchaseObserver observer = ResponseHandler.sPurchaseObserver;
                if (observer == null) return;
                if (paid) {
                    observer.onRequestPurchaseResponse(productId, Consts.ResponseCode.RESULT_OK);
                    observer.onPurchaseStateChange(Consts.PurchaseState.PURCHASED, productId, 1,
                            System.currentTimeMillis(), developerPayload);
                } else {
                    observer.onRequestPurchaseResponse(productId, Consts.ResponseCode.RESULT_USER_CANCELED);
                }
            }
        });
        return true;
    }
}
