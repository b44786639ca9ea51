/*
 * Keeps animation resource ids for activity transitions in non-final static fields, as enter and
 * exit pairs for the main, avatar and default modes, plus stay.
 */
package unnamed;

/**
 * Activity transitions.
 */
public final class TransitionAnim {
    public static int mainEnter = R.anim.my_fade_in;
    public static int mainExit = R.anim.my_fade_out;
    public static int enterAvatarMode = R.anim.chooser_enter_avatar;
    public static int exitAvatarMode = R.anim.chooser_exit_avatar;
    public static int enterDefaultMode = R.anim.chooser_enter_default;
    public static int exitDefaultMode = R.anim.chooser_exit_default;
    public static int stay = R.anim.stay;
}
