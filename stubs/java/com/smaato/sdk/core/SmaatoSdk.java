// Stand-in for the Smaato SDK (com.smaato.sdk), which the Maven registry does not serve: the start-up call the app makes; there is nothing to set up.
package com.smaato.sdk.core;

import android.app.Application;

public class SmaatoSdk {

    public static void init(Application application, String publisherId) {
    }
}
