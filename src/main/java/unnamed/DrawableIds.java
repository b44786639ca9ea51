/*
 * Holds drawable resource ids as mutable static ints. Only drawerShadow is read from the generated
 * R class; the rest are fixed literals.
 */
package unnamed;

public final class DrawableIds {
    public static int drawableId0 = 2131230895;
    public static int drawableId1 = 2131231652;
    public static int drawableId2 = 2131231653;
    public static int drawableId3 = 2131231654;
    public static int drawableId4 = 2131231655;
    public static int drawableId5 = 2131231656;
    public static int drawableId6 = 2131231657;
    public static int drawableId7 = 2131231658;
    public static int drawerShadow = R.drawable.drawer_shadow;
}
