package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.util.Queue;

/**
 * A class for keeping a limited cache of model loader results in memory at a time.
 *
 * @param <A> The type of model the cache will use as a key. Must implement
 *            {@link Object#equals(Object)} and {@link Object#hashCode()}.
 * @param <B> The type of data the cache will store internally.
 */
public class ModelCache<A, B> {
  /**
   * Pooled cache key made of a model and a size.
   */
  @VisibleForTesting
  public static final class ModelCacheKey<A> {
    /**
     * Shared by every cache instance. All access locks on the queue itself.
     */
    public static final Queue<ModelCacheKey<?>> keyPool = Util.createQueue(0);

    public A model;
    public int width;
    public int height;

    @SuppressWarnings("unchecked")
    public static <A> ModelCacheKey<A> obtain(A model, int width, int height) {
      ModelCacheKey<A> key;
      synchronized (keyPool) {
        key = (ModelCacheKey<A>) keyPool.poll();
      }
      if (key == null) {
        key = new ModelCacheKey<>();
      }
      key.init(model, width, height);
      return key;
    }

    public final void init(A model, int width, int height) {
      this.model = model;
      this.width = width;
      this.height = height;
    }

    /**
     * The caller must not use the key after this, because obtain may hand it out again.
     */
    public void recycle() {
      synchronized (keyPool) {
        keyPool.offer(this);
      }
    }

    @Override
    public boolean equals(Object o) {
      if (!(o instanceof ModelCacheKey)) {
        return false;
      }

      @SuppressWarnings("rawtypes") ModelCacheKey other = (ModelCacheKey) o;
      // model must be non-null, or equals and hashCode throw.
      return width == other.width && height == other.height && model.equals(other.model);
    }

    @Override
    public int hashCode() {
      // Example: height 2 and width 3 give 31 * 2 + 3 = 65, then 31 * 65 plus the model's hash.
      int result = height;
      result = 31 * result + width;
      result = 31 * result + model.hashCode();
      return result;
    }
  }

  public final LruCache<ModelCacheKey<A>, B> cache;

  /**
   * @param size See {@link LruCache#LruCache(long)}.
   */
  public ModelCache(long size) {
    cache = new LruCache<ModelCacheKey<A>, B>(size) {
      @Override
      public void onItemEvicted(@NonNull ModelCacheKey<A> key, @Nullable B item) {
        // Keys stored by put belong to the cache until eviction and return to the pool only here.
        key.recycle();
      }
    };
  }

  /**
   * Returns the cached result for the given parameters, or null if there is none.
   *
   * @param model A unique identifier for the data we're loading.
   * @param width The width in pixels of the view or target we're loading data for.
   * @param height The height in pixels of the view or target we're loading data for.
   */
  @Nullable
  public B get(A model, int width, int height) {
    // The key is only a lookup probe and goes back to the pool right away. put does not recycle
    // its key, because the cache keeps it.
    ModelCacheKey<A> key = ModelCacheKey.obtain(model, width, height);
    B result = cache.get(key);
    key.recycle();
    return result;
  }

  /**
   * Places the given results in the cache.
   *
   * @param model A unique identifier for the data we're loading.
   * @param width The width in pixels of the view or target we're loading data for.
   * @param height The height in pixels of the view or target we're loading data for.
   * @param result The result of decoding and transforming the data we're loading.
   */
  public void put(A model, int width, int height, B result) {
    ModelCacheKey<A> key = ModelCacheKey.obtain(model, width, height);
    cache.put(key, result);
  }
}
