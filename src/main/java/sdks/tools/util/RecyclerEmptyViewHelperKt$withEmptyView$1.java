package sdks.tools.util;

import androidx.recyclerview.widget.RecyclerView;

// No view toggle is held, so every notification fails with a NullPointerException.
public final class RecyclerEmptyViewHelperKt$withEmptyView$1 extends RecyclerView.AdapterDataObserver {
    /**
     * Only these three callbacks are overridden. Range changes and moves keep
     * AdapterDataObserver's empty defaults.
     */
    @Override
    public final void onChanged() {
        throw new NullPointerException();
    }

    @Override
    public final void onItemRangeInserted(int positionStart, int itemCount) {
        throw new NullPointerException();
    }

    @Override
    public final void onItemRangeRemoved(int positionStart, int itemCount) {
        throw new NullPointerException();
    }
}
