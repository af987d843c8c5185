/*
 * Describes one FastAdapter row of the magnifier list, holding a float factor that callers read
 * through getValue and a label that is shown as text.
 */
package com.solvavan.riza.app.background.info.mark;

import android.view.View;

import com.mikepenz.fastadapter.items.AbstractItem;
import com.solvavan.riza.R;

import java.util.List;

/**
 * One preset magnifier strength: its factor and label; the one without a label (0) turns the
 * magnifier off and shows an icon instead.
 */
public final class MagnifierScaleItem extends AbstractItem<MagnifierScaleItem$ViewHolder> {
    private final float value;
    private final String label;

    /**
     * No identifier is set here, so callers that need stable ids must set one themselves.
     */
    public MagnifierScaleItem(float value, String label) {
        this.value = value;
        this.label = label;
    }

    public float getValue() {
        return value;
    }

    @Override
    public int getType() {
        return R.layout.list_item_magnifier_scale;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.list_item_magnifier_scale;
    }

    @Override
    public MagnifierScaleItem$ViewHolder getViewHolder(View v) {
        return new MagnifierScaleItem$ViewHolder(v);
    }

    @Override
    public void bindView(MagnifierScaleItem$ViewHolder holder, List<?> payloads) {
        super.bindView(holder, payloads);
        holder.label.setText(label);
        // The icon is visible only for an empty label, e.g. an item built as (0f, ""). Any other
        // label hides it with GONE, so it takes no space. The label must not be null.
        holder.icon.setVisibility(label.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
