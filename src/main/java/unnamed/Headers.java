package unnamed;

import java.util.Collections;
import java.util.Map;

/**
 * Manages http headers to add to any implementation specific request.
 */
public interface Headers {
  /** A default {@link Headers} object that never returns any headers. */
  @Deprecated
  Headers  EMPTY = new Headers() {
    @Override
    public Map<String, String> getHeaders() {
      // A shared immutable map; callers must copy it before adding entries.
      return Collections.emptyMap();
    }
  };

  /**
   * Built once when the interface initializes and shared by all users.
   */
  Headers DEFAULT = new HeadersBuilder.Builder().build();

  /**
   * Returns additional headers to add to a request.
   */
  Map<String, String> getHeaders();
}
