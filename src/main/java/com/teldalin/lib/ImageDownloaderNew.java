package com.teldalin.lib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.teldalin.Gatalk3.AppCon;
import com.teldalin.Gatalk3.Chat_DB;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

/**
 * Loads the image whose URL is an ImageView's tag into that view. The view shows the default
 * profile image at once; the image is downloaded on a thread of its own and set on the main
 * thread if the view still carries that URL (list rows are reused). A URL that fails (unreachable
 * host, no image) leaves the default image. A URL with an empty path segment, as a profile
 * picture address made from an empty id (https://graph.facebook.com//picture), names no image
 * and is not asked for. The app's server is trusted through AppCon.sslContext.
 */
public class ImageDownloaderNew {
	private static final int TIMEOUT = 5 * 1000;

	private Context context;
	private Handler handler = new Handler(Looper.getMainLooper());
	private Lib lib = new Lib();

	public ImageDownloaderNew(Context context) {
		this.context = context;
	}

	public void loadImage(final ImageView view) {
		// The URL is read once here, because the tag may change before the download ends.
		final String url = String.valueOf(view.getTag());
		// The default is set first, so a reused row never shows the previous row's picture while
		// loading.
		view.setImageDrawable(lib.thmDraw(context, "thm_general_default_profile_image"));
		String path = Uri.parse(url).getPath();
		if (path == null || path.contains("//"))
			return;
		new Thread() {
			public void run() {
				final Bitmap bitmap = download(url);
				if (bitmap == null)
					return;
				handler.post(new Runnable() {
					public void run() {
						// The tag is checked again because the row may now show another URL; a
						// late bitmap for the old one is dropped.
						if (url.equals(String.valueOf(view.getTag())))
							view.setImageBitmap(bitmap);
					}
				});
			}
		}.start();
	}

	private static Bitmap download(String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			// Only the app's own server gets AppCon.sslContext; other hosts keep the platform's
			// default trust.
			if (url.startsWith(Chat_DB.IP) && AppCon.sslContext != null) {
				((HttpsURLConnection) conn).setSSLSocketFactory(AppCon.sslContext.getSocketFactory());
			}
			// Connect and read are each limited to 5 s.
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			InputStream in = conn.getInputStream();
			try {
				// decodeStream gives null for data that is no image, and loadImage treats that
				// like a failed download.
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			// On any IOException the view keeps the default image.
			return null;
		} finally {
			if (conn != null)
				conn.disconnect();
		}
	}
}
