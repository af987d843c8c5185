/*
 * Represents one gradient swatch in a recycler list. The identifier, layout and type ids serve the
 * list adapter, while swatchData and config expose the model's gradient, with this item's
 * orientation, and its cutout state. bindView draws a 46 dp gradient circle. It then shows either
 * a secondary badge or a primary icon that carries a direction arrow when the item is selected.
 */
package unnamed

import com.solvavan.riza.R

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.solvavan.riza.app.background.views.SwatchView

/** A gradient color swatch in the picker list, showing a preview circle with badge and direction indicators. */
class SwatchItem3(
    private var id: Long,
    var model: ColorModel,
    var orientation: GradientDrawable.Orientation = model.gradient.direction,
    var label: BackgroundCategoryEntity = BackgroundCategoryEntity(0L, "")
) : FlexibleItem(), SwatchItemContract, ConfigProvider {

    var selected = false

    override val layoutRes: Int = R.layout.gradientSwatchItem
    override val type: Int = R.id.gradientSwatchItem

    override var identifier: Long
        get() = id
        set(value) { id = value }

    /**
     * Recomputed on every read, so a changed orientation shows up without rebuilding the item.
     */
    override val swatchData: ColorSwatchData
        get() = model.gradient.withOrientation(orientation)

    override val config: CutoutState
        get() = model.cutout

    override fun isEnabled() = !label.product.isEnabled

    override fun bindView(holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        // The cast relies on createViewHolder having produced a SwatchHolder.
        bindViewHolder(holder as SwatchHolder, payloads)
    }

    private fun bindViewHolder(holder: SwatchHolder, payloads: List<Any>) {
        super.bindView(holder, payloads)

        val data = model.gradient
        val context = holder.itemView.context

        val swatchView = holder.swatch.circleView
        // A new drawable is built on each bind from the gradient colors and this item's
        // orientation.
        val circle = GradientDrawable(orientation, data.colors)
        // 46 dp is converted to pixels for the device density and set as the circle's intrinsic
        // size.
        val size = DensityUtils.dp(context, 46).toInt()
        circle.setSize(size, size)
        swatchView.setImageDrawable(circle)

        // The badge appears only when the label's product is disabled and the model's cutout is
        // enabled.
        if (!label.product.isEnabled && model.cutout.isEnabled) {
            holder.secondaryIcon.visibility = View.VISIBLE
            holder.secondaryIcon.setImageResource(R.drawable.secondaryBadge)
            holder.primaryIcon.visibility = View.GONE
        } else {
            holder.secondaryIcon.visibility = View.GONE
            holder.primaryIcon.visibility = View.VISIBLE
            if (isSelected) {
                holder.primaryIcon.setImageResource(R.drawable.directionArrow)
                // Each enum step turns the arrow 45 degrees. For example, TOP_BOTTOM (ordinal 0)
                // gives 90, and LEFT_RIGHT (ordinal 6) gives 360 % 360 = 0.
                holder.primaryIcon.rotation = (orientation.ordinal * 45f + 90f) % 360f
            } else {
                // Resource 0 clears the arrow while the icon stays visible.
                holder.primaryIcon.setImageResource(0)
            }
        }

    }

    override fun createViewHolder(view: View): SwatchHolder {
        return SwatchHolder(view)
    }

    /**
     * The three views are looked up once when the holder is created, so each bind reuses them.
     */
    class SwatchHolder(view: View) : RecyclerView.ViewHolder(view) {
        val swatch = itemView.findViewById<SwatchView>(R.id.swatchView)
        val primaryIcon = itemView.findViewById<ImageView>(R.id.primaryIcon)
        val secondaryIcon = itemView.findViewById<ImageView>(R.id.secondaryIcon)
    }
}
