/*
 * Builds and shows AppCompat alert dialogs from either string resource IDs or ready text, and caps
 * a window's width and height by a dp limit, a screen percentage and the screen edge itself.
 * createDialogFromResources resolves the IDs and hands off to createDialog, and the mask variant
 * zeroes chosen arguments before doing the same. Every button, cancel and dismiss listener goes
 * through small static helpers that skip null callbacks. MaxEdgeSize carries the limits for one
 * edge, can travel in a Parcel, and is read by applyMaxSize.
 */
package com.norlebex.baseutils.utils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.math.MathKt;
import kotlin.ranges.RangesKt;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.TypedValue;
import android.view.Window;

import androidx.annotation.DrawableRes;
import androidx.annotation.IntRange;
import androidx.annotation.StringRes;
import androidx.annotation.StyleRes;
import androidx.appcompat.app.AlertDialog;

import unnamed.ContextKt;

public final class MyDialogUtils {
    public static final MyDialogUtils INSTANCE = new MyDialogUtils();

    /**
     * Sets the window layout so each given edge becomes the smallest of three values: the screen
     * edge, the dp limit in pixels and the percentage of the screen edge. An edge passed as null
     * keeps its current layout attribute.
     */
    public static final void applyMaxSize(Window window, MaxEdgeSize widthSize, MaxEdgeSize heightSize) {
        // With no limits at all, the layout is left untouched.
        if (widthSize == null && heightSize == null) {
            return;
        }
        Context context = window.getContext();
        if (context == null) {
            return;
        }
        Resources res = context.getResources();

        Point screenSize = ContextKt.getScreenSize(window.getContext());

        Integer windowWidth = null;
        if (widthSize != null) {
            float screenWidth = screenSize.x;
            float dpInPx = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    widthSize.getDp(),
                    res.getDisplayMetrics());
            // The percentage is clamped to 0..100 first, so 150 acts as 100 and -5 as 0, whatever
            // the constructor accepted.
            float percentValueInPx = RangesKt.coerceIn(widthSize.getPercentage(), 0, 100) / 100.0F * screenWidth;
            // Example: on a 1080 px wide screen where 400 dp is 1100 px and 90 percent gives 972
            // px, this yields min(1080, min(1100, 972)) = 972.
            windowWidth = MathKt.roundToInt(Math.min(screenWidth, Math.min(dpInPx, percentValueInPx)));
        }
        Integer windowHeight = null;
        if (heightSize != null) {
            float screenHeight = screenSize.y;
            float dpInPx = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    heightSize.getDp(),
                    res.getDisplayMetrics());
            float percentValueInPx = RangesKt.coerceIn(heightSize.getPercentage(), 0, 100) / 100.0F * screenHeight;
            windowHeight = MathKt.roundToInt(Math.min(screenHeight, Math.min(dpInPx, percentValueInPx)));
        }
        // Falling back to the current attributes lets one edge be capped without resetting the
        // other.
        window.setLayout(windowWidth != null ? windowWidth.intValue() : window.getAttributes().width,
                windowHeight != null ? windowHeight.intValue() : window.getAttributes().height);
    }

    /**
     * A title, positive or negative resource ID of 0 becomes null, which createDialog then treats
     * as no title or as the default button label.
     */
    public static final AlertDialog createDialogFromResources(
            Context context,
            @StringRes int messageRes,
            @StringRes int titleRes,
            @StringRes int positiveRes,
            @StringRes int negativeRes,
            @StyleRes int style,
            @DrawableRes int icon,
            Function0<Unit> onPositive,
            Function0<Unit> onNegative,
            Function0<Unit> onCancel,
            Function0<Unit> onDismiss) {
        CharSequence message = context.getText(messageRes);
        return createDialog(
                context,
                message,
                titleRes == 0 ? null : context.getText(titleRes),
                positiveRes == 0 ? null : context.getText(positiveRes),
                negativeRes == 0 ? null : context.getText(negativeRes),
                style,
                icon,
                onPositive,
                onNegative,
                onCancel,
                onDismiss);
    }

    public static final AlertDialog createDialog(
            Context context,
            CharSequence message,
            CharSequence title,
            CharSequence positiveText,
            CharSequence negativeText,
            @StyleRes int style,
            @DrawableRes int icon,
            Function0<Unit> onPositive,
            Function0<Unit> onNegative,
            Function0<Unit> onCancel,
            Function0<Unit> onDismiss) {
        AlertDialog.Builder builder;
        // A style of 0 means no explicit theme, so the one-argument builder constructor picks the
        // default alert dialog theme from the context.
        if (style == 0) {
            builder = new AlertDialog.Builder(context);
        } else {
            builder = new AlertDialog.Builder(context, style);
        }
        builder.setTitle(title);
        builder.setMessage(message);
        if (icon != 0) {
            builder.setIcon(icon);
        }
        // Both buttons are always shown, because a null label falls back to the platform's OK or
        // Cancel string.
        if (positiveText == null) {
            positiveText = context.getText(android.R.string.ok);
        }
        // Each listener ignores the DialogInterface and the button index and only runs the
        // matching callback, if there is one.
        builder.setPositiveButton(positiveText, (di, which) -> onPositiveClick(onPositive, di, which));
        if (negativeText == null) {
            negativeText = context.getText(android.R.string.cancel);
        }
        builder.setNegativeButton(negativeText, (di, which) -> onNegativeClick(onNegative, di, which));
        builder.setOnCancelListener(di -> onCancel(onCancel, di));
        builder.setOnDismissListener(di -> onDismiss(onDismiss, di));
        // show() builds and displays the dialog in one step, so callers receive an AlertDialog
        // that is already visible.
        return builder.show();
    }

    // Arguments whose bit is set in mask are replaced by their defaults (0 or null).
    public static AlertDialog createDialogFromResourcesDefault(Context context, int messageRes, int titleRes,
            int positiveRes, int negativeRes, int style, int icon, Function0 onPositive, Function0 onNegative,
            Function0 onCancel, Function0 onDismiss, int mask, Object marker) {
        // For example, a mask of 0x404 passes a title ID of 0 and a null onDismiss, while the
        // other arguments go through unchanged; no bit is checked for context or messageRes.
        return createDialogFromResources(context, messageRes,
                (mask & 4) != 0 ? 0 : titleRes,
                (mask & 8) != 0 ? 0 : positiveRes,
                (mask & 0x10) != 0 ? 0 : negativeRes,
                (mask & 0x20) != 0 ? 0 : style,
                (mask & 0x40) == 0 ? icon : 0,
                (mask & 0x80) != 0 ? null : onPositive,
                (mask & 0x100) != 0 ? null : onNegative,
                (mask & 0x200) != 0 ? null : onCancel,
                (mask & 0x400) == 0 ? onDismiss : null);
    }

    public static final void onDismiss(Function0 onDismiss, DialogInterface di) {
        if (onDismiss != null) {
            onDismiss.invoke();
        }
    }

    public static final void onPositiveClick(Function0 onPositive, DialogInterface di, int which) {
        if (onPositive != null) {
            onPositive.invoke();
        }
    }

    public static final void onNegativeClick(Function0 onNegative, DialogInterface di, int which) {
        if (onNegative != null) {
            onNegative.invoke();
        }
    }

    public static final void onCancel(Function0 onCancel, DialogInterface di) {
        if (onCancel != null) {
            onCancel.invoke();
        }
    }

    /**
     * Limits for one window edge: dp is an absolute size and percentage is a share of the screen
     * edge, and applyMaxSize applies both and keeps the smaller.
     */
    public static final class MaxEdgeSize implements Parcelable {
        public static final Parcelable.Creator<MaxEdgeSize> CREATOR = new MaxEdgeSizeCreator();
        public final int dp;
        public final int percentage;

        /**
         * The 0..100 range is only an annotation here; nothing checks it until applyMaxSize clamps
         * the value.
         */
        public MaxEdgeSize(int dp, @IntRange(from = 0L, to = 100L) int percentage) {
            this.dp = dp;
            this.percentage = percentage;
        }

        public final int getDp() {
            return dp;
        }

        public final int getPercentage() {
            return percentage;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof MaxEdgeSize)) {
                return false;
            }
            MaxEdgeSize size = (MaxEdgeSize) other;
            if (dp != size.dp) {
                return false;
            }
            return percentage == size.percentage;
        }

        @Override
        public int hashCode() {
            // Example: dp 10 and percentage 5 hash to 10 * 31 + 5 = 315.
            return dp * 31 + percentage;
        }

        @Override
        public String toString() {
            return "MaxEdgeSize(dp=" + dp + ", percentage=" + percentage + ")";
        }

        /**
         * Fields are written dp first and percentage second, and createFromParcel reads them back
         * in that same order.
         */
        @Override
        public void writeToParcel(Parcel out, int flags) {
            out.writeInt(dp);
            out.writeInt(percentage);
        }

        public static final class MaxEdgeSizeCreator implements Parcelable.Creator<MaxEdgeSize> {
            @Override
            public final MaxEdgeSize createFromParcel(Parcel parcel) {
                // Java evaluates arguments left to right, so the first readInt is dp and the
                // second is percentage, matching writeToParcel.
                return new MaxEdgeSize(parcel.readInt(), parcel.readInt());
            }

            @Override
            public final MaxEdgeSize[] newArray(int size) {
                return new MaxEdgeSize[size];
            }
        }
    }
}
