/*
 * Decodes the intent's data Uri through Lib with a limit of 1024, and if that yields nothing it
 * shows a toast and finishes cancelled before any button is wired. Save crops the largest centred
 * rectangle of the requested ratio and can rescale it. It then writes a JPEG at quality 90 to the
 * output Uri and finishes with that Uri as the result data.
 */
package com.teldalin.Gatalk3.crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.teldalin.Gatalk3.R;
import com.teldalin.lib.Lib;

import java.io.OutputStream;

/**
 * A plain crop screen: shows the picture of the intent's data and, on save, writes its centred
 * part of the aspect aspectX:aspectY, scaled to outputX x outputY when "scale" is set, as a JPEG
 * to the "output" Uri, then answers RESULT_OK. Discard answers RESULT_CANCELED.
 */
public class CropImage extends Activity {
	/**
	 * Kept as a field so the save handler crops the same decoded bitmap that is on screen.
	 */
	Bitmap bitmap;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cropimage);

		final Intent intent = getIntent();
		bitmap = Lib.UriToBitmapCompress(intent.getData(), this, 1024);
		if (bitmap == null) {
			Toast.makeText(this, getResources().getString(R.string.save_error_file), Toast.LENGTH_SHORT).show();
			setResult(RESULT_CANCELED);
			finish();
			// Returning here keeps the buttons from being wired to a null bitmap.
			return;
		}
		((ImageView) findViewById(R.id.image)).setImageBitmap(bitmap);

		((Button) findViewById(R.id.discard)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				finish();
			}
		});
		((Button) findViewById(R.id.save)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				int aspectX = intent.getIntExtra("aspectX", 0);
				int aspectY = intent.getIntExtra("aspectY", 0);
				int w = bitmap.getWidth();
				int h = bitmap.getHeight();
				// Cross-multiplying compares the two ratios without floats. For a 1000x600 image
				// at 1:1, 1000*1 > 600*1, so w becomes 600 and h stays 600, and the crop starts at
				// (200, 0). A missing or zero aspect keeps the whole image.
				if (aspectX > 0 && aspectY > 0) {
					if (w * aspectY > h * aspectX) {
						w = h * aspectX / aspectY;
					} else {
						h = w * aspectY / aspectX;
					}
				}
				Bitmap cropped = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - w) / 2, (bitmap.getHeight() - h) / 2, w, h);
				int outputX = intent.getIntExtra("outputX", 0);
				int outputY = intent.getIntExtra("outputY", 0);
				// Scaling needs "scale" true and both sizes positive, and otherwise the crop is
				// written at its own size. If outputX:outputY differs from the aspect ratio, the
				// image is stretched.
				if (intent.getBooleanExtra("scale", false) && outputX > 0 && outputY > 0) {
					cropped = Bitmap.createScaledBitmap(cropped, outputX, outputY, true);
				}
				Uri output = intent.getParcelableExtra("output");
				// A failure to open or write the output Uri gives a toast and RESULT_CANCELED.
				// finish runs in both cases.
				try {
					OutputStream out = getContentResolver().openOutputStream(output);
					cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
					out.close();
					setResult(RESULT_OK, new Intent().setData(output));
				} catch (Exception e) {
					Toast.makeText(CropImage.this, getResources().getString(R.string.save_error_file), Toast.LENGTH_SHORT).show();
					setResult(RESULT_CANCELED);
				}
				finish();
			}
		});
	}
}
