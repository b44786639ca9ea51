/*
 * Function object that holds one int. When applied to a DynamicScheme, it returns DynamicColor.n
 * called with that int and the scheme. andThen and compose delegate to the desugared default
 * methods in Function$_CC.
 */
package unnamed;

import com.google.android.material.color.utilities.DynamicColor;
import com.google.android.material.color.utilities.DynamicScheme;

import j$.util.function.Function$_CC;

import java.util.function.Function;

/** Applies {@link DynamicColor} with a fixed int argument to a {@link DynamicScheme}. */
public final class DynamicColorFunction3 implements Function {
    public final int value;

    public DynamicColorFunction3(int i) {
        this.value = i;
    }

    public Function andThen(Function function) {
        return Function$_CC.$default$andThen(this, function);
    }

    @Override
    public final Object apply(Object dynamicScheme) {
        // The argument must be a DynamicScheme, or the cast throws ClassCastException.
        return DynamicColor.n(this.value, (DynamicScheme) dynamicScheme);
    }

    public Function compose(Function function) {
        return Function$_CC.$default$compose(this, function);
    }
}
