/*
 * Describes a FastAdapter list row that shows a circular profile image. A BackgroundStyle.UriImage
 * is loaded through Glide and the overlay is shown; a null item shows a placeholder drawable and
 * hides the overlay.
 */
package unnamed

import com.solvavan.riza.R

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.mikepenz.fastadapter.items.AbstractItem
import de.hdodenhof.circleimageview.CircleImageView

class ProfileImageItem(
    var item: BackgroundStyle.UriImage? = null
) : AbstractItem<ProfileImageItem.ProfileImageViewHolder>() {

    private var enabled = true

    override val layoutRes: Int
        get() = R.layout.item_profile_image

    /**
     * The view type is taken from a resource id.
     */
    override val type: Int
        get() = R.id.profile_image_item

    /**
     * Backed by a plain field, so the enabled flag can be changed after construction.
     */
    override var isEnabled: Boolean
        get() = enabled
        set(value) {
            enabled = value
        }

    override fun bindView(holder: ProfileImageViewHolder, payloads: List<Any>) {
        super.bindView(holder, payloads)

        val context = holder.itemView.context

        // Cancels any earlier Glide request on the recycled view, so a late result cannot
        // overwrite this row's image.
        Glide.with(context).clear(holder.image)

        item?.let { item ->
            Glide.with(context).load(item.imageUri).into(holder.image)
            holder.overlay.visibility = View.VISIBLE
        } ?: run {
            holder.image.setImageResource(R.drawable.profile_image_placeholder)
            holder.overlay.visibility = View.GONE
        }
    }

    override fun getViewHolder(view: View) = ProfileImageViewHolder(view)

    class ProfileImageViewHolder(
        view: View
    ) : RecyclerView.ViewHolder(view) {
        val image: CircleImageView = view.findViewById(R.id.profile_image)
        val overlay: View = view.findViewById(R.id.profile_image_overlay)
    }
}
