// Stand-in for the Smaato SDK (com.smaato.sdk), which the Maven registry does not serve: a banner view that never has an ad.
package com.smaato.sdk.banner.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.smaato.sdk.banner.ad.BannerAdSize;

/**
 * loadAd reports "no ad" a second later (as a network request would) from the main looper to the listener set by then (quot sets it right
 * after loadAd); destroy drops a report still pending.
 */
public class BannerView extends FrameLayout {

    public interface EventListener {

        void onAdLoaded(BannerView bannerView);

        void onAdFailedToLoad(BannerView bannerView, BannerError bannerError);

        void onAdImpression(BannerView bannerView);

        void onAdClicked(BannerView bannerView);

        void onAdTTLExpired(BannerView bannerView);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private EventListener listener;

    public BannerView(Context context) {
        super(context);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEventListener(EventListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adSpaceId, BannerAdSize size) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onAdFailedToLoad(BannerView.this, BannerError.NO_AD);
            }
        }, 1000);
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
