/*
 * Keeps encoders in the order they were registered and returns the first one whose registered
 * class is the queried class or a supertype of it.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class EncoderRegistry {
  public final List<Entry<?>> encoders = new ArrayList<>();

  public synchronized <Z> void register(@NonNull Class<Z> dataClass, @NonNull ResourceEncoder<Z> encoder) {
    this.encoders.add(new Entry<>(dataClass, encoder));
  }

  @Nullable
  public synchronized <Z> ResourceEncoder<Z> find(@NonNull Class<Z> dataClass) {
    int size = this.encoders.size();
    for (int i = 0; i < size; i++) {
      Entry<?> entry = this.encoders.get(i);
      if (entry.handles(dataClass)) {
        return (ResourceEncoder<Z>) entry.encoder;
      }
    }
    return null;
  }

  public static final class Entry<T> {
    public final Class<T> dataClass;
    public final ResourceEncoder<T> encoder;

    public Entry(@NonNull Class<T> dataClass, @NonNull ResourceEncoder<T> encoder) {
      this.dataClass = dataClass;
      this.encoder = encoder;
    }

    public boolean handles(@NonNull Class<?> dataClass) {
      // Assignability is checked from the query, so an entry for CharSequence handles String.
      return this.dataClass.isAssignableFrom(dataClass);
    }
  }
}
