package unnamed;

import android.app.Activity;
import android.os.Build;

import androidx.annotation.AnimRes;
import androidx.annotation.Nullable;

public final class ActivityUtils {

    /** True while the activity can still show windows and start others. */
    public static boolean isAlive(@Nullable Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static boolean isValid(@Nullable Activity activity) {
        return isAlive(activity);
    }

    public static boolean isRunning(@Nullable Activity activity) {
        return isAlive(activity);
    }

    public static boolean isUsable(@Nullable Activity activity) {
        return isAlive(activity);
    }

    /** The transition of the activity being closed or left. */
    @SuppressWarnings("deprecation")
    public static void overrideTransition(Activity activity, @AnimRes int enterAnim, @AnimRes int exitAnim) {
        if (Build.VERSION.SDK_INT >= 34) {
            activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_CLOSE, enterAnim, exitAnim);
        }
        activity.overridePendingTransition(enterAnim, exitAnim);
    }

    /** The transition with which the activity opens; called from its onCreate. */
    @SuppressWarnings("deprecation")
    public static void overrideOpenTransition(Activity activity, @AnimRes int enterAnim, @AnimRes int exitAnim) {
        if (Build.VERSION.SDK_INT >= 34) {
            activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_OPEN, enterAnim, exitAnim);
        } else {
            activity.overridePendingTransition(enterAnim, exitAnim);
        }
    }
}
