/*
 * Starts activities with the enter and exit animations named in AnimIds.
 * startActivityWithAnimation builds the options through makeCustomAnimationOptions and passes
 * their Bundle to ContextCompat.startActivity.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;

public final class ActivityTransitions {
    public static final ActivityTransitions INSTANCE = new ActivityTransitions();

    public static final ActivityOptionsCompat makeCustomAnimationOptions(Context context) {
        // The checked name is "<this>", which matches a receiver-style call, and a null context
        // throws before any options are built.
        Intrinsics.checkNotNullParameter(context, "<this>");
        return ActivityOptionsCompat.makeCustomAnimation(context, AnimIds.enterAnim, AnimIds.exitAnim);
    }

    public static final void startActivityWithAnimation(Context ctx, Intent intent) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        Intrinsics.checkNotNullParameter(intent, "intent");
        ContextCompat.startActivity(ctx, intent, makeCustomAnimationOptions(ctx).toBundle());
    }

}
