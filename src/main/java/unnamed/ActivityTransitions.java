package unnamed;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;

public final class ActivityTransitions {
    public static final ActivityTransitions INSTANCE = new ActivityTransitions();

    public static final ActivityOptionsCompat makeCustomAnimationOptions(Context $this$makeCustomAnimationOptions) {
        // Throws on a null context. The options play AnimIds.enterAnim and AnimIds.exitAnim.
        Intrinsics.e($this$makeCustomAnimationOptions, "<this>");
        ActivityOptionsCompat activityOptionsCompat = ActivityOptionsCompat.makeCustomAnimation($this$makeCustomAnimationOptions, AnimIds.enterAnim, AnimIds.exitAnim);
        Intrinsics.d(activityOptionsCompat, "makeCustomAnimation(...)");
        return activityOptionsCompat;
    }

    public static final void startActivityWithAnimation(Context ctx, Intent intent) {
        Intrinsics.e(ctx, "ctx");
        Intrinsics.e(intent, "intent");
        // The animation plays only because the options bundle is passed with the intent.
        ContextCompat.startActivity(ctx, intent, makeCustomAnimationOptions(ctx).toBundle());
    }

}
