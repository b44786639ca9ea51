package unnamed;

/**
 * Public mutable static resource id, so any code can reassign it.
 */
public final class StringResIds {
  public static int resId = 2131623936;
}
