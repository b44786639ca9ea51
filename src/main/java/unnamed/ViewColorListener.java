package unnamed;

import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

/**
 * Listener notified when the color of a view changes.
 */
public interface ViewColorListener {
  /**
   * Called when the color changes.
   * @param view the view whose color changed
   * @param color the new color
   */
  void onColorChanged(@Nullable View view, @ColorInt int color);
}
