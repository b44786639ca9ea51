/*
 * Copies styleable ids from the app's R class. Each int[] lists the attributes of one custom view,
 * and each int beside it is the index of one of those attributes in that array.
 */
package unnamed;

import com.melviria.smartphoneavatar.R;

public final class StyleableAttrs {
    /**
     * Pass this array to obtainStyledAttributes, then read the tint colour at index
     * TintedProgressBar_tintColor.
     */
    public static int[] TintedProgressBar = R.styleable.TintedProgressBar;
    public static int TintedProgressBar_tintColor = R.styleable.TintedProgressBar_tintColor;
    public static int[] TintedRoundedImageView = R.styleable.TintedRoundedImageView;
    public static int TintedRoundedImageView_cornerRadius = R.styleable.TintedRoundedImageView_cornerRadius;
    public static int TintedRoundedImageView_antialiasing = R.styleable.TintedRoundedImageView_antialiasing;
    public static int[] FixedAspectLayout = R.styleable.FixedAspectLayout;
    public static int FixedAspectLayout_aspectRatio = R.styleable.FixedAspectLayout_aspectRatio;
    public static int FixedAspectLayout_minWidth = R.styleable.FixedAspectLayout_minWidth;
    public static int FixedAspectLayout_minHeight = R.styleable.FixedAspectLayout_minHeight;
}
