/*
 * Keeps no child views; the clear entry's row is used through its root view alone.
 */
package com.solvavan.riza.app.background.image.custom;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class ClearImageItem$ViewHolder extends RecyclerView.ViewHolder {

    public ClearImageItem$ViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
