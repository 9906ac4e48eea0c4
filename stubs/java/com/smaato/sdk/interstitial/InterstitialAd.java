// Stand-in for the Smaato SDK (com.smaato.sdk), which the Maven registry does not serve: a loaded interstitial, which the stand-in never hands out.
package com.smaato.sdk.interstitial;

import android.app.Activity;

public interface InterstitialAd {

    void showAd(Activity activity);
}
