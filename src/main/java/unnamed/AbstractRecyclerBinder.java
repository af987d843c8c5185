/*
 * Abstract RecyclerView binder: subclasses implement bindItem, which gets the item view, its
 * position, an ItemFinder and a ScrollRequest, while both ItemProvider lookups forward this binder
 * to ItemProvider.Defaults.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class AbstractRecyclerBinder implements ItemProvider {
    public abstract void bindItem(View view, int position, ItemFinder itemFinder, ScrollRequest scrollRequest);

    @Override
    public List getItems(RecyclerView.ViewHolder viewHolder) {
        return ItemProvider.Defaults.getItems(this, viewHolder);
    }

    @Override
    public View getItemView(RecyclerView.ViewHolder viewHolder) {
        return ItemProvider.Defaults.getItemView(this, viewHolder);
    }
}
