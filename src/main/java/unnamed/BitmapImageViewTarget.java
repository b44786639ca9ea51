package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * A target that displays a {@link Bitmap} in an {@link ImageView}.
 */
public class BitmapImageViewTarget extends ImageViewTarget<Bitmap> {

  public BitmapImageViewTarget(ImageView view) {
    super(view);
  }

  /**
   * Hands the loaded bitmap straight to the view, replacing its current image.
   */
  @Override
  public void setResource(Bitmap resource) {
    view.setImageBitmap(resource);
  }
}
