/*
 * Applies a bitmap transformation to a GIF by transforming only its first frame. The bitmap
 * transformation and the transformed frame are then handed to the drawable, and the same resource
 * is returned. Equality, hash and disk-cache key all come from the wrapped bitmap transformation,
 * so instances wrapping equal transformations act as the same cache key.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

/**
 * A {@link Transformation} for {@link GifDrawable}s that applies the given transformation to each
 * frame in the GIF.
 */
public class GifFrameTransformation implements Transformation<GifDrawable> {
  public final Transformation<Bitmap> bitmapTransformation;

  public GifFrameTransformation(Transformation<Bitmap> bitmapTransformation) {
    this.bitmapTransformation = Checks.checkNotNull(bitmapTransformation);
  }

  @NonNull
  @Override
  public Resource<GifDrawable> transform(@NonNull Context context, @NonNull Resource<GifDrawable> resource, int outWidth, int outHeight) {
    GifDrawable drawable = resource.get();
    BitmapPool bitmapPool = com.bumptech.glide.Glide.get(context).getBitmapPool();
    Bitmap firstFrame = drawable.getFirstFrame();
    Resource<Bitmap> firstFrameResource = new BitmapResource(firstFrame, bitmapPool);
    Resource<Bitmap> transformedFrameResource = bitmapTransformation.transform(context, firstFrameResource,
        outWidth, outHeight);
    // Recycles the temporary first-frame resource only when the transformation produced a
    // different one; recycling a returned input would free the bitmap still in use.
    if (!firstFrameResource.equals(transformedFrameResource)) {
      firstFrameResource.recycle();
    }
    Bitmap transformedFrame = transformedFrameResource.get();
    drawable.setFrameTransformation(bitmapTransformation, transformedFrame);
    return resource;
  }

  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    bitmapTransformation.updateDiskCacheKey(messageDigest);
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof GifFrameTransformation) {
      GifFrameTransformation other = (GifFrameTransformation) o;
      return bitmapTransformation.equals(other.bitmapTransformation);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return bitmapTransformation.hashCode();
  }
}
