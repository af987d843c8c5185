/*
 * Shows a background category's name as a header row in a FastAdapter list. The layout id serves
 * as both the view type and the layout. The row is made non-selectable so that selecting in the
 * list passes over it.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mikepenz.fastadapter.items.AbstractItem;
import com.solvavan.riza.R;

import java.util.List;

/**
 * The name of a background category before its swatches; it is never selected.
 */
public final class CategoryHeaderItem extends AbstractItem<CategoryHeaderItem.ViewHolder> {
    public BackgroundCategoryEntity category;

    public CategoryHeaderItem(long id, BackgroundCategoryEntity category) {
        this.category = category;
        setIdentifier(id);
        setSelectable(false);
    }

    public BackgroundCategoryEntity getCategory() {
        return category;
    }

    public void setCategory(BackgroundCategoryEntity category) {
        this.category = category;
    }

    @Override
    public int getType() {
        return R.layout.list_item_background_category;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.list_item_background_category;
    }

    @Override
    public ViewHolder getViewHolder(View v) {
        return new ViewHolder(v);
    }

    @Override
    public void bindView(ViewHolder holder, List<?> payloads) {
        super.bindView(holder, payloads);
        // The name is read from category on each bind, so a setCategory change appears only after
        // the item is bound again.
        holder.name.setText(category.getName());
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView name;

        public ViewHolder(View view) {
            super(view);
            // The cast requires the layout's root view to be a TextView.
            this.name = (TextView) view;
        }
    }
}
