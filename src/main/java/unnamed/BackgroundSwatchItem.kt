/*
 * Shows one background swatch as a RecyclerView list item and serves the swatch's style and
 * product info through the overridden properties. bindView first clears any earlier Glide load on
 * the recycled holder. It then loads either a local URI or a remote thumbnail, both sized to
 * imageOption, and shows the loading view only while the remote thumbnail is pending. Last, it
 * sets the lock icon and the badge from the category's and the swatch's lock state.
 */
package unnamed

import com.solvavan.riza.R

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.solvavan.riza.app.background.views.SwatchView
import com.bumptech.glide.request.RequestListener
import android.graphics.drawable.Drawable

class BackgroundSwatchItem(
    override var identifier: Long,
    var swatch: SwatchModel,
    var paletteSource: BackgroundCategoryEntity,
    val imageOption: Int,
    var showBadge: Boolean = false
) : AbstractListItem<BackgroundSwatchItem.SwatchViewHolder>(), SwatchSource, ConfigProvider {
    class SwatchViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val swatchView: SwatchView = view.findViewById<SwatchView>(R.id.swatchView)
        val lockImage: ImageView = view.findViewById<ImageView>(R.id.lockImage)
        val loadingView: View = view.findViewById<View>(R.id.loadingView)
        val markView: View = view.findViewById<View>(R.id.markView)
    }

    override val backgroundStyle: BackgroundStyle
        get() = swatch.style

    override val productInfo: ProductInfo
        get() = swatch.productInfo

    override val type: Int
        get() = R.id.swatchItem

    override val layoutRes: Int
        get() = R.layout.itemSwatch

    /**
     * Writes are ignored, and each read is derived again: the item is selectable only while
     * paletteSource.product is unlocked.
     */
    override var isSelectable: Boolean
        set(value) {}
        get() {
        return !paletteSource.product.isLocked
    }

    override fun bindView(holder: SwatchViewHolder, payloads: List<Any>) {
        super.bindView(holder, payloads)
        val context: Context = holder.itemView.context
        val style: BackgroundStyle = swatch.style
        // Holders are reused, so a request started for an earlier item could otherwise finish
        // later and draw into this circleView.
        Glide.with(context).clear(holder.swatchView.circleView)
        // Reset here because a reused holder may still show the loading view from a URL load that
        // never finished.
        holder.loadingView.visibility = View.GONE
        if (style is BackgroundStyle.UriImage) {
            Glide.with(context).load(style.imageUri)
                .override(imageOption).into(holder.swatchView.circleView)
        } else if (style is BackgroundStyle.UrlImage) {
            holder.loadingView.visibility = View.VISIBLE

            // Hide the loading view once the request fails or completes.
            Glide.with(context).load(style.thumbnailUrl)
                .listener(ActionListener(
                    { holder.loadingView.visibility = View.GONE },
                    { holder.loadingView.visibility = View.GONE }
                ) as RequestListener<Drawable>)
                .override(imageOption).into(holder.swatchView.circleView)
        }
        // Resource id 0 clears the image. The lock shows only when the category is unlocked and
        // the swatch's own productInfo is locked. For example, an unlocked category with a locked
        // swatch shows icLock, and a locked category shows nothing.
        holder.lockImage.setImageResource(if (paletteSource.product.isLocked || !swatch.productInfo
                .isLocked
        ) 0 else R.drawable.icLock)

        // Both branches set visibility so a reused holder does not keep the previous item's badge.
        if (showBadge) {
            holder.markView.visibility = View.VISIBLE
        } else {
            holder.markView.visibility = View.GONE
        }
    }

    override fun getViewHolder(view: View): SwatchViewHolder {
        return SwatchViewHolder(view)
    }
}
