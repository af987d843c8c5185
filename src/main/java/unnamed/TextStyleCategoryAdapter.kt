/*
 * Binds each category row's name and selected look from one held id that setSelectedId changes.
 * Every bind sets the text, selection, typeface and listener again, so a full rebind restores any
 * row's look. Taps read the item at tap time.
 */
package unnamed

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.solvavan.riza.R
import com.solvavan.riza.app.background.databinding.ListItemTextStyleCategoryBinding
import com.solvavan.riza.app.background.text.style.`TextStyleCategoryAdapter$1`
import com.solvavan.riza.app.background.text.style.`TextStyleCategoryAdapter$ViewHolder`

/** The style page's category strip: each category's name, the shown one in bold; a tap hands the category on. */
@Suppress("UNCHECKED_CAST")
class TextStyleCategoryAdapter(private val onClick: (Item) -> Unit) :
    ListAdapter<Item, `TextStyleCategoryAdapter$ViewHolder`>(`TextStyleCategoryAdapter$1`() as DiffUtil.ItemCallback<Item>) {

    private var selectedId: Long? = null

    public override fun getItem(position: Int): Item = super.getItem(position)

    fun setSelectedId(id: Long?) {
        if (selectedId == id) return
        selectedId = id
        // No payload is passed, so each row runs the full onBindViewHolder again, resetting text,
        // bold and listener.
        notifyItemRangeChanged(0, itemCount)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): `TextStyleCategoryAdapter$ViewHolder` =
        `TextStyleCategoryAdapter$ViewHolder`(ListItemTextStyleCategoryBinding(LayoutInflater.from(parent.context).inflate(R.layout.list_item_text_style_category, parent, false)))

    override fun onBindViewHolder(holder: `TextStyleCategoryAdapter$ViewHolder`, position: Int) {
        val item = getItem(position)
        val view = holder.binding.rootView as TextView
        view.text = item.name
        // With selectedId null, no row whose id is non-null shows selected.
        view.isSelected = item.id == selectedId
        view.setTypeface(null, if (view.isSelected) Typeface.BOLD else Typeface.NORMAL)
        // The position is read when tapped, not when bound, so rows moved by a later list update
        // hand on their current item.
        view.setOnClickListener { onClick(getItem(holder.bindingAdapterPosition)) }
    }
}
