/*
 * Holds one static method that does nothing when called.
 */
package unnamed;

public final class Placeholder {

    // Does nothing.
    public static final void noOp() {
    }
}
