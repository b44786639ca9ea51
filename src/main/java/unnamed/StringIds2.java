/*
 * Holds twenty-three string resource ids, stringId0 through stringId22, as mutable static ints
 * with consecutive literal values that rise by one.
 */
package unnamed;

public final class StringIds2 {
    /**
     * The fields are not final, so any code can reassign them at runtime, and readers get the
     * current value rather than a compiled-in constant.
     */
    public static int stringId0 = 2131820596;
    public static int stringId1 = 2131820597;
    public static int stringId2 = 2131820598;
    public static int stringId3 = 2131820599;
    public static int stringId4 = 2131820600;
    public static int stringId5 = 2131820601;
    public static int stringId6 = 2131820602;
    public static int stringId7 = 2131820603;
    public static int stringId8 = 2131820604;
    public static int stringId9 = 2131820605;
    public static int stringId10 = 2131820606;
    public static int stringId11 = 2131820607;
    public static int stringId12 = 2131820608;
    public static int stringId13 = 2131820609;
    public static int stringId14 = 2131820610;
    public static int stringId15 = 2131820611;
    public static int stringId16 = 2131820612;
    public static int stringId17 = 2131820613;
    public static int stringId18 = 2131820614;
    public static int stringId19 = 2131820615;
    public static int stringId20 = 2131820616;
    public static int stringId21 = 2131820617;
    public static int stringId22 = 2131820618;
}
