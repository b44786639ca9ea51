/*
 * Enumerates caption styles, each pairing a drawable icon, a label string and a Typeface that is
 * created once, when the enum class is first loaded. The ordinal is stored as a caption's text
 * type, so reordering or inserting constants changes the style that already saved or encoded
 * captions map to.
 */
package unnamed;

import android.graphics.Typeface;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

/** The caption styles; a caption's text type is the ordinal. */
public enum ItemType {
    /**
     * Typeface.create derives a style variant of a platform family, and that one instance is
     * shared by every caption using the constant.
     */
    NORMAL(R.drawable.texttype_normal, R.string.texttype_normal, Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL)),
    SERIF(R.drawable.texttype_serif, R.string.texttype_serif, Typeface.create(Typeface.SERIF, Typeface.NORMAL)),
    MONOSPACE(R.drawable.texttype_monospace, R.string.texttype_monospace, Typeface.create(Typeface.MONOSPACE, Typeface.NORMAL)),
    BOLD(R.drawable.texttype_bold, R.string.texttype_bold, Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD)),
    /**
     * Unlike BOLD, which is sans-serif, BOLD_ITALIC uses the serif family.
     */
    BOLD_ITALIC(R.drawable.texttype_bold_italic, R.string.texttype_bold_italic, Typeface.create(Typeface.SERIF, Typeface.BOLD_ITALIC));

    @DrawableRes
    private final int iconRes;
    @StringRes
    private final int labelRes;
    private final Typeface typeface;

    ItemType(@DrawableRes int iconRes, @StringRes int labelRes, Typeface typeface) {
        this.iconRes = iconRes;
        this.labelRes = labelRes;
        this.typeface = typeface;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getLabelRes() {
        return labelRes;
    }

    public Typeface getTypeface() {
        return typeface;
    }
}
