/*
 * Shows an image with rounded corners by turning the supplied drawable into a bitmap and wrapping
 * it in a rounded bitmap drawable with the configured corner radius and antialiasing. The drawable
 * as supplied is kept in imageDrawable, and every setter rebuilds the rounded copy from that
 * stored source, so repeated changes never round an already rounded image.
 */
package com.norlebex.baseutils.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import androidx.appcompat.widget.AppCompatImageView;

import unnamed.BitmapUtils;
import unnamed.StyleableAttrs;

public class TintedRoundedImageView extends AppCompatImageView {

    /**
     * Corner radius in pixels from the attribute, 0 by default; antialiasing defaults to true.
     */
    public float cornerRadius;
    public boolean antialiasing;

    @Nullable
    public Drawable imageDrawable;

    /* **********************************************************************
     * Constructor(s)
     ********************************************************************** */

    public TintedRoundedImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0);
        // The super constructor rounded a layout's image before the attributes were read.
        applyRounding(imageDrawable);
    }

    /* **********************************************************************
     * Private Methods
     ********************************************************************** */

    private void readAttributes(
        @NonNull Context context,
        @Nullable AttributeSet attrs,
        int defStyleAttr) {

        final TypedArray values = context.obtainStyledAttributes(
            attrs, StyleableAttrs.TintedRoundedImageView, defStyleAttr, 0
        );

        cornerRadius = values.getDimension(StyleableAttrs.TintedRoundedImageView_cornerRadius, 0.f);
        antialiasing = values.getBoolean(StyleableAttrs.TintedRoundedImageView_antialiasing, true);
        values.recycle();
    }

    /* **********************************************************************
     * Apply Methods
     ********************************************************************** */

    public final void applyRounding(@Nullable Drawable sourceDrawable) {
        // A null source clears the image shown.
        if (sourceDrawable == null) {
            super.setImageDrawable(null);
            return;
        }

        // When no bitmap can be made, the drawable is shown as it came, without rounding.
        final Bitmap imageData = BitmapUtils.toBitmap(sourceDrawable);

        if (imageData == null) {
            super.setImageDrawable(sourceDrawable);
            return;
        }

        final RoundedBitmapDrawable roundedDrawable =
            RoundedBitmapDrawableFactory.create(getResources(), imageData);

        // Each call creates a fresh drawable from the bitmap, so the radius and antialias settings
        // in effect at this moment are baked into it.
        roundedDrawable.setCornerRadius(cornerRadius);
        roundedDrawable.setAntiAlias(antialiasing);
        // Goes to the superclass directly; calling the override here would replace imageDrawable
        // with the rounded copy and recurse.
        super.setImageDrawable(roundedDrawable);
    }

    /* **********************************************************************
     * Getter / Setter(s)
     ********************************************************************** */

    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        // The unrounded source is stored before rounding, so later radius or antialiasing changes
        // start from it.
        imageDrawable = drawable;
        applyRounding(imageDrawable);
    }

    public void setAntialiasing(boolean value) {
        antialiasing = value;
        applyRounding(imageDrawable);
    }

    public void setCornerRadius(float radius) {
        cornerRadius = radius;
        applyRounding(imageDrawable);
    }

}
