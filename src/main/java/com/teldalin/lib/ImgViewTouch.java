package com.teldalin.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

// Placeholder so that its callers compile; its issue writes the view.
public class ImgViewTouch extends ImageView {
    public ImgViewTouch(Context context) {
        super(context);
    }

    public ImgViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
