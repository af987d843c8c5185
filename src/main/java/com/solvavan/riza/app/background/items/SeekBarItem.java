package com.solvavan.riza.app.background.items;

import android.view.View;

import com.mikepenz.fastadapter.items.AbstractItem;
import com.solvavan.riza.R;

import java.util.List;

/**
 * A titled slider row of the background lists (a percent, 0 to 100). SeekBarBindings binds its
 * slider and updates its progress (with a ProgressPayload, which rebinds the slider only) and its
 * selected state.
 */
public final class SeekBarItem extends AbstractItem<SeekBarItem$ViewHolder> {
    public final String title;
    private int progress;

    public SeekBarItem(String title, boolean selected, int progress) {
        this.title = title;
        this.progress = progress;
        setSelected(selected);
        setIdentifier(R.layout.list_item_seek_bar);
        setSelectable(false);
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    @Override
    public int getType() {
        return R.layout.list_item_seek_bar;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.list_item_seek_bar;
    }

    @Override
    public SeekBarItem$ViewHolder getViewHolder(View v) {
        return new SeekBarItem$ViewHolder(v);
    }

    @Override
    public void bindView(SeekBarItem$ViewHolder holder, List<?> payloads) {
        super.bindView(holder, payloads);
        if (!payloads.isEmpty() && payloads.get(0) instanceof ProgressPayload) {
            holder.seekBar.setProgress(((ProgressPayload) payloads.get(0)).progress);
            return;
        }
        holder.titleView.setText(title);
        holder.seekBar.setProgress(progress);
    }

    /** A progress change: only the slider is bound again. */
    public static final class ProgressPayload {
        public final int progress;

        public ProgressPayload(int progress) {
            this.progress = progress;
        }
    }
}
