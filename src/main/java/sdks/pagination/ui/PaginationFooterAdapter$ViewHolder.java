/*
 * Holds the footer row's progress and retry child views, looked up once in the constructor so
 * binding doesn't search the view tree again.
 */
package sdks.pagination.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class PaginationFooterAdapter$ViewHolder extends RecyclerView.ViewHolder {

    public final View progressView;
    public final View retryView;

    public PaginationFooterAdapter$ViewHolder(View itemView) {
        super(itemView);
        progressView = itemView.findViewById(2131363395);
        retryView = itemView.findViewById(2131363394);
    }
}
