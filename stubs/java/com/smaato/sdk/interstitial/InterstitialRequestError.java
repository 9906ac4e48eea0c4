// Stand-in for the Smaato SDK (com.smaato.sdk), which the Maven registry does not serve: the error onAdFailedToLoad passes.
package com.smaato.sdk.interstitial;

public final class InterstitialRequestError {

    private final String message;

    InterstitialRequestError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
