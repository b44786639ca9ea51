/*
 * Turns drawables into bitmaps and makes tinted copies of drawable resources.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

public final class BitmapUtils {

    /** The drawable's bitmap, or the drawable drawn into a new one; null when it has no size. */
    @Nullable
    public static Bitmap toBitmap(Drawable drawable) {
        // Returns the drawable's own bitmap, not a copy, so the caller must not recycle or change
        // it.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        // Drawables with no intrinsic size, such as a plain colour, report -1 here and yield null.
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    @Nullable
    public static Drawable getTintedDrawable(Context context, @DrawableRes int resId, @ColorInt int color) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        if (drawable == null) {
            return null;
        }
        // mutate() gives this drawable its own state, so the tint does not reach other drawables
        // loaded from the same resource.
        drawable = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(drawable, color);
        return drawable;
    }
}
