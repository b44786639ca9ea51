/*
 * Backs the drawer list with NavDrawerItem entries in two view types. Entries with an action id
 * get an icon-and-text row, and the others get a separator. Separators report as disabled, so they
 * take no clicks, and each row id is the entry's action id, so a click handler can dispatch on it.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melviria.smartphoneavatar.R;
import com.melviria.smartphoneavatar.classes.NavDrawerItem;

import java.util.List;

/** Rows of the drawer: icon and text, or a separator line. */
public final class MenuAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final List<NavDrawerItem> items;

    public MenuAdapter(Context context, List<NavDrawerItem> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public NavDrawerItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).getActionId();
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType returns (0 and 1). Otherwise
        // ListView can recycle a row of the wrong layout into getView.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).hasActionId() ? 0 : 1;
    }

    @Override
    public boolean isEnabled(int position) {
        return items.get(position).hasActionId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NavDrawerItem item = items.get(position);
        // A separator has nothing to bind, so a recycled view is returned as is. Because of the
        // view-type split, that recycled view is always a separator.
        if (!item.hasActionId()) {
            return convertView != null ? convertView : inflater.inflate(R.layout.item_drawer_separator, parent, false);
        }
        // A recycled row may come from another entry, so its icon and text are set again on every
        // call.
        View row = convertView != null ? convertView : inflater.inflate(R.layout.item_drawer, parent, false);
        ((ImageView) row.findViewById(R.id.drawer_item_icon)).setImageResource(item.getDrawableResId());
        ((TextView) row.findViewById(R.id.drawer_item_text)).setText(item.getTextResId());
        return row;
    }
}
