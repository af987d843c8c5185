/*
 * RecyclerView row holder that finds its title TextView and SwitchCompat toggle once, at
 * construction, so binding reuses them; a cast throws if the layout's child types differ.
 */
package com.solvavan.riza.app.background.color.solid;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

public final class SmartColorInfoItem$ViewHolder extends RecyclerView.ViewHolder {
    public final TextView titleText;
    public final SwitchCompat toggle;

    public SmartColorInfoItem$ViewHolder(View view) {
        super(view);
        this.titleText = (TextView) view.findViewById(2131363895);
        this.toggle = (SwitchCompat) view.findViewById(2131363840);
    }
}
