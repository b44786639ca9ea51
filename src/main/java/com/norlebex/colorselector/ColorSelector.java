/*
 * Shows the current color as a tinted swatch and lets the user pick a new one in a ColorDialog
 * seeded with that color. Picks come back through onColorChanged, which redraws the swatch and
 * then passes the color to the optional listener, with this view as the source. The dialog
 * reference is cleared on dismiss or detach, so a later click can open a new dialog.
 */
package com.norlebex.colorselector;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;

import unnamed.BitmapUtils;
import unnamed.ColorAttrs;
import unnamed.ColorDialog;
import unnamed.ViewColorListener;

/** Allows to select a color from the ColorDialog. */
@SuppressWarnings({"unused"})
public class ColorSelector extends AppCompatImageButton implements View.OnClickListener, ViewColorListener {

    @Nullable
    public ColorDialog dialog = null;

    // gray
    @ColorInt
    public int color = 0xFF808080;

    @Nullable
    public ViewColorListener listener = null;

    public ColorSelector(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Nullable
    public static Drawable getColorDrawable(@NonNull Context context, @ColorInt int color) {
        // Tints the ColorAttrs.colorPreview drawable with the color through BitmapUtils; the
        // result may be null, which leaves the button without an image.
        return BitmapUtils.getTintedDrawable(context, ColorAttrs.colorPreview, color);
    }

    private void onDialogDismissed(DialogInterface dialog) {
        this.dialog = null;
    }

    @Override
    public void onColorChanged(@Nullable View v, @ColorInt int color) {
        // The swatch is updated first, so a listener that calls getColor already sees the new
        // value.
        setColor(color);
        if (listener != null) {
            listener.onColorChanged(this, color);
        }
    }

    public final void init() {
        // make 5dp padding
        int p = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.0f, getResources().getDisplayMetrics());
        setPadding(p, p, p, p);
        setColor(color);
        setOnClickListener(this);
    }

    @ColorInt
    public int getColor() {
        return color;
    }

    @Override
    public void onClick(@NonNull View v) {
        // Ignores clicks while a dialog is open, so a quick double tap opens one dialog.
        if (dialog != null) {
            return;
        }

        dialog = new ColorDialog(getContext(), color);
        dialog.setOnColorChangedListener(this);

        // The view's tag, if set, becomes the dialog title through its toString.
        if (getTag() != null) {
            String title = getTag().toString();
            dialog.setTitle(title);
        }

        dialog.setOnDismissListener(this::onDialogDismissed);
        dialog.show();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Closes a dialog that is still open, so it does not outlive the view that would receive
        // its color.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public void setColor(@ColorInt int color) {
        this.color = color;
        setImageDrawable(getColorDrawable(getContext(), color));
    }

    /** Sets the ViewColorListener to forward the color changes to. */
    public void setOnColorChangedListener(@Nullable ViewColorListener listener) {
        this.listener = listener;
    }

}
