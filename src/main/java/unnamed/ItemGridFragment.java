package unnamed;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** The chooser's other presentation: the same items as a grid of thumbnails. */
public class ItemGridFragment extends ItemListFragment {

    public static ItemGridFragment newInstance(int typeId, int selectedId, int gender) {
        return withArguments(new ItemGridFragment(), typeId, selectedId, gender);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new GridLayoutManager(requireContext(), 4);
    }
}
