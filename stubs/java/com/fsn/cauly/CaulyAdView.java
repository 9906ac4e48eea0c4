// Stand-in for the Cauly ad SDK (com.fsn.cauly), which the Maven registry does not serve: a banner view that never has an ad.
package com.fsn.cauly;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Asks for an ad when it is put on screen and reports "no ad" a second later (as a network
 * request would) to its listener from the main looper; pause and resume have no refresh to stop or start.
 */
public class CaulyAdView extends FrameLayout {

    private CaulyAdViewListener listener;

    public CaulyAdView(Context context) {
        super(context);
    }

    public CaulyAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdInfo(CaulyAdInfo adInfo) {
    }

    public void setAdViewListener(CaulyAdViewListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onFailedToReceiveAd(CaulyAdView.this, 1, "no ad");
            }
        }, 1000);
    }

    public void pause() {
    }

    public void resume() {
    }
}
