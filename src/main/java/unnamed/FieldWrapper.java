/*
 * Holds a reflected Field, rejecting null when built, and prints as the field's own string form.
 */
package unnamed;

import j$.util.Objects;

import java.lang.reflect.Field;

public final class FieldWrapper {

    public final Field field;

    public FieldWrapper(Field f) {
        this.field = Objects.requireNonNull(f);
    }

    @Override
    public String toString() {
        return field.toString();
    }
}
