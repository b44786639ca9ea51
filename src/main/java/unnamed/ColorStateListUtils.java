/*
 * Builds ColorStateLists that use one color for every state, and formats colors as hex text.
 */
package unnamed;

import android.content.res.ColorStateList;

import androidx.annotation.ColorInt;

import java.util.Arrays;

/**
 * Creates ColorStateList instance.
 *
 */
public final class ColorStateListUtils {

  public static final ColorStateListUtils INSTANCE = new ColorStateListUtils();

  public static final ColorStateList ofColor(final @ColorInt int color) {
    final int[] colors = new int[] { color };
    return ofColors(colors);
  }

  public static final ColorStateList ofColors(final @ColorInt int[] colors) {
    Intrinsics.checkNotNullParameter(colors, "colors");
    // A single empty state set matches every view state, so the list resolves to the first color.
    final int[][] states = new int[][] { new int[0] };
    return new ColorStateList(states, colors);
  }

  public static final String toHex(final @ColorInt int color) {
    // Alpha is masked off, so the result is always six upper-case hex digits; e.g. 0x80FF8000
    // becomes 0x00FF8000 and formats as "#FF8000".
    final int RRGGBB_MASK = 0x00FFFFFF;

    final StringCompanion stringCompanion = StringCompanion.INSTANCE;
    final Object[] args = new Object[] { Integer.valueOf(color & RRGGBB_MASK) };
    final String result = String.format("#%06X", Arrays.copyOf(args, args.length));
    Intrinsics.checkNotNullExpressionValue(result, "format(format, *args)");
    return result;
  }
}
