package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;

/**
 * Small holder for generic value type.
 *
 * @param <T> class type
 */
final public class ValueHolder<T> implements Serializable {
    @Nullable
    public T value = null;

    @NonNull
    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
