/*
 * Encodes a BitmapDrawable to a file by pulling out its Bitmap and passing it to a delegate Bitmap
 * encoder, which also decides the encode strategy. The pool given at construction is attached to
 * the wrapper built for each call.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.NonNull;

import java.io.File;

public class BitmapDrawableEncoder implements ResourceEncoder<BitmapDrawable> {
  public final BitmapPool bitmapPool;
  public final ResourceEncoder<Bitmap> bitmapEncoder;

  @SuppressWarnings("WeakerAccess")
  public BitmapDrawableEncoder(
      BitmapPool bitmapPool, ResourceEncoder<Bitmap> bitmapEncoder) {
    this.bitmapPool = bitmapPool;
    this.bitmapEncoder = bitmapEncoder;
  }

  @NonNull
  @Override
  public EncodeStrategy getEncodeStrategy(@NonNull LoadOptions loadOptions) {
    return bitmapEncoder.getEncodeStrategy(loadOptions);
  }

  @Override
  public boolean encode(
      @NonNull Resource<BitmapDrawable> data,
      @NonNull File file,
      @NonNull LoadOptions loadOptions) {
    // A new BitmapResource is built on every call, and the boolean result comes straight from the
    // delegate.
    return bitmapEncoder.encode(new BitmapResource(data.get().getBitmap(), bitmapPool), file, loadOptions);
  }
}
