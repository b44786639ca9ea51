/*
 * Exposes the saveImageTypeEntries array resource id as a static field.
 */
package unnamed;

/**
 * Arrays.
 */
public final class ArrayRes {
    public static int saveImageTypeEntries = R.array.saveImageTypeEntries;
}
