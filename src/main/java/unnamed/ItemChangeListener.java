/*
 * Callback taking the view holder and position of a changed item.
 */
package unnamed;

public interface ItemChangeListener {
    void onItemChanged(ViewHolder<?> viewHolder, int position);
}
