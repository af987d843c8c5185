/*
 * FastAdapter item for a header row that holds no data; its layout resource is also its item type,
 * and its view holder only wraps the inflated view.
 */
package unnamed;

import com.solvavan.riza.R;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mikepenz.fastadapter.items.AbstractItem;

public final class HeaderItem extends AbstractItem<HeaderItem.HeaderViewHolder> {

    public final int viewType;
    public final int itemType;

    public HeaderItem() {
        viewType = R.layout.HEADER_ITEM;
        // Using the layout id as the type gives header rows their own view type, so RecyclerView
        // recycles their views separately from items with other layouts.
        itemType = viewType;
    }

    @Override
    public int getType() {
        return itemType;
    }

    @Override
    public int getLayoutRes() {
        return viewType;
    }

    @Override
    public HeaderViewHolder getViewHolder(View view) {
        return new HeaderViewHolder(view);
    }

    public static final class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View view) {
            super(view);
        }
    }

}
