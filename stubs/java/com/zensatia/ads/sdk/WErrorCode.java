// Stand-in for the WAD ad SDK (com.zensatia.ads.sdk), which no registry serves: the error the interstitial's failure callback passes.
package com.zensatia.ads.sdk;

public enum WErrorCode {
    NO_AD
}
