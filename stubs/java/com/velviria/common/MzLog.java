// Stand-in for the MAN ad SDK's logger (com.velviria.common), which no registry serves: the one call the app makes.
package com.velviria.common;

import android.util.Log;

public class MzLog {

    public static void e(String message) {
        Log.e("MzLog", message);
    }
}
