/*
 * Wraps a Java Class with a module name wherever a JavaClassContainer is needed. Equality and
 * hashCode depend only on jClass, so two references to the same class with different module names
 * are equal and hash alike.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ReflectionClassRef implements JavaClassContainer {

    /**
     * [Class] of the referenced class
     */
    @NonNull
    public final Class<?> jClass;
    /**
     * Name of the module that the referenced class belongs to
     */
    @NonNull
    public final String moduleName;

    public ReflectionClassRef(@NonNull Class<?> jClass, @NonNull String moduleName) {
        super();
        this.jClass = jClass;
        this.moduleName = moduleName;
    }

    @NonNull
    @Override
    public Class<?> getJClass() {
        return jClass;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        // moduleName is ignored here, matching hashCode, which also uses jClass alone.
        return o instanceof ReflectionClassRef && Intrinsics.a(getJClass(), ((ReflectionClassRef) o).getJClass());
    }

    @Override
    public int hashCode() {
        return getJClass().hashCode();
    }

    @NonNull
    public String toString() {
        return getJClass().toString() + " (Kotlin reflection is not available)";
    }
}
