/*
 * Holds a named marker object used as a resume token.
 */
package unnamed;

public final class CoroutineSymbols {
    public static final Symbol RESUME_TOKEN = new Symbol("RESUME_TOKEN");
}
