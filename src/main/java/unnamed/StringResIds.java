/*
 * Holds one literal resource id and the drawer open and close string ids in public, mutable static
 * fields.
 */
package unnamed;

public final class StringResIds {
  public static int resId = 2131623936;
  public static int drawerOpen = R.string.drawer_open;
  public static int drawerClose = R.string.drawer_close;
}
