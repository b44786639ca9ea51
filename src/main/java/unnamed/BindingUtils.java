package unnamed;

public final class BindingUtils {
    /** Takes the result of a binding block; nothing is done with it. */
    public static void consume(Object result) {
    }
}
