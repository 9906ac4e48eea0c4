// Stand-in for the Kakao AdFit SDK (com.kakao.adfit), which the Maven registry does not serve: a banner view that never has an ad.
package com.kakao.adfit.ads.ba;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.kakao.adfit.ads.AdListener;

/**
 * loadAd reports "no ad" a second later (as a network request would) to the listener from the main
 * looper; destroy drops a report still
 * pending. pause and resume have no refresh to stop or start.
 */
public class BannerAdView extends FrameLayout {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener listener;

    public BannerAdView(Context context) {
        super(context);
    }

    public BannerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void setClientId(String clientId) {
    }

    public void setRequestInterval(int seconds) {
    }

    public void setAdUnitSize(String size) {
    }

    public void loadAd() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onAdFailed(1);
            }
        }, 1000);
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
