/*
 * Fade animations used for closing transitions, as in ShowFragmentActivity's finish.
 */
package unnamed;

import com.melviria.smartphoneavatar.R;

public final class AnimIds {
    public static int enterAnim = R.anim.my_fade_in;
    public static int exitAnim = R.anim.my_fade_out;
}
