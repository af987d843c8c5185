/*
 * Holder for a row with a title and a SeekBar. Both are found by their resource IDs once, when the
 * holder is created, so each bind can reuse them.
 */
package com.solvavan.riza.app.background.items;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvavan.riza.R;

public final class SeekBarItem$ViewHolder extends RecyclerView.ViewHolder {
    public final TextView titleView;
    public final SeekBar seekBar;
    
    public SeekBarItem$ViewHolder(View view) {
        super(view);
        titleView = view.findViewById(R.id.titleView);
        seekBar = view.findViewById(R.id.seekBar);
    }
}
