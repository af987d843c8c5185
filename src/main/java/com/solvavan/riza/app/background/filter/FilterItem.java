/*
 * Provides a FastAdapter list row for one filter tool, showing the name and icon from its
 * FilterItemData in a single TextView. The layout resource doubles as the view type, so all these
 * rows share one type and can reuse each other's holders. getViewHolder wraps the inflated root
 * view, and bindView fills it from the data's resource ids.
 */
package com.solvavan.riza.app.background.filter;

import com.mikepenz.fastadapter.items.AbstractItem;
import com.solvavan.riza.R;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kotlin.jvm.functions.Function1;

import kotlin.reflect.KClass;

import unnamed.FilterEffect;
import unnamed.ViewUtils;

public final class FilterItem extends AbstractItem<FilterItem.FilterViewHolder> {

    public final FilterItemData data;
    public final int layoutId;
    public final int viewType;

    public FilterItem(FilterItemData data) {
        super();
        this.data = data;
        this.layoutId = R.layout.list_item_filter;
        // Runs after layoutId is assigned; before that assignment getLayoutRes would return 0, and
        // the view type would be 0.
        this.viewType = this.getLayoutRes();
    }

    public final FilterItemData getData() {
        return this.data;
    }

    @Override
    public int getType() {
        return this.viewType;
    }

    @Override
    public int getLayoutRes() {
        return this.layoutId;
    }

    @Override
    public void bindView(FilterViewHolder holder, List payloads) {
        FilterItem.super.bindView(holder, payloads);
        var itemData = this.data;
        var label = holder.getLabel();
        // The string for nameRes is resolved through the item view's context resources.
        var text = holder.itemView.getContext().getString(itemData.getNameRes());
        ViewUtils.setTextIfChanged(label, text);
        // The arguments are start, top, end and bottom, so the icon sits above the text and 0
        // leaves the other sides empty; intrinsic bounds keep the drawable at its own size.
        holder.getLabel().setCompoundDrawablesRelativeWithIntrinsicBounds(0, itemData.getIconRes(), 0, 0);
    }

    @Override
    public FilterViewHolder getViewHolder(View view) {
        return new FilterViewHolder(view);
    }

    public static final class FilterViewHolder extends RecyclerView.ViewHolder {

        public final TextView label;

        public FilterViewHolder(View view) {
            super(view);
            // The layout's root view must be the TextView itself; any other root fails this cast
            // when the holder is made.
            this.label = (TextView) view;
        }

        public final TextView getLabel() {
            return label;
        }
    }

    /**
     * The row's data. bindView reads only iconRes and nameRes. mode is the slider mode of the tool
     * (0 centred, 1 one-sided), type its effect class and create makes its effect at a slider value.
     */
    public static final class FilterItemData {

        public final int iconRes;
        public final int nameRes;
        public final int mode;
        public final KClass<? extends FilterEffect> type;
        public final Function1<Float, FilterEffect> create;

        public FilterItemData(int iconRes, int nameRes, int mode, KClass<? extends FilterEffect> type, Function1<Float, FilterEffect> create) {
            this.iconRes = iconRes;
            this.nameRes = nameRes;
            this.mode = mode;
            this.type = type;
            this.create = create;
        }

        public final KClass<? extends FilterEffect> getType() {
            return type;
        }

        public final int getMode() {
            return mode;
        }

        public final Function1<Float, FilterEffect> getCreate() {
            return create;
        }

        public final int getIconRes() {
            return iconRes;
        }

        public final int getNameRes() {
            return nameRes;
        }
    }
}
