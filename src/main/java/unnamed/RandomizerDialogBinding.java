/*
 * A hand-written view binding for the randomizer dialog. inflate creates the layout and attaches
 * it to the parent only on request, then the private constructor looks up the three option
 * checkboxes under the root.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** View binding of the randomizer dialog (layout dialog_randomizer). */
public final class RandomizerDialogBinding implements ViewBinding {
    @NonNull public final LinearLayout root;
    @NonNull public final CheckBox avatarCheck;
    @NonNull public final CheckBox accessoriesCheck;
    @NonNull public final CheckBox backgroundCheck;

    /**
     * The lookups search only under this root, so the ids must be in dialog_randomizer.
     */
    private RandomizerDialogBinding(@NonNull LinearLayout root) {
        this.root = root;
        avatarCheck = root.findViewById(R.id.randomizer_avatar);
        accessoriesCheck = root.findViewById(R.id.randomizer_accessories);
        backgroundCheck = root.findViewById(R.id.randomizer_background);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static RandomizerDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false returns the layout's own root, which the constructor
        // call then casts to LinearLayout.
        View view = inflater.inflate(R.layout.dialog_randomizer, parent, false);
        if (attachToParent) {
            // parent must not be null when attachToParent is true.
            parent.addView(view);
        }
        return new RandomizerDialogBinding((LinearLayout) view);
    }
}
