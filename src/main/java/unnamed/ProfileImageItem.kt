package unnamed

import com.solvavan.riza.R

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import de.hdodenhof.circleimageview.CircleImageView

class ProfileImageItem(
    var item: BackgroundStyle.UriImage? = null
) : AbstractListItem<ProfileImageItem.ProfileImageViewHolder>() {

    /**
     * Reported through isEnabled.
     */
    var enabled = true

    override val layoutId: Int
        get() = R.layout.item_profile_image

    override val type: Int
        get() = R.id.profile_image_item

    override fun isEnabled() = enabled

    override fun bindView(holder: ProfileImageViewHolder, payloads: List<Any?>) {
        super.bindView(holder, payloads)

        val context = holder.itemView.context

        com.bumptech.glide.a.y(context).m(holder.image)

        // Both branches set the image and the overlay visibility, so a reused holder never keeps
        // the previous item's overlay or picture.
        item?.let { item ->
            com.bumptech.glide.a.y(context).t(item.imageUri).N0(holder.image)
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
        // Looked up once per holder, not on every bind.
        val image: CircleImageView = view.findViewById(R.id.profile_image)
        val overlay: View = view.findViewById(R.id.profile_image_overlay)
    }
}
