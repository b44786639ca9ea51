package unnamed;

/**
 * Integer resources that depend on the screen.
 */
public final class DimenIds {
    public static int smallestWidthDp = R.integer.smallest_width_dp;
    public static int defaultImageSize = R.integer.default_image_size;
    public static int densityDpi = R.integer.density_dpi;
}
