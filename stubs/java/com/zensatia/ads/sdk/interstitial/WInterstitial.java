// Stand-in for the WAD ad SDK (com.zensatia.ads.sdk), which no registry serves: an interstitial that never has an ad.
package com.zensatia.ads.sdk.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zensatia.ads.sdk.WErrorCode;

public class WInterstitial {

    public interface InterstitialAdListener {

        void onInterstitialLoaded(WInterstitial interstitial);

        void onInterstitialFailed(WInterstitial interstitial, WErrorCode errorCode);

        void onInterstitialShown(WInterstitial interstitial);

        void onInterstitialClicked(WInterstitial interstitial);

        void onInterstitialDismissed(WInterstitial interstitial);
    }

    private InterstitialAdListener listener;

    public WInterstitial(Context context, String appId, String unitId) {
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /** Reports "no ad" to the listener from the main looper. */
    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onInterstitialFailed(WInterstitial.this, WErrorCode.NO_AD);
            }
        });
    }

    public void show() {
    }
}
