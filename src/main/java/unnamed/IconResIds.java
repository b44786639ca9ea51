/*
 * Holds two drawable resource ids in public static fields that are not final.
 */
package unnamed;

public final class IconResIds {

    public static int iconOne = R.drawable.ic_perm_identity_24;
    public static int iconTwo = R.drawable.ic_add_24;

}
