/*
 * Provides a FastAdapter item for one page of the pro screen's carousel. bindView puts the picture
 * and caption from their resource ids onto the holder's views, and the holder finds those views
 * once when it is created.
 */
package unnamed

import com.solvavan.riza.R

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.fastadapter.items.AbstractItem

/**
 * A carousel page of the pro screen: a feature picture with its caption.
 */
class IconLabel(val labelRes: Int, val iconRes: Int) : AbstractItem<IconLabel.ViewHolder>() {

    override val layoutRes: Int
        get() = R.layout.item_pro2_carousel

    /**
     * A fixed view id as the type puts every IconLabel in one view type, so holders are reused
     * among them.
     */
    override val type: Int
        get() = R.id.pro2_carousel_item

    override fun bindView(holder: ViewHolder, payloads: List<Any>) {
        super.bindView(holder, payloads)
        holder.image.setImageResource(iconRes)
        holder.label.setText(labelRes)
    }

    override fun getViewHolder(v: View) = ViewHolder(v)

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.image)
        val label: TextView = view.findViewById(R.id.label)
    }
}
