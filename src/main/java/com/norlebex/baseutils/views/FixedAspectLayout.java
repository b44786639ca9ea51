/*
 * Sizes a frame layout so that its content area inside the padding follows a width-to-height ratio
 * read from XML or set later. Outside the zero-width case, a minimum content width and height also
 * apply. Attributes are read once in the constructor. Each measure pass then derives a content
 * size from the incoming spec sizes, adds the padding back and passes specs with the original
 * modes to the frame layout's own measuring.
 */
package com.norlebex.baseutils.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.StyleableAttrs;

@SuppressWarnings("JavaDoc")
public class FixedAspectLayout extends FrameLayout {

    public interface OnSizeChangedListener {
    }

    /**
     * Content width divided by content height; 1 unless the attribute or setAspectRatio sets it.
     */
    public float aspectRatio;

    /**
     * Lower bounds in pixels for the content size, excluding padding; 0 sets no bound.
     */
    public int minWidth;

    public int minHeight;

    /* **********************************************************************
     * Constructor(s)
     ********************************************************************** */

    public FixedAspectLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        aspectRatio = 1.f;
        minWidth = 0;
        minHeight = 0;
        readAttributes(context, attrs);
    }

    /* **********************************************************************
     * Private Methods
     ********************************************************************** */

    public final void readAttributes(@NonNull Context context, @Nullable AttributeSet attrs) {
        // The defaults passed below match the values the constructor set, so an absent attribute
        // leaves them unchanged; the TypedArray is recycled once read.
        final TypedArray values =
            context.obtainStyledAttributes(attrs, StyleableAttrs.FixedAspectLayout);

        aspectRatio = values.getFloat(StyleableAttrs.FixedAspectLayout_aspectRatio, 1.f);
        minWidth = values.getDimensionPixelSize(StyleableAttrs.FixedAspectLayout_minWidth, 0);
        minHeight = values.getDimensionPixelSize(StyleableAttrs.FixedAspectLayout_minHeight, 0);
        values.recycle();
    }

    /* **********************************************************************
     * Measure Methods
     ********************************************************************** */

    /**
     * 在测量时高度，宽度取比例最小的边作为基准知道
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        final int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        final int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        final int horizontalPaddings = getPaddingLeft() + getPaddingRight();
        final int verticalPaddings = getPaddingTop() + getPaddingBottom();

        final int activeWidth = measuredWidth - horizontalPaddings;
        final int activeHeight = measuredHeight - verticalPaddings;

        // When activeHeight is 0 and activeWidth is not, this is positive infinity, so the wider
        // branch runs and the width comes out as 0 before the minimum clamp.
        final float currentRatio = (float) activeWidth / (float) activeHeight;

        int newHeight;
        int newWidth = activeWidth;

        // 1.No view, so no size
        if (activeWidth == 0) {
            newHeight = 0;
        }
        // 2.More 'height'；too high > width
        else if (currentRatio < aspectRatio) {
            newHeight = (int) ((float) activeWidth / aspectRatio);
            newWidth = activeWidth < minWidth ? minWidth : activeWidth;
            newHeight = newHeight < minHeight ? minHeight : newHeight;

        } else {    // 3.More 'width'；'height' too low.
            // Example with spec 600x200 and ratio 1.5: the current ratio 3 is not below 1.5, so
            // the height stays 200 and the width becomes 200 * 1.5 = 300; the cast truncates any
            // fraction.
            newWidth = (int) ((float) activeHeight * aspectRatio);
            newWidth = newWidth < minWidth ? minWidth : newWidth;
            newHeight = activeHeight < minHeight ? minHeight : activeHeight;
        }

        final int preferredWidth = newWidth + horizontalPaddings;
        final int preferredHeight = newHeight + verticalPaddings;

        // Each incoming mode is kept, so an exact spec now carries the adjusted size and the frame
        // layout measures itself against it.
        final int widthSpec = MeasureSpec.makeMeasureSpec(
            preferredWidth,
            MeasureSpec.getMode(widthMeasureSpec)
        );
        final int heightSpec = MeasureSpec.makeMeasureSpec(
            preferredHeight,
            MeasureSpec.getMode(heightMeasureSpec)
        );

        super.onMeasure(widthSpec, heightSpec);
    }

    /* **********************************************************************
     * Value Methods
     ********************************************************************** */

    public void setAspectRatio(float newRatio) {
        aspectRatio = newRatio;
        // Forces a new measure pass so onMeasure applies the new ratio.
        requestLayout();
    }

    /* **********************************************************************
     * Getter / Setter(s)
     ********************************************************************** */

    @Override
    public void onSizeChanged(int w, int h, int oldW, int oldH) {
    }

    public void setOnSizeChangedListener(@Nullable OnSizeChangedListener listener) {
        // Listener is not used.
    }

}
