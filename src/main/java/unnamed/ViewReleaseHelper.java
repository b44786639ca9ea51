package unnamed;

import android.view.View;
import android.widget.ImageView;

/**
 * A released image view shows nothing, so a bitmap recycled after the mark is never drawn; taking
 * the mark back shows the view again.
 */
public final class ViewReleaseHelper {
    public static void setReleased(ImageView imageView, boolean released) {
        if (released) {
            imageView.setImageDrawable(null);
        } else {
            imageView.setVisibility(View.VISIBLE);
        }
    }
}
