// Stand-in for the MAN ad SDK (com.velviria.man), which no registry serves: the interstitial page, which never has an ad.
package com.velviria.man.view;

import android.content.Context;
import android.os.Handler;

import com.velviria.man.AdListener;
import com.velviria.man.data.AdData;

public class AdManPage {

    private AdListener listener;

    public AdManPage(Context context) {
    }

    public void setAutoFinish(String autoFinish) {
    }

    public void setData(AdData data, AdListener listener) {
        this.listener = listener;
    }

    /** Reports "no ad" (status 404) to the listener through the given handler. */
    public void request(Handler handler) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onAdFailCode(AdManPage.this, "", "", "404", "no ad");
            }
        });
    }

    public void onDestroy() {
        listener = null;
    }
}
