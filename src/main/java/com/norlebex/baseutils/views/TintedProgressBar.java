/*
 * Tints the progress bar's indeterminate and progress drawables with a colour state list taken
 * from the tintColor attribute or from setTintColor. The list is resolved against the bar's
 * current drawable state and applied as a source-in colour filter, which keeps each drawable's
 * shape and alpha but replaces its colours.
 */
package com.norlebex.baseutils.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.StyleableAttrs;

public class TintedProgressBar extends ProgressBar {

    @Nullable
    public ColorStateList tintColor;

    /* **********************************************************************
     * Constructor(s)
     ********************************************************************** */

    public TintedProgressBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Runs after the super constructor, so the drawables it created already exist when the
        // tint is applied.
        readAttributes(context, attrs, 0);
    }

    /* **********************************************************************
     * Private Methods
     ********************************************************************** */

    public final void readAttributes(
        @NonNull Context context,
        @Nullable AttributeSet attrs,
        int defStyleAttr) {

        final TypedArray values = context.obtainStyledAttributes(
            attrs, StyleableAttrs.TintedProgressBar, defStyleAttr, 0
        );

        // The list is null when the attribute is absent; because the field starts null,
        // setTintColor then returns without tinting.
        setTintColor(values.getColorStateList(StyleableAttrs.TintedProgressBar_tintColor));
        values.recycle();
    }

    /* **********************************************************************
     * Apply Methods
     ********************************************************************** */

    public final void applyTint() {
        if (tintColor == null) {
            return;
        }

        // Resolved once per call from the current drawable state, with 0 when no state in the list
        // matches; a later state change re-tints only when this method runs again.
        final int state = tintColor.getColorForState(getDrawableState(), 0);

        final Drawable indeterminateDrawable = getIndeterminateDrawable();

        if (indeterminateDrawable != null) {
            // BlendModeColorFilter exists from Android Q onward; older releases use the PorterDuff
            // mode overload instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                indeterminateDrawable.setColorFilter(
                    new BlendModeColorFilter(state, BlendMode.SRC_IN)
                );
            } else {
                indeterminateDrawable.setColorFilter(state, PorterDuff.Mode.SRC_IN);
            }
        }

        final Drawable progressDrawable = getProgressDrawable();

        if (progressDrawable != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                progressDrawable.setColorFilter(
                    new BlendModeColorFilter(state, BlendMode.SRC_IN)
                );
            } else {
                progressDrawable.setColorFilter(state, PorterDuff.Mode.SRC_IN);
            }
        }
    }

    /* **********************************************************************
     * Getter / Setter(s)
     ********************************************************************** */

    public void setTintColor(@Nullable ColorStateList colorState) {
        // Identity comparison: setting the same instance again skips the re-tint, while an equal
        // but different list is still applied.
        if (tintColor == colorState) {
            return;
        }

        tintColor = colorState;
        applyTint();
    }

}
