package unnamed;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

/**
 * A {@link Key} that has an empty {@code #updateDiskCacheKey(MessageDigest)} method and
 * should only be used when no signature is required.
 */
public final class EmptySignature implements Key {
  /**
   * Stateless, so one shared instance serves every caller.
   */
  public static final EmptySignature INSTANCE = new EmptySignature();

  @NonNull
  public static EmptySignature getInstance() {
    return INSTANCE;
  }

  /**
   * Adds no bytes, so cache keys built with it depend only on their other parts.
   */
  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    // Do nothing.
  }

  @Override
  public String toString() {
    return "EmptySignature";
  }
}
