// Stand-in for the Smaato SDK (com.smaato.sdk), which the Maven registry does not serve: the error type of onAdError, which the stand-in never calls.
package com.smaato.sdk.interstitial;

public final class InterstitialError {

    private InterstitialError() {
    }
}
