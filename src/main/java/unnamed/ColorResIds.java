/*
 * Holds two integer resource identifiers in public, mutable static fields.
 */
package unnamed;

public final class ColorResIds {
  public static int firstResId = 2131099675;
  public static int secondResId = 2131099676;
}
