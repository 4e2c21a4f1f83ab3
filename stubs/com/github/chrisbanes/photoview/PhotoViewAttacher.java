// Stand-in for com.github.chrisbanes.photoview.PhotoViewAttacher (PhotoView library, not served):
// pinch zoom, double-tap zoom and drag of an ImageView's image through its image matrix.
package com.github.chrisbanes.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

public class PhotoViewAttacher implements View.OnTouchListener {

    private static final float MAX_SCALE = 3f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    private final ImageView imageView;
    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private int lastViewW, lastViewH, lastDrawableW, lastDrawableH;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setOnTouchListener(this);
        scaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Jumps straight to 2x or back to fitted, with no animation; the library animates
                // and cycles through three levels (1, 1.75 and 3 by default).
                if (getScale() < DOUBLE_TAP_SCALE) {
                    zoomBy(DOUBLE_TAP_SCALE / getScale(), e.getX(), e.getY());
                } else {
                    suppMatrix.reset();
                    apply();
                }
                return true;
            }

            // Drags only while zoomed and never flings; the library also flings the image.
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (getScale() > 1f) {
                    suppMatrix.postTranslate(-dx, -dy);
                    apply();
                }
                return true;
            }
        });
        // The drawable usually arrives later (image loading), so the base matrix follows its size.
        imageView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                Drawable d = PhotoViewAttacher.this.imageView.getDrawable();
                int dw = d == null ? 0 : d.getIntrinsicWidth();
                int dh = d == null ? 0 : d.getIntrinsicHeight();
                if (dw != lastDrawableW || dh != lastDrawableH
                        || PhotoViewAttacher.this.imageView.getWidth() != lastViewW
                        || PhotoViewAttacher.this.imageView.getHeight() != lastViewH) {
                    update();
                }
                return true;
            }
        });
    }

    /** Fits the current drawable into the view again and resets the zoom. */
    public void update() {
        Drawable d = imageView.getDrawable();
        lastViewW = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
        lastViewH = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
        lastDrawableW = d == null ? 0 : d.getIntrinsicWidth();
        lastDrawableH = d == null ? 0 : d.getIntrinsicHeight();
        baseMatrix.reset();
        suppMatrix.reset();
        if (lastDrawableW > 0 && lastDrawableH > 0 && lastViewW > 0 && lastViewH > 0) {
            baseMatrix.setRectToRect(new RectF(0, 0, lastDrawableW, lastDrawableH),
                    new RectF(0, 0, lastViewW, lastViewH), Matrix.ScaleToFit.CENTER);
        }
        lastViewW = imageView.getWidth();
        lastViewH = imageView.getHeight();
        apply();
    }

    /** The zoom on top of the fitted image (1 = fitted). */
    public float getScale() {
        float[] values = new float[9];
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Keeps the drag from the parent whenever zoomed, even at the image's edge; by default the
        // library lets the parent take the drag once the image is scrolled to an edge.
        if (v.getParent() != null) {
            // While zoomed, a parent pager must not take the drag.
            v.getParent().requestDisallowInterceptTouchEvent(getScale() > 1f || event.getPointerCount() > 1);
        }
        return true;
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        float target = Math.max(1f, Math.min(MAX_SCALE, getScale() * factor));
        factor = target / getScale();
        suppMatrix.postScale(factor, factor, focusX, focusY);
        apply();
    }

    private void apply() {
        Drawable d = imageView.getDrawable();
        if (d != null && getScale() > 1f) {
            // Keep the zoomed image covering the view where it can.
            drawMatrix.set(baseMatrix);
            drawMatrix.postConcat(suppMatrix);
            RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            drawMatrix.mapRect(r);
            float w = imageView.getWidth(), h = imageView.getHeight();
            float dx = r.width() <= w ? (w - r.width()) / 2 - r.left : r.left > 0 ? -r.left : r.right < w ? w - r.right : 0;
            float dy = r.height() <= h ? (h - r.height()) / 2 - r.top : r.top > 0 ? -r.top : r.bottom < h ? h - r.bottom : 0;
            suppMatrix.postTranslate(dx, dy);
        } else if (getScale() <= 1f) {
            suppMatrix.reset();
        }
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        imageView.setImageMatrix(drawMatrix);
    }
}
