/*
 * RecyclerView adapter over the samples in SampleData, which it indexes by adapter position. Each
 * card shows the sample image, a 1-based number when numbering is on, and a "new" badge when
 * SampleData marks the sample as new. A tap reports the card's position to the listener.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/** Grid of the samples of SampleData: picture, optional number, a badge for new ones. */
class SampleSelectorAdapter(
    context: Context,
    private val numbering: Boolean,
    private val listener: OnItemClickListener
) : RecyclerView.Adapter<SampleSelectorAdapter.Holder>() {

    interface OnItemClickListener {
        fun onItemClick(selectedImageNr: Int)
    }

    class Holder(val binding: ItemCardBinding) : RecyclerView.ViewHolder(binding.root)

    private val inflater = LayoutInflater.from(context)

    override fun getItemCount() = SampleData.getCount()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(ItemCardBinding.inflate(inflater, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.binding.image.setImageResource(SampleData.getImageRes(position))
        /**
         * The number is position + 1, so the first card shows "1". With numbering off, the title
         * is hidden rather than only left blank.
         */
        holder.binding.title.text = if (numbering) (position + 1).toString() else ""
        holder.binding.title.visibility = if (numbering) View.VISIBLE else View.GONE
        /**
         * The badge text is set on every bind; only its visibility depends on the sample.
         */
        holder.binding.subtitle.setText(R.string.sample_new)
        holder.binding.subtitle.visibility = if (SampleData.isNew(position)) View.VISIBLE else View.GONE
        /**
         * The position is read when the click happens, so it stays current. It is NO_POSITION (-1)
         * if the holder is no longer bound.
         */
        holder.binding.root.setOnClickListener { listener.onItemClick(holder.bindingAdapterPosition) }
    }
}
