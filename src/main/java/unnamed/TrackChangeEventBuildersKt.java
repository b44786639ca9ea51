/*
 * Creates a platform TrackChangeEvent builder for the given track type.
 */
package unnamed;

import android.media.metrics.TrackChangeEvent;

public final class TrackChangeEventBuildersKt {
    public static TrackChangeEvent.Builder newBuilder(int i) {
        return new TrackChangeEvent.Builder(i);
    }
}
