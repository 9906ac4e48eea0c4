// Stand-in for the WAD ad SDK (com.zensatia.ads.sdk), which no registry serves: the banner view type, which never shows an ad.
package com.zensatia.ads.sdk.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BannerAdView extends FrameLayout {

    public BannerAdView(Context context) {
        super(context);
    }

    public BannerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void pause() {
    }
}
