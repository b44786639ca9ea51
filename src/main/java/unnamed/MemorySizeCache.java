/*
 * An LruCache from Key to Resource that serves as a MemoryCache. It sizes entries by each
 * resource's own getSize, shrinks when asked to trim memory, and reports evicted resources to one
 * optional listener.
 */
package unnamed;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class MemorySizeCache extends LruCache<Key, Resource<?>> implements MemoryCache {
    public MemoryCache.ResourceRemovedListener listener;

    public MemorySizeCache(long maxSize) {
        super(maxSize);
    }

    @Override
    @SuppressLint({"InlinedApi"})
    public void trimMemory(int level) {
        // Levels of 40 or more empty the cache. Levels of 20 or more, or exactly 15, halve it, for
        // example from 1000 to 500. Any other level keeps everything.
        if (level >= 40) {
            clearMemory();
        } else if (level >= 20 || level == 15) {
            trimToSize(getCurrentSize() / 2);
        }
    }

    @Override
    public void setResourceRemovedListener(@NonNull MemoryCache.ResourceRemovedListener resourceRemovedListener) {
        this.listener = resourceRemovedListener;
    }

    @Override
    public int getSize(@Nullable Resource<?> resource) {
        // A null entry is sized by the superclass rule.
        if (resource == null) {
            return super.getSize(null);
        }
        return resource.getSize();
    }

    @Override
    public void onItemEvicted(@NonNull Key key, @Nullable Resource<?> resource) {
        MemoryCache.ResourceRemovedListener resourceRemovedListener = this.listener;
        // Evictions stay silent until a listener is set, and null resources are never reported.
        if (resourceRemovedListener != null && resource != null) {
            resourceRemovedListener.onResourceRemoved(resource);
        }
    }
}
