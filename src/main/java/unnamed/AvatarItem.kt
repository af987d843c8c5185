/*
 * Shows one selectable avatar in a RecyclerView list built on FastAdapter, with a circular image
 * whose size and border mark whether it is selected. FastAdapter reads type and layoutRes, creates
 * an AvatarViewHolder through getViewHolder, and then calls bindView for each bind. bindView
 * passes to bindAvatar, which sets the image size and border from isSelected. The item also
 * reports a fixed background style through getSelection.
 */
package unnamed

import com.solvavan.riza.R

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.fastadapter.items.AbstractItem
import de.hdodenhof.circleimageview.CircleImageView

class AvatarItem : AbstractItem<AvatarItem.AvatarViewHolder>(), SelectionItem {
    /**
     * Despite its name, this holds the layout resource that layoutRes returns, so FastAdapter
     * inflates R.layout.itemAvatar for this item.
     */
    private val spanSize: Int = R.layout.itemAvatar
    private val typeId: Int = R.id.avatarItem
    /**
     * Set once to SolidBackground(-1) and not reassigned anywhere in this class, so getSelection
     * returns the same style for every item.
     */
    private var style: BackgroundStyle = BackgroundStyle.SolidBackground(-1)

    override fun getSelection(): BackgroundStyle = style

    override val type: Int
        get() = typeId

    override fun bindView(holder: AvatarItem.AvatarViewHolder, payloads: List<Any>) {
        bindAvatar(holder, payloads)
    }

    override val layoutRes: Int
        get() = this.spanSize

    /**
     * Selected items get a 44dp image with a 2dp border in the selectedBorder color. Unselected
     * items get a 43dp image with a 1dp border in a fixed gray. The image's layout params must
     * exist and be FrameLayout.LayoutParams, so the image must sit inside a FrameLayout; null
     * params throw NullPointerException and other types throw ClassCastException. Both branches
     * set every property, so a recycled holder never keeps the other state's look.
     */
    fun bindAvatar(holder: AvatarItem.AvatarViewHolder, list: List<Any>) {
        super.bindView(holder, list)
        val context: Context = holder.itemView.context
        if (isSelected) {
            val circleImageView: CircleImageView = holder.avatar
            val layoutParams = circleImageView.getLayoutParams()
            if (layoutParams != null) {
                val layoutParams2: FrameLayout.LayoutParams = layoutParams as FrameLayout.LayoutParams
                val b: Int = DimensionUtils2.dpToPx(context, 44).toInt()
                layoutParams2.height = b
                layoutParams2.width = b
                circleImageView.setLayoutParams(layoutParams2)
                holder.avatar.setBorderWidth(DimensionUtils2.dpToPx(context, 2).toInt())
                holder.avatar.setBorderColor(ResourceUtils.getColor(context, R.color.selectedBorder))
                return
            }
            throw NullPointerException("null cannot be cast to non-null type android.widget.FrameLayout.LayoutParams")
        }
        val circleImageView2: CircleImageView = holder.avatar
        val layoutParams3: ViewGroup.LayoutParams = circleImageView2.getLayoutParams()
        if (layoutParams3 != null) {
            val layoutParams4: FrameLayout.LayoutParams = layoutParams3 as FrameLayout.LayoutParams
            val b2: Int = DimensionUtils2.dpToPx(context, 43).toInt()
            layoutParams4.height = b2
            layoutParams4.width = b2
            circleImageView2.setLayoutParams(layoutParams4)
            holder.avatar.setBorderWidth(DimensionUtils2.dpToPx(context, 1).toInt())
            holder.avatar.setBorderColor(Color.parseColor("#DADADA"))
            return
        }
        throw NullPointerException("null cannot be cast to non-null type android.widget.FrameLayout.LayoutParams")
    }

    override fun getViewHolder(v: View): AvatarItem.AvatarViewHolder {
        val view = v
        return AvatarViewHolder(view)
    }

    class AvatarViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val avatar: CircleImageView = view.findViewById<CircleImageView>(R.id.avatarImage)
    }
}
