// Stand-in for the Cauly ad SDK (com.fsn.cauly), which the Maven registry does not serve: the ad settings CaulyAdInfoBuilder builds.
package com.fsn.cauly;

public class CaulyAdInfo {

    CaulyAdInfo() {
    }
}
