/*
 * Turns a DynamicScheme into whatever MaterialDynamicColors.V1 returns for the stored colors
 * instance, packaged as a java.util.function.Function. andThen and compose hand off to the helper
 * class's default implementations.
 */
package unnamed;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import j$.util.function.Function$_CC;

import java.util.function.Function;

public final class ColorSchemeFunction implements Function {
    public final MaterialDynamicColors colors;

    public ColorSchemeFunction(MaterialDynamicColors colors) {
        this.colors = colors;
    }

    public Function andThen(Function function) {
        return Function$_CC.$default$andThen(this, function);
    }

    @Override
    public final Object apply(Object obj) {
        // Any argument that is not a DynamicScheme fails with ClassCastException before V1 is
        // called.
        return MaterialDynamicColors.V1(this.colors, (DynamicScheme) obj);
    }

    public Function compose(Function function) {
        return Function$_CC.$default$compose(this, function);
    }
}
