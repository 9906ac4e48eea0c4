// Stand-in for the Kakao AdFit SDK (com.kakao.adfit), which the Maven registry does not serve: the banner callbacks the app implements.
package com.kakao.adfit.ads;

public interface AdListener {

    void onAdLoaded();

    void onAdFailed(int errorCode);

    void onAdClicked();
}
