// Stand-in for the Cauly ad SDK (com.fsn.cauly), which the Maven registry does not serve: the interstitial callbacks the app implements.
package com.fsn.cauly;

public interface CaulyInterstitialAdListener {

    void onReceiveInterstitialAd(CaulyInterstitialAd ad, boolean isChargeableAd);

    void onFailedToReceiveInterstitialAd(CaulyInterstitialAd ad, int errorCode, String errorMsg);

    void onClosedInterstitialAd(CaulyInterstitialAd ad);

    void onLeaveInterstitialAd(CaulyInterstitialAd ad);
}
