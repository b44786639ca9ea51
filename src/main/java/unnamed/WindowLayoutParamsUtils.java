/*
 * Sets layoutInDisplayCutoutMode on the given WindowManager.LayoutParams, storing the mode int
 * exactly as passed.
 */
package unnamed;

import android.view.WindowManager;

public final class WindowLayoutParamsUtils {

  public static void setLayoutInDisplayCutoutMode(
      WindowManager.LayoutParams windowLayoutParams, int mode) {
    windowLayoutParams.layoutInDisplayCutoutMode = mode;
  }
}
