package unnamed;

import com.solvavan.riza.R;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mikepenz.fastadapter.items.AbstractItem;
import com.google.android.material.button.MaterialButton;

import java.util.List;

/**
 * The entry of the filter categories that stands for the adjustment tools rather than a category
 * of filters (the category with the sentinel id Long.MIN_VALUE). It looks like a category button.
 */
public final class NoneItem extends AbstractItem<TextButtonItem.ButtonViewHolder> {

    @Override
    public int getType() {
        return R.id.noneItem;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.textButtonItem;
    }

    @Override
    public void bindView(TextButtonItem.ButtonViewHolder holder, List payloads) {
        super.bindView(holder, payloads);
        holder.getButton().setText(R.string.adjust);
    }

    @Override
    public TextButtonItem.ButtonViewHolder getViewHolder(View view) {
        return new TextButtonItem.ButtonViewHolder(view);
    }
}
