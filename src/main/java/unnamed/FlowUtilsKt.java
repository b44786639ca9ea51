/*
 * Helpers that wrap a flow in DistinctFlow, using IdentityFunction as the default key selector and
 * EqualsPredicate as the default equivalence test.
 */
package unnamed;

import androidx.annotation.NonNull;

public final class FlowUtilsKt {

    public static final Function1<Object, Object> defaultKeySelector = IdentityFunction.INSTANCE;

    public static final BinaryFunction<Object, Object, Boolean> defaultAreEquivalent = EqualsPredicate.INSTANCE;

    @NonNull
    public static <T> Flow<T> distinctUntilChanged(Flow<? extends T> flow) {
        // A StateFlow is returned as is, without a DistinctFlow wrapper.
        return !(flow instanceof StateFlow) ? distinctUntilChangedBy(flow, FlowUtilsKt.defaultKeySelector, FlowUtilsKt.defaultAreEquivalent) : (Flow<T>) flow;
    }

    @NonNull
    public static <T> Flow<T> distinctUntilChangedBy(Flow<? extends T> flow, Function1<? super T, ?> keySelector, BinaryFunction<Object, Object, Boolean> areEquivalent) {
        // Selector and equivalence are compared by reference. An existing DistinctFlow is reused
        // only when it was built with these exact instances, such as the shared defaults;
        // otherwise a new wrapper is made around it.
        if (!(flow instanceof DistinctFlow) || ((DistinctFlow) flow).keySelector != keySelector || ((DistinctFlow) flow).areEquivalent != areEquivalent) {
            return new DistinctFlow(flow, keySelector, areEquivalent);
        }
        return (Flow<T>) flow;
    }
}
