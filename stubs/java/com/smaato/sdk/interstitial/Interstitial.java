// Stand-in for the Smaato SDK (com.smaato.sdk), which the Maven registry does not serve: the interstitial request, which never has an ad.
package com.smaato.sdk.interstitial;

import android.os.Handler;
import android.os.Looper;

public class Interstitial {

    /** Reports "no ad" to the listener from the main looper. */
    public static void loadAd(final String adSpaceId, final EventListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdFailedToLoad(new InterstitialRequestError(adSpaceId + ": no ad"));
            }
        });
    }
}
