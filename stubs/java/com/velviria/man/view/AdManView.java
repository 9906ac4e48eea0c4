// Stand-in for the MAN ad SDK (com.velviria.man), which no registry serves: the banner view type and the start-up call; it never has an ad.
package com.velviria.man.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdManView extends FrameLayout {

    /** Nothing to set up: there is no ad server. */
    public static void init(Context context, Handler handler) {
    }

    public AdManView(Context context) {
        super(context);
    }

    public AdManView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
