/*
 * Picks an ImageView target for the requested resource class. Exactly Bitmap gets a
 * BitmapImageViewTarget, Drawable or any subclass gets a DrawableImageViewTarget, and any other
 * class throws IllegalArgumentException.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;

public class ImageViewTargetFactory {

  @NonNull
  @SuppressWarnings("unchecked") // we check the result of isAssignableFrom
  public <Z> Target<ImageView, Z> buildTarget(@NonNull ImageView view, @NonNull Class<Z> clazz) {
    if (Bitmap.class.equals(clazz)) {
      return (Target<ImageView, Z>) new BitmapImageViewTarget(view);
    } else if (Drawable.class.isAssignableFrom(clazz)) {
      return (Target<ImageView, Z>) new DrawableImageViewTarget(view);
    } else {
      throw new IllegalArgumentException(
          "Unhandled class: " + clazz + ", try .as*(Class).transcode(ResourceTranscoder)");
    }
  }
}
