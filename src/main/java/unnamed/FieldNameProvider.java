package unnamed;

import java.lang.reflect.Field;

/**
 * Interface for providing the name of a field.
 */
public interface FieldNameProvider {
  /**
   * Maps a Field object to a field name.
   */
  String getFieldName(Field field);
}
