/*
 * FastAdapter item that reuses the text colour row's layout and view holder but shows a fixed icon
 * instead of a colour.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.mikepenz.fastadapter.items.AbstractItem;
import com.solvavan.riza.R;
import com.solvavan.riza.app.background.databinding.ListItemTextColorBinding;
import com.solvavan.riza.app.background.text.color.TextColorAdapter$ViewHolder;

import java.util.List;

/** The "no colour" swatch of the text colour list. */
public class NoColorItem extends AbstractItem<TextColorAdapter$ViewHolder> {
    @Override
    public int getType() {
        // Returning the layout id as the type means any item class that returns the same value
        // shares recycled view holders with this one.
        return R.layout.list_item_text_color;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.list_item_text_color;
    }

    @NonNull
    @Override
    public TextColorAdapter$ViewHolder getViewHolder(@NonNull View view) {
        return new TextColorAdapter$ViewHolder(new ListItemTextColorBinding(view));
    }

    @Override
    public void bindView(@NonNull TextColorAdapter$ViewHolder holder, @NonNull List<?> payloads) {
        // The icon is set after the base bind on every bind, since a recycled holder may still
        // show another item's image.
        super.bindView(holder, payloads);
        ((ImageView) holder.binding.rootView).setImageResource(R.drawable.ph_icon);
    }
}
