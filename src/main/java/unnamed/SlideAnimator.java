/*
 * Moves a side panel along X with a 250 ms view animation. slideOut moves it just past the edge on
 * its side and hides it when the animation ends. slideIn makes it visible again and moves it back
 * to its laid-out position.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

/** Slides a side panel out of view towards its side, and back in. */
public final class SlideAnimator {
    public enum SlideDirection {
        ANIM_TO_LEFT,
        ANIM_TO_RIGHT
    }

    private static final long DURATION_MS = 250L;

    public static void slideOut(LinearLayout panel, SlideDirection direction) {
        // Moving left by left + width puts the right edge at x = 0; for example, left 10 and width
        // 200 give -210.
        float distance = panel.getWidth() + panel.getLeft();
        if (direction == SlideDirection.ANIM_TO_RIGHT) {
            // Moving right by the parent's width minus left puts the left edge at the parent's
            // right edge; for example, parent 1080 and left 880 give 200.
            distance = ((View) panel.getParent()).getWidth() - panel.getLeft();
        }
        panel.animate()
                .translationX(direction == SlideDirection.ANIM_TO_LEFT ? -distance : distance)
                .setDuration(DURATION_MS)
                .withEndAction(() -> panel.setVisibility(View.INVISIBLE))
                .start();
    }

    public static void slideIn(LinearLayout panel, SlideDirection direction) {
        // The panel is made visible before the animation so it can be seen while sliding.
        // direction is not used because the target is always 0.
        panel.setVisibility(View.VISIBLE);
        panel.animate().translationX(0f).setDuration(DURATION_MS).start();
    }
}
