package unnamed;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melviria.smartphoneavatar.Activity_ItemChooser;

/**
 * The items of one part type for one gender, as a list of thumbnails with their numbers; the
 * selected one is marked. A tap returns the item to the chooser's caller.
 */
public class ItemListFragment extends Fragment {

    public static ItemListFragment newInstance(int typeId, int selectedId, int gender) {
        return withArguments(new ItemListFragment(), typeId, selectedId, gender);
    }

    static <T extends Fragment> T withArguments(T fragment, int typeId, int selectedId, int gender) {
        Bundle args = new Bundle();
        args.putInt("keyTypeId", typeId);
        args.putInt("keySelectedId", selectedId);
        args.putInt("keyGender", gender);
        fragment.setArguments(args);
        return fragment;
    }

    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(requireContext());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = requireArguments();
        int typeId = args.getInt("keyTypeId");
        int selectedId = args.getInt("keySelectedId");
        int gender = args.getInt("keyGender");
        RecyclerView list = (RecyclerView) inflater.inflate(R.layout.fragment_item_grid, container, false);
        list.setLayoutManager(createLayoutManager());
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_part, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                View row = holder.itemView;
                ((ImageView) row.findViewById(R.id.part_icon)).setImageResource(TypeTableLookup.lookupThumbnail(gender, typeId, position));
                ((TextView) row.findViewById(R.id.part_label)).setText(String.valueOf(position + 1));
                row.setBackgroundColor(position == selectedId ? 0xFFFFE082 : Color.TRANSPARENT);
                row.setOnClickListener(v -> onItemPicked(typeId, holder.getBindingAdapterPosition()));
            }

            @Override
            public int getItemCount() {
                return TypeTableLookup.getCount(gender, typeId);
            }
        });
        list.scrollToPosition(selectedId);
        return list;
    }

    private void onItemPicked(int typeId, int index) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            Activity_ItemChooser.setOkResult(activity, typeId, index);
            activity.finish();
        }
    }
}
