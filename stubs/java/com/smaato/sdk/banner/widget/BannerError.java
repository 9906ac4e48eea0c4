// Stand-in for the Smaato SDK (com.smaato.sdk), which the Maven registry does not serve: the error onAdFailedToLoad passes.
package com.smaato.sdk.banner.widget;

public enum BannerError {
    NO_AD
}
