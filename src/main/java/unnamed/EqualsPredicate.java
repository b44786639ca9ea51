/*
 * Shared stateless two-argument function that returns Intrinsics.a of its arguments; FlowUtilsKt
 * uses INSTANCE as its default equivalence test.
 */
package unnamed;

public final class EqualsPredicate extends LambdaBase<Boolean> implements BinaryFunction<Object, Object, Boolean> {
    public static final EqualsPredicate INSTANCE = new EqualsPredicate();

    public EqualsPredicate() {
        super(2);
    }

    @Override
    public final Boolean invoke(Object first, Object second) {
        return Intrinsics.a(first, second);
    }
}
