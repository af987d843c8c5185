package unnamed;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.IItem;

import kotlin.jvm.functions.Function1;

/**
 * A list's header rows. The items that the predicate takes fill a whole row of the list's
 * grid, as the magnifier page's shape row does.
 */
public final class RecyclerViewExtensions {
    private RecyclerViewExtensions() {
    }

    public static void setHeaderPredicate(RecyclerView recyclerView, Function1<IItem, Boolean> isHeader) {
        GridLayoutManager grid = (GridLayoutManager) recyclerView.getLayoutManager();
        grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                IItem item = ((FastAdapter<?>) recyclerView.getAdapter()).getItem(position);
                return item != null && isHeader.invoke(item) ? grid.getSpanCount() : 1;
            }
        });
    }
}
