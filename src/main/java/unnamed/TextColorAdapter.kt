package unnamed

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.solvavan.riza.R
import com.solvavan.riza.app.background.databinding.ListItemTextColorBinding
import com.solvavan.riza.app.background.text.color.`TextColorAdapter$1`
import com.solvavan.riza.app.background.text.color.`TextColorAdapter$ViewHolder`
import de.hdodenhof.circleimageview.CircleImageView

/** The text colour page's colours; the one equal to the selected colour shows selected (its ring), a tap hands the item on. */
@Suppress("UNCHECKED_CAST")
class TextColorAdapter(private val onClick: (TextColorItem) -> Unit) :
    ListAdapter<TextColorItem, `TextColorAdapter$ViewHolder`>(`TextColorAdapter$1`() as DiffUtil.ItemCallback<TextColorItem>) {

    private var selectedColor = 0

    public override fun getItem(position: Int): TextColorItem = super.getItem(position)

    /** The position of the first colour [matches] takes, -1 for none. */
    fun findPosition(matches: (TextColorItem) -> Boolean): Int = currentList.indexOfFirst(matches)

    fun setSelectedColor(color: Int) {
        if (selectedColor == color) return
        selectedColor = color
        notifyItemRangeChanged(0, itemCount, ChangePayload.STATE)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): `TextColorAdapter$ViewHolder` =
        `TextColorAdapter$ViewHolder`(ListItemTextColorBinding(LayoutInflater.from(parent.context).inflate(R.layout.list_item_text_color, parent, false)))

    override fun onBindViewHolder(holder: `TextColorAdapter$ViewHolder`, position: Int) {
        val item = getItem(position)
        val view = holder.binding.rootView as ImageView
        view.setImageDrawable(ColorDrawable(item.color))
        view.isSelected = item.color == selectedColor
        // The selected swatch's ring, as the swatch (AvatarItem) draws it: 2 dp in the
        // selected colour, the others' 1 dp grey.
        (view as CircleImageView).borderWidth = DimensionUtils2.dpIntToPx(view.context, if (view.isSelected) 2 else 1)
        view.borderColor = if (view.isSelected) ResourceUtils.getColor(view.context, R.color.selectedBorder) else Color.parseColor("#DBDBDB")
        view.setOnClickListener { onClick(getItem(holder.bindingAdapterPosition)) }
    }
}
