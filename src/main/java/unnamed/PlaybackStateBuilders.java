/*
 * Returns a new, empty PlaybackStateEvent.Builder on each call.
 */
package unnamed;

import android.media.metrics.PlaybackStateEvent;

public final class PlaybackStateBuilders {

    public static PlaybackStateEvent.Builder createPlaybackStateBuilder() {
        return new PlaybackStateEvent.Builder();
    }

}
