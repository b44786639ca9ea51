package unnamed;

import androidx.annotation.RecentlyNonNull;

/**
 * Holds a status {@code code} and a {@code message}.
 */
public class ResultStatus {

    /**
     * Both the code and the message are fixed at construction.
     */
    public final int code;

    public final String message;

    public ResultStatus(final int code, @RecentlyNonNull final String message) {
      this.code = code;
      this.message = message;
    }
}
