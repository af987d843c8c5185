/*
 * Holds the label and centred seek bar of a border slider row, found once by id when the holder is
 * created, so the fragment's event hook reads them directly.
 */
package com.solvavan.riza.app.background.info.border;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvavan.riza.R;
import com.solvavan.riza.app.background.filter.CenteredSeekBar;

public final class BorderSeekBarItem$ViewHolder extends RecyclerView.ViewHolder {

    public final TextView label;
    public final CenteredSeekBar seekBar;

    public BorderSeekBarItem$ViewHolder(View view) {
        super(view);
        this.label = view.findViewById(R.id.label);
        this.seekBar = view.findViewById(R.id.seek_bar);
    }
}
