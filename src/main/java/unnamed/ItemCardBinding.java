/*
 * Holds direct references to the views of one card item layout. The root view must be a CardView,
 * and it fills both the root and cardView fields. The image, title and subtitle views are looked
 * up among its children by id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemCardBinding implements ViewBinding {
    @NonNull
    public final CardView root;
    @NonNull
    public final CardView cardView;
    @NonNull
    public final ImageView image;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView subtitle;

    public ItemCardBinding(@NonNull CardView root, @NonNull CardView cardView, @NonNull ImageView image, @NonNull TextView title, @NonNull TextView subtitle) {
        this.root = root;
        this.cardView = cardView;
        this.image = image;
        this.title = title;
        this.subtitle = subtitle;
    }

    @NonNull
    @Override
    public CardView getRoot() {
        return this.root;
    }

    @NonNull
    public static ItemCardBinding bind(@NonNull View view) {
        // i always holds the id of the most recent lookup, so when a lookup fails, the exception
        // below names the first missing view in the order image, title, subtitle.
        CardView cardView = (CardView) view;
        int i = ViewIds.image;
        ImageView imageView = ViewBindings.findChildViewById(view, i);
        if (imageView != null) {
            i = ViewIds.title;
            TextView textView = ViewBindings.findChildViewById(view, i);
            if (textView != null) {
                i = ViewIds.subtitle;
                TextView subtitleView = ViewBindings.findChildViewById(view, i);
                if (subtitleView != null) {
                    return new ItemCardBinding((CardView) view, cardView, imageView, textView, subtitleView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static ItemCardBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The view is always inflated unattached and then added by hand when requested, so
        // viewGroup must not be null if attachToParent is true.
        View view = layoutInflater.inflate(LayoutIds.itemCard, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }
}
