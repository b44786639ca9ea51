// Stand-in for androidx.databinding:viewbinding (not served here): the lookup that bindings use.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.Nullable;

public final class ViewBindings {
    private ViewBindings() {
    }

    @Nullable
    public static <T extends View> T findChildViewById(View rootView, int id) {
        return rootView.findViewById(id);
    }
}
