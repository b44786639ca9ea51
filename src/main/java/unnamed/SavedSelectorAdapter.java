/*
 * Shows saved picture files as a grid, one card per path, and decodes a downsampled thumbnail each
 * time a card is bound. A tap passes the card's path to the listener. A long tap passes the list
 * and position, so the listener can remove the entry. The caller's list is kept by reference, so a
 * removal must be followed by a notify call.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Grid of saved avatar pictures; a tap picks one, a long tap asks to delete it.
 */
public final class SavedSelectorAdapter extends RecyclerView.Adapter<SavedSelectorAdapter.Holder> {

    public interface Listener {
        void onItemSelected(String path);

        /**
         * Receives the adapter's own list, so removing an entry there changes what the adapter
         * shows.
         */
        void onItemDeleteRequested(List<String> list, int position);
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final ItemCardBinding binding;

        Holder(ItemCardBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    private final Activity activity;
    private final List<String> paths;
    private final boolean numbering;
    private final Listener listener;

    public SavedSelectorAdapter(Activity activity, List<String> paths, boolean numbering, Listener listener) {
        this.activity = activity;
        this.paths = paths;
        this.numbering = numbering;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(ItemCardBinding.inflate(activity.getLayoutInflater(), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        String path = paths.get(position);
        // Each bind decodes the file again; no thumbnail is cached.
        holder.binding.image.setImageBitmap(decodeThumbnail(path));
        holder.binding.title.setText(numbering ? String.valueOf(position + 1) : "");
        holder.binding.title.setVisibility(numbering ? View.VISIBLE : View.GONE);
        // Saved pictures never show the badge.
        holder.binding.subtitle.setVisibility(View.GONE);
        // The path is looked up by the position at click time, so it stays correct after earlier
        // entries are removed.
        holder.binding.root.setOnClickListener(v -> listener.onItemSelected(paths.get(holder.getBindingAdapterPosition())));
        holder.binding.root.setOnLongClickListener(v -> {
            // Returning true consumes the long press, so no click follows it.
            listener.onItemDeleteRequested(paths, holder.getBindingAdapterPosition());
            return true;
        });
    }

    private static Bitmap decodeThumbnail(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass only fills in the image dimensions in options and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // The sample size is computed from those dimensions and the 90 by 120 target.
        options.inSampleSize = ImageFileUtils.calculateInSampleSize(options, 90, 120);
        options.inJustDecodeBounds = false;
        // decodeFile returns null for a missing or unreadable file, and setImageBitmap(null) then
        // shows no image.
        return BitmapFactory.decodeFile(path, options);
    }
}
