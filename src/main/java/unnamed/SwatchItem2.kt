package unnamed

import com.solvavan.riza.R

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.solvavan.riza.app.background.views.SwatchView

/**
 * showMark defaults to false, so the mark stays hidden unless a caller sets it.
 */
class SwatchItem2(
    override var identifier: Long,
    var swatch: SwatchModel,
    var category: BackgroundCategoryEntity,
    val imageOption: Int,
    var showMark: Boolean = false
) : AbstractListItem<SwatchItem2.SwatchViewHolder>(), SwatchSource, ConfigProvider {
    class SwatchViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val swatchView: SwatchView = view.findViewById<SwatchView>(R.id.swatchView)
        val lockImage: ImageView = view.findViewById<ImageView>(R.id.lockImage)
        val loadingView: View = view.findViewById<View>(R.id.loadingView)
        val markView: View = view.findViewById<View>(R.id.markView)
    }

    /**
     * Both values read through to the current swatch, so reassigning swatch changes them.
     */
    override val backgroundStyle: BackgroundStyle
        get() = swatch.backgroundStyle

    override val productInfo: ProductInfo
        get() = swatch.productInfo

    override fun getType(): Int {
        return R.id.swatchItem
    }

    override fun getLayoutRes(): Int {
        return R.layout.itemSwatch
    }

    override fun isSelectable(): Boolean {
        // Every swatch in a premium category is non-selectable, whatever its own premium flag
        // says.
        return !category.product.isPremium
    }

    override fun bindView(holder: SwatchViewHolder, payloads: List<Any>) {
        super.bindView(holder, payloads)
        val context: Context = holder.itemView.context
        val style: BackgroundStyle = swatch.backgroundStyle
        Glide.y(context).m(holder.swatchView.circleView)
        if (style is BackgroundStyle.UriImage) {
            Glide.y(context).t(style.imageUri)
                .h0(imageOption).N0(holder.swatchView.circleView)
        } else if (style is BackgroundStyle.UrlImage) {
            holder.loadingView.visibility = View.VISIBLE

            // Hide the loading view once the request fails or completes.
            Glide.y(context).w(style.thumbnailUrl)
                .P0(DrawableRequestListener(
                    { holder.loadingView.visibility = View.GONE },
                    { holder.loadingView.visibility = View.GONE }
                ))
                .h0(imageOption).N0(holder.swatchView.circleView)
        }
        // The lock badge shows only for a premium swatch in a non-premium category. Resource 0
        // clears the image so a reused holder drops an earlier badge.
        holder.lockImage.setImageResource(if (category.product.isPremium || !swatch.productInfo
                .isPremium
        ) 0 else arrowDrawables.badge)

        // Both branches set visibility because holders are reused across items.
        if (showMark) {
            holder.markView.visibility = View.VISIBLE
        } else {
            holder.markView.visibility = View.GONE
        }
    }

    override fun createViewHolder(view: View): SwatchViewHolder {
        return SwatchViewHolder(view)
    }
}
