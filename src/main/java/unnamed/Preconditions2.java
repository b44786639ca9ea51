/*
 * Argument checks: checkNonNegative returns its value unchanged or throws
 * IllegalArgumentException. For example, name "count" with value -3 gives "count cannot be
 * negative but was: -3".
 */
package unnamed;

public final class Preconditions2 {
    public static int checkNonNegative(int value, String name) {
        if (value < 0) {
            throw new IllegalArgumentException(new StringBuilder(new StringBuilder(String.valueOf(name).length() + 40).append(name).append(" cannot be negative but was: ").toString()).append(value).toString());
        }
        return value;
    }

    public static void checkRemoveCalled(boolean calledRemove) {
        Preconditions.k(calledRemove, "no calls to next() since the last call to remove()");
    }

}
