package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.bumptech.glide.Glide
import com.solvavan.riza.R
import com.solvavan.riza.app.background.databinding.ListItemTextStyleBinding
import com.solvavan.riza.app.background.text.style.`TextStyleAdapter$1`
import com.solvavan.riza.app.background.text.style.`TextStyleAdapter$ViewHolder`

/**
 * The style page's styles: each one's preview, a locked one marked (activated), the selected text
 * layer's style or the one being put on it marked selected; a tap hands the style on.
 */
@Suppress("UNCHECKED_CAST")
class TextStyleAdapter(private val onClick: (TextStyleEntity) -> Unit) :
    ListAdapter<TextStyleEntity, `TextStyleAdapter$ViewHolder`>(`TextStyleAdapter$1`() as DiffUtil.ItemCallback<TextStyleEntity>) {

    private var layerStyleId: Long? = null
    private var loadingStyleId: Long? = null

    /** The style being put on the text layer (null: none). */
    fun setLoadingStyle(id: Long?) {
        loadingStyleId = id
        notifyItemRangeChanged(0, itemCount, StyleChangePayload.STYLE_CHANGED)
    }

    /** The selected text layer's style (null: none, or no text layer). */
    fun setLayerStyle(id: Long?) {
        layerStyleId = id
        notifyItemRangeChanged(0, itemCount, StyleChangePayload.STYLE_CHANGED)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): `TextStyleAdapter$ViewHolder` =
        `TextStyleAdapter$ViewHolder`(ListItemTextStyleBinding(LayoutInflater.from(parent.context).inflate(R.layout.list_item_text_style, parent, false)))

    override fun onBindViewHolder(holder: `TextStyleAdapter$ViewHolder`, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) return onBindViewHolder(holder, position)
        bindState(holder.binding.rootView as ImageView, getItem(position))
    }

    override fun onBindViewHolder(holder: `TextStyleAdapter$ViewHolder`, position: Int) {
        val item = getItem(position)
        val view = holder.binding.rootView as ImageView
        Glide.with(view).load(item.previewUrl).into(view)
        bindState(view, item)
        view.setOnClickListener { onClick(getItem(holder.bindingAdapterPosition)) }
    }

    private fun bindState(view: ImageView, item: TextStyleEntity) {
        view.isActivated = item.product.isLocked
        view.isSelected = item.id == (loadingStyleId ?: layerStyleId)
    }
}
