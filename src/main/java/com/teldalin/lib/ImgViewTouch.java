/*
 * Shows the picture through one Matrix shared by fit and the gesture listeners, with zoom holding
 * the scale relative to the fitted size. fit rebuilds the matrix on a new bitmap, a size change or
 * a double tap. Pinches and drags change the matrix in place and then call keepInView, which
 * re-centres or closes gaps.
 */
package com.teldalin.lib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView whose picture fits the view and can be zoomed with two fingers (1x to 4x), moved
 * with one, and reset with a double tap.
 */
public class ImgViewTouch extends ImageView {
	static final float MAX_ZOOM = 4f;

	Matrix matrix = new Matrix();
	float zoom = 1f;
	ScaleGestureDetector scaleDetector;
	GestureDetector gestureDetector;

	public ImgViewTouch(Context context) {
		super(context);
		init(context);
	}

	public ImgViewTouch(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				float factor = detector.getScaleFactor();
				// Clamps so zoom stays between 1 and MAX_ZOOM: at zoom 3 a factor of 1.5 would
				// give 4.5, so it becomes 4/3 and zoom ends at 4; at zoom 1.2 a factor of 0.5
				// becomes 1/1.2 and zoom ends at 1.
				if (zoom * factor > MAX_ZOOM) factor = MAX_ZOOM / zoom;
				if (zoom * factor < 1f) factor = 1f / zoom;
				zoom *= factor;
				matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
				keepInView();
				return true;
			}
		});
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// distanceX and distanceY are the old position minus the new one, so they are
				// negated to move the picture with the finger.
				matrix.postTranslate(-distanceX, -distanceY);
				keepInView();
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				fit();
				return true;
			}
		});
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		fit();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fit();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);
		return true;
	}

	/** The whole picture, centred, as large as the view allows. */
	private void fit() {
		// Before layout the size is zero, so fitting waits; onSizeChanged calls fit again once the
		// view has a size.
		if (getDrawable() == null || getWidth() == 0 || getHeight() == 0) return;
		RectF picture = new RectF(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight());
		matrix.setRectToRect(picture, new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
		zoom = 1f;
		setImageMatrix(matrix);
	}

	/** Moves the picture back so that no gap opens on a side it covers. */
	private void keepInView() {
		RectF r = new RectF(0, 0, getDrawable() == null ? 0 : getDrawable().getIntrinsicWidth(),
				getDrawable() == null ? 0 : getDrawable().getIntrinsicHeight());
		matrix.mapRect(r);
		float dx = 0, dy = 0;
		// Example: a 1000-wide view and a picture mapped 600 wide at left 100 give dx 100,
		// centring it at 200; a picture wider than the view with its left edge at 50 gives dx -50.
		if (r.width() <= getWidth()) dx = (getWidth() - r.width()) / 2 - r.left;
		else if (r.left > 0) dx = -r.left;
		else if (r.right < getWidth()) dx = getWidth() - r.right;
		if (r.height() <= getHeight()) dy = (getHeight() - r.height()) / 2 - r.top;
		else if (r.top > 0) dy = -r.top;
		else if (r.bottom < getHeight()) dy = getHeight() - r.bottom;
		matrix.postTranslate(dx, dy);
		setImageMatrix(matrix);
	}
}
