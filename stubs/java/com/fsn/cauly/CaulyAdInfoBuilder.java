// Stand-in for the Cauly ad SDK (com.fsn.cauly), which the Maven registry does not serve: the builder calls the app makes; the stand-in never has an ad, so the settings are not kept.
package com.fsn.cauly;

public class CaulyAdInfoBuilder {

    public CaulyAdInfoBuilder(String appCode) {
    }

    public CaulyAdInfoBuilder effect(String effect) {
        return this;
    }

    public CaulyAdInfoBuilder reloadInterval(int seconds) {
        return this;
    }

    public CaulyAdInfoBuilder bannerHeight(String height) {
        return this;
    }

    public CaulyAdInfo build() {
        return new CaulyAdInfo();
    }
}
