/*
 * Drawable resource ids for nine icons, kept as mutable static ints holding consecutive values.
 */
package unnamed;

public final class DrawableResIds {
    public static int icon1 = 2131230845;
    public static int icon2 = 2131230846;
    public static int icon3 = 2131230847;
    public static int icon4 = 2131230848;
    public static int icon5 = 2131230849;
    public static int icon6 = 2131230850;
    public static int icon7 = 2131230851;
    public static int icon8 = 2131230852;
    public static int icon9 = 2131230853;
}
