/*
 * Adapts a MaterialDynamicColors instance into a java.util.function.Function over DynamicScheme
 * values. apply forwards the captured colors and the cast argument to MaterialDynamicColors.n0,
 * and andThen and compose delegate to helper defaults.
 */
package unnamed;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import j$.util.function.Function$_CC;

import java.util.function.Function;

public final class DynamicSchemeMapper implements Function {
    public final MaterialDynamicColors dynamicColors;

    public Function andThen(Function function) {
        return Function$_CC.$default$andThen(this, function);
    }

    public Function compose(Function function) {
        return Function$_CC.$default$compose(this, function);
    }

    public DynamicSchemeMapper(MaterialDynamicColors materialDynamicColors) {
        this.dynamicColors = materialDynamicColors;
    }

    @Override
    public final Object apply(Object obj) {
        // An argument that is not a DynamicScheme raises ClassCastException here.
        return MaterialDynamicColors.n0(this.dynamicColors, (DynamicScheme) obj);
    }
}
