package unnamed;

/**
 * Drawables of colour controls.
 */
public final class ColorAttrs {
    public static int colorPreview = R.drawable.color_preview;
}
