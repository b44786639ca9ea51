/*
 * Wraps a MaterialDynamicColors instance as a java.util.function.Function that maps a
 * DynamicScheme to the value of MaterialDynamicColors.O1 for that scheme. andThen and compose are
 * not inherited here but delegate to the static helpers in Function$_CC.
 */
package unnamed;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import j$.util.function.Function$_CC;

import java.util.function.Function;

public final class DynamicColorO1Function implements Function {
    public final MaterialDynamicColors colors;

    public DynamicColorO1Function(MaterialDynamicColors materialDynamicColors) {
        this.colors = materialDynamicColors;
    }

    public Function andThen(Function function) {
        return Function$_CC.$default$andThen(this, function);
    }

    @Override
    public final Object apply(Object scheme) {
        // The argument must be a DynamicScheme, or the cast throws ClassCastException.
        return MaterialDynamicColors.O1(this.colors, (DynamicScheme) scheme);
    }

    public Function compose(Function function) {
        return Function$_CC.$default$compose(this, function);
    }
}
