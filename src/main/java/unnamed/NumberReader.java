/*
 * Reads one number from a JsonReader; reading may throw IOException.
 */
package unnamed;

import java.io.IOException;

public interface NumberReader {
  Number readNumber(JsonReader reader) throws IOException;
}
