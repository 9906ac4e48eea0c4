package com.teldalin.lib;

import android.content.Context;
import android.widget.ImageView;

// Placeholder so that its callers compile; its issue writes the loader.
public class ImageDownloaderNew {
    public ImageDownloaderNew(Context context) {
    }

    public void loadImage(ImageView view) {
    }
}
