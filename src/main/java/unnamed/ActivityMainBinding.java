/*
 * Inflates activity_main and keeps direct references to its views. The constructor looks up the
 * drawer list and the ad cradle once. The root and drawerLayout fields are the same DrawerLayout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

/** View binding of the main screen (layout activity_main). */
public final class ActivityMainBinding implements ViewBinding {
    @NonNull public final DrawerLayout root;
    @NonNull public final DrawerLayout drawerLayout;
    @NonNull public final ListView drawerList;
    @NonNull public final FrameLayout adFragmentCradle;

    private ActivityMainBinding(@NonNull DrawerLayout root) {
        this.root = root;
        this.drawerLayout = root;
        // The lookups are not checked. The layout must contain these ids with these view types for
        // the non-null fields to hold.
        this.drawerList = root.findViewById(R.id.left_drawer);
        this.adFragmentCradle = root.findViewById(R.id.adFragmentCradle);
    }

    @NonNull
    @Override
    public DrawerLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        // The layout is inflated without a parent, so the root must still be attached, for example
        // with setContentView, before it shows.
        return new ActivityMainBinding((DrawerLayout) inflater.inflate(R.layout.activity_main, null, false));
    }
}
