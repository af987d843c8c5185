/*
 * Wraps a header row's view without adding fields, since RecyclerView.ViewHolder is abstract and
 * must be subclassed.
 */
package sdks.pagination.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class PaginationHeaderAdapter$ViewHolder extends RecyclerView.ViewHolder {
    public PaginationHeaderAdapter$ViewHolder(View itemView) {
        super(itemView);
    }
}
