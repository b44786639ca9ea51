/*
 * Holds the theme style resource id as a mutable static int.
 */
package unnamed;

public final class StyleResIds {
  public static int themeStyle = 2131886377;
}
