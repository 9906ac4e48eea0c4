// Stand-in for the Smaato SDK (com.smaato.sdk), which the Maven registry does not serve: the banner size the app asks for.
package com.smaato.sdk.banner.ad;

public enum BannerAdSize {
    XX_LARGE_320x50
}
