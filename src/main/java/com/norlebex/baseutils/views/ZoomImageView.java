package com.norlebex.baseutils.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

@SuppressWarnings({"unused", "JavaDoc"})
public class ZoomImageView extends AppCompatImageView implements View.OnTouchListener {

    public interface OnZoomListener {
    }

    public Context context;
    public ScaleGestureDetector scaleDetector;
    public GestureDetector gestureDetector;
    public Matrix imageMatrix;

    public ZoomImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Both detectors feed from onTouch, which is installed as this view's own touch listener.
        this.scaleDetector = new ScaleGestureDetector(this.context, new ScaleListener());
        this.gestureDetector = new GestureDetector(this.context, new GestureListener());
        this.initMatrix();
        super.setClickable(true);
        this.setOnTouchListener(this);
    }

    /* **********************************************************************
     * Touch Methods
     ********************************************************************** */

    public float viewWidth;
    public float viewHeight;
    public float imageWidth;
    public float imageHeight;
    public float fittedWidth;
    public float fittedHeight;
    public float zoomScale;
    public PointF lastTouchPoint;
    public PointF downTouchPoint;
    public int touchMode;

    // Controls Zooming
    @SuppressWarnings("CanBeFinal")
    public float minZoom = 1.0f;
    public float maxZoom = 3.0f;
    // Related to matrix translation
    public float offsetX;
    public float offsetY;
    public float[] matrixValues;
    public float maxOffsetX;
    public float maxOffsetY;

    public final void initMatrix() {
        // Initializing variables
        this.lastTouchPoint = new PointF();
        this.downTouchPoint = new PointF();
        this.zoomScale = 1.0f;
        this.touchMode = 0;
        // Initialize the matrix
        this.imageMatrix = new Matrix();
        this.imageMatrix.setTranslate(1.0f, 1.0f);
        // Initialize the matrix values array
        this.matrixValues = new float[9];
        // Set the image matrix and scale type
        this.setImageMatrix(imageMatrix);
        // MATRIX scale type is required, or the view ignores imageMatrix.
        this.setScaleType(ScaleType.MATRIX);
    }

    // Centers the image at the largest uniform scale that fits the view and resets zoomScale to 1.
    // Example: a 1000x500 view and a 200x200 image give scale 2.5, offsetX 250, offsetY 0 and a
    // fitted size of 500x500. A zero image size gives Infinity or NaN scales, not an exception.
    public final void fitImage() {
        // Image X and Y scaling factors
        float widthScale = this.viewWidth / this.imageWidth;
        float heightScale = this.viewHeight / this.imageHeight;
        // Use smaller factors to maintain image aspect ratio
        // Since the aspect ratio image view may not match the image, the two scale values may be different
        float uniformScale = Math.min(widthScale, heightScale);
        // Scale the image so that it fits completely into the view
        this.imageMatrix.setScale(uniformScale, uniformScale);
        // Image setting
        this.setImageMatrix(this.imageMatrix);
        // Initialize the actual image scale
        this.zoomScale = 1.0f;
        // Compute edge gap
        float gapHeight = this.viewHeight - (uniformScale * this.imageHeight);
        float gapWidth = this.viewWidth - (uniformScale * this.imageWidth);
        this.offsetX = gapWidth / 2.0f;
        this.offsetY = gapHeight / 2.0f;
        this.imageMatrix.postTranslate(this.offsetX, this.offsetY);
        this.fittedWidth = this.viewWidth - (2.0f * this.offsetX);
        this.fittedHeight = this.viewHeight - (2.0f * this.offsetY);
        // This equals zoomScale * fittedWidth - viewWidth, the translation range that keeps the
        // edges covering the view. Example: fitted 500 at zoom 3 in a 1000 view gives 500.
        this.maxOffsetX = (this.zoomScale * this.viewWidth) - this.viewWidth - (2.0f * offsetX * this.zoomScale);
        this.maxOffsetY = (this.zoomScale * this.viewHeight) - this.viewHeight - (2.0f * offsetY * this.zoomScale);
        this.setImageMatrix(imageMatrix);
    }

    /* **********************************************************************
     * Handler Methods
     ********************************************************************** */

    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        @Override
        public boolean onScaleBegin(@NonNull ScaleGestureDetector detector) {
            touchMode = 2;
            return true;
        }

        @Override
        public boolean onScale(@NonNull ScaleGestureDetector detector) {
            float actualScale = detector.getScaleFactor();
            float focalX = detector.getFocusX();
            float focalY = detector.getFocusY();
            zoomBy(actualScale, focalX, focalY);
            return true;
        }

    }

    public class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDoubleTap(@NonNull MotionEvent event) {
            resetZoom();
            return true;
        }

    }

    /* **********************************************************************
     * Logic Methods
     ********************************************************************** */

    public void zoomBy(float actualScale, float focalX, float focalY) {
        // A clamped zoom also rewrites actualScale, so the matrix gets only the allowed step.
        // Example: previous 2.5 times 1.5 gives 3.75, which is capped at 3, so the step becomes
        // 1.2.
        final float previousScale = this.zoomScale;
        // Compute the new zoom factor
        float delta = previousScale * actualScale;
        // Update the current zoom factor
        this.zoomScale = delta;
        // Limit the zoom
        if (this.zoomScale > this.maxZoom) {
            this.zoomScale = this.maxZoom;
            actualScale = this.maxZoom / previousScale;
        } else if (this.zoomScale < this.minZoom) {
            this.zoomScale = this.minZoom;
            actualScale = this.minZoom / previousScale;
        }
        // Update max offset values
        this.maxOffsetX = (this.zoomScale * this.viewWidth) - this.viewWidth - (2.0f * this.offsetX * this.zoomScale);
        this.maxOffsetY = (this.zoomScale * this.viewHeight) - this.viewHeight - (2.0f * this.offsetY * this.zoomScale);
        // Scale around the view center if the fitted size is less than or equal to the window size
        if ((this.fittedWidth * this.zoomScale <= this.viewWidth) || (this.fittedHeight * this.zoomScale <= this.viewHeight)) {
            // While the zoomed image is narrower or shorter than the view, scaling uses the view
            // center and not the focal point.
            this.imageMatrix.postScale(actualScale, actualScale, this.viewWidth / 2.0f, this.viewHeight / 2.0f);
            // If the zoom ratio is less than 1 (which means zooming out), adjust the translation
            if (actualScale < 1.0f) {
                // First, get the matrix and its value
                this.imageMatrix.getValues(this.matrixValues);
                // Obtain the x,y translation value
                float originalTransX = this.matrixValues[2];
                // Index 2 is the x translation and index 5 the y translation in the 3x3 matrix.
                float originalTransY = this.matrixValues[5];
                if (actualScale < 1.0f) {
                    // Use the fitted width after the new scaling
                    if (Math.round(this.fittedWidth * this.zoomScale) < this.viewWidth) {
                        // Force the fitted view up to the top of the window
                        // or
                        // Lower the fitted view to be glued to the bottom of the window
                        if (originalTransY < (-this.maxOffsetY)) {
                            this.imageMatrix.postTranslate(
                                0.0f,
                                -(originalTransY + this.maxOffsetY)
                            );
                        } else if (originalTransY > 0.0f) {
                            this.imageMatrix.postTranslate(0.0f, -originalTransY);
                        }
                    } else {
                        // Drag the view to the left edge of the window
                        // or
                        // Drag the fitted view to be glued to the right edge of the window
                        if (originalTransX < -this.maxOffsetX) {
                            this.imageMatrix.postTranslate(
                                -(originalTransX + this.maxOffsetX),
                                0.0f
                            );
                        } else if (originalTransX > 0.0f) {
                            this.imageMatrix.postTranslate(-originalTransX, 0.0f);
                        }
                    }
                }
            }
        }
        // Scale around the focal point
        else {
            this.imageMatrix.postScale(
                actualScale,
                actualScale,
                focalX,
                focalY
            );
            float transX;
            float transY;
            // Get matrix and values
            this.imageMatrix.getValues(this.matrixValues);
            // When zooming out, each translation is pulled back into the range from -maxOffset to
            // 0, so no gap opens at an edge.
            transX = this.matrixValues[2];
            transY = this.matrixValues[5];
            // Keep the image edges inside the window when zooming out
            if (actualScale < 1.0f) {
                if (transX < -this.maxOffsetX) {
                    this.imageMatrix.postTranslate(
                        -(transX + this.maxOffsetX),
                        0.0f
                    );
                } else if (transX > 0.0f) {
                    this.imageMatrix.postTranslate(-transX, 0.0f);
                }
                if (transY < -this.maxOffsetY) {
                    imageMatrix.postTranslate(
                        0.0f,
                        -(transY + this.maxOffsetY)
                    );
                } else if (transY > 0.0f) {
                    this.imageMatrix.postTranslate(0.0f, -transY);
                }
            }
        }
    }

    public void resetZoom() {
        // The 0.1 step is clamped to minZoom while zoomScale is below 10, which always holds with
        // the default maxZoom of 3. initMatrix then replaces the matrix, and fitImage restores the
        // fitted placement.
        this.zoomBy(0.1f, 0.0f, 0.0f);
        this.initMatrix();
        this.fitImage();
        this.invalidate();
    }

    /* **********************************************************************
     * Global Event Handler Methods
     ********************************************************************** */

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measured size is used rather than the spec sizes. A layout pass at the same size
        // keeps the current zoom and pan; at zoom 1 the image, which may be new, is fitted again.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (this.zoomScale == 1.0f || this.viewWidth != getMeasuredWidth() || this.viewHeight != getMeasuredHeight()) {
            this.viewWidth = getMeasuredWidth();
            this.viewHeight = getMeasuredHeight();
            this.fitImage();
        }
    }

    @Override
    public boolean onTouch(@NonNull View view, @NonNull MotionEvent motionEvent) {

        // The gesture detector goes first. When it consumes an event, such as a double tap, the
        // scale detector never sees that event.
        // The scale detector only gets the event if the gesture detector did not consume it
        if (!this.gestureDetector.onTouchEvent(motionEvent)) {
            this.scaleDetector.onTouchEvent(motionEvent);
        }
        // Read after the detectors, so the drag limits below use the translation after any zoom
        // from this event.
        this.imageMatrix.getValues(matrixValues);
        final float actualOriginalTransX = matrixValues[2];
        final float actualOriginalTransY = matrixValues[5];
        // Handle touch events here
        PointF currentPoint = new PointF(motionEvent.getX(), motionEvent.getY());
        int motionEventAction = motionEvent.getAction();
        switch (motionEventAction) {
            case MotionEvent.ACTION_DOWN:
                this.lastTouchPoint.set(motionEvent.getX(), motionEvent.getY());
                this.downTouchPoint.set(this.lastTouchPoint);
                this.touchMode = 1;
                break;

            case MotionEvent.ACTION_UP: {
                // A release close to the down position counts as a click
                this.touchMode = 0;
                int delta_x = (int) Math.abs(currentPoint.x - downTouchPoint.x);
                int delta_y = (int) Math.abs(currentPoint.y - downTouchPoint.y);
                // A release within 3 pixels of the down point on both axes counts as a click.
                if (delta_x < 3 && delta_y < 3) {
                    this.performClick();
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_UP:
                this.touchMode = 0;
                break;

            case MotionEvent.ACTION_MOVE: {
                // Only a drag moves the image. After a pinch sets touchMode to 2, moves are
                // ignored until the next down.
                if (this.touchMode == 1) {
                    float transX = currentPoint.x - this.lastTouchPoint.x;
                    float transY = currentPoint.y - this.lastTouchPoint.y;
                    // On an axis where the zoomed image is smaller than the view, the drag is
                    // zeroed and only the other axis moves, within the range from -maxOffset to 0.
                    float fittedWidth = Math.round(this.fittedWidth * this.zoomScale);
                    float fittedHeight = Math.round(this.fittedHeight * this.zoomScale);
                    if (fittedWidth < this.viewWidth) {
                        // Keep the x-axis centered
                        transX = 0;
                        // This part of the ternary operator ensures that there are no gaps (up)
                        // The imageView stops moving down when the edge aligns with the top edge
                        transY = (transY + actualOriginalTransY > 0)
                            ? (-actualOriginalTransY)
                            // This part of the ternary operator ensures that there are no gaps (underneath)
                            // The imageView stops moving up when the edge aligns with the lower edge
                            : (transY + actualOriginalTransY < (-this.maxOffsetY))
                                ? (-actualOriginalTransY - maxOffsetY)
                                : transY;
                    } else if (fittedHeight < this.viewHeight) {
                        // Keep the Y-axis centered
                        transY = 0;
                        // This part of the ternary operator ensures that there are no gaps (left)
                        // The imageView stops moving to the right when the edge aligns with the left edge
                        transX = (transX + actualOriginalTransX > 0)
                            ? (-actualOriginalTransX)
                            // This part of the ternary operator ensures that there are no gaps (right)
                            // The imageView stops moving to the left when the edge aligns with the right edge
                            : (transX + actualOriginalTransX < (-this.maxOffsetX))
                                ? (-actualOriginalTransX - this.maxOffsetX)
                                : transX;
                    } else {
                        // This part of the ternary operator ensures that there are no gaps (left)
                        // The imageView stops moving to the right when the edge aligns with the left edge
                        transX = (transX + actualOriginalTransX > 0)
                            ? (-actualOriginalTransX)
                            // This part of the ternary operator ensures that there are no gaps (right)
                            // The imageView stops moving to the left when the edge aligns with the right edge
                            : (transX + actualOriginalTransX < (-this.maxOffsetX))
                                ? (-actualOriginalTransX - this.maxOffsetX)
                                : transX;
                        // Clamps the move so the resulting translation stays in the range from
                        // -maxOffsetY to 0. Example: current -400, maxOffsetY 500 and a drag of
                        // -150 become -100, ending at -500.
                        transY = (transY + actualOriginalTransY > 0)
                            // This part of the ternary operator ensures that there are no gaps (up)
                            // The imageView stops moving down when the edge aligns with the top edge
                            ? (-actualOriginalTransY)
                            // This part of the ternary operator ensures that there are no gaps (underneath)
                            // The imageView stops moving up when the edge aligns with the lower edge
                            : (transY + actualOriginalTransY < (-this.maxOffsetY))
                                ? (-actualOriginalTransY - this.maxOffsetY)
                                : transY;
                    }
                // Send translation information to ImageView
                this.imageMatrix.postTranslate(transX, transY);
                // Each move is measured from the previous applied point, not from the down point.
                this.lastTouchPoint.set(currentPoint.x, currentPoint.y);
                }
                break;
            }
            default:
        }
        this.setImageMatrix(this.imageMatrix);
        this.invalidate();
        this.onZoomChanged(this.zoomScale);
        // Always consumed: a tap is clicked above, so the view's own touch handling must not
        // click a second time.
        return true;
    }

    /* **********************************************************************
     * Extra Methods
     ********************************************************************** */

    public final void onZoomChanged(float zoomLevel) {
    }

    /* **********************************************************************
     * Getter / Setter(s)
     ********************************************************************** */

    public void setMaxZoom(float zoom) {
        maxZoom = zoom;
    }

    public void setOnZoomListener(@Nullable OnZoomListener listener) {
        // Listener is not used.
    }

    @Override
    public void setImageBitmap(@Nullable Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        if (bitmap != null) {
            // A null bitmap leaves the previous image size in place.
            this.imageWidth = bitmap.getWidth();
            this.imageHeight = bitmap.getHeight();
        }
    }

    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        super.setImageDrawable(drawable);
        if (drawable != null) {
            // Intrinsic sizes can be -1 for drawables without a size, and that value then feeds
            // fitImage's scales.
            this.imageWidth = drawable.getIntrinsicWidth();
            this.imageHeight = drawable.getIntrinsicHeight();
        }
    }
}
