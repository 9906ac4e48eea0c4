// Stand-in for the Cauly ad SDK (com.fsn.cauly), which the Maven registry does not serve: an interstitial that never has an ad.
package com.fsn.cauly;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class CaulyInterstitialAd {

    private CaulyInterstitialAdListener listener;

    public void setAdInfo(CaulyAdInfo adInfo) {
    }

    public void setInterstialAdListener(CaulyInterstitialAdListener listener) {
        this.listener = listener;
    }

    /** Reports "no ad" to the listener from the main looper. */
    public void requestInterstitialAd(Activity activity) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onFailedToReceiveInterstitialAd(CaulyInterstitialAd.this, 1, "no ad");
            }
        });
    }

    public void show() {
    }
}
