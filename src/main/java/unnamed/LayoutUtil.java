package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.mikepenz.fastadapter.FastAdapter;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Walks the font page's rows (FastAdapter items of the list): each loaded row, the rows a test
 * picks out (each row's highlight follows the test) and the row at a position.
 */
public final class LayoutUtil {
    private LayoutUtil() {
    }

    /** Runs block on the list's adapter. */
    public static void withItemFinder(RecyclerView recyclerView, Function1<FastAdapter, ?> block) {
        block.invoke((FastAdapter) recyclerView.getAdapter());
    }

    /** Runs block on each loaded row with its position; rows not loaded yet are skipped. */
    public static <T> void forEachItem(FastAdapter finder, Function2<T, Integer, ?> block) {
        for (int i = 0; i < finder.getItemCount(); i++) {
            Object item = finder.getItem(i);
            if (item != null) block.invoke((T) item, i);
        }
    }

    /** Highlights the rows that match and takes the highlight off the others; only changed rows are rebound. */
    public static void forEachMatching(FastAdapter finder, Function1<FontListItem, Boolean> matches) {
        LayoutUtil.<FontListItem>forEachItem(finder, (item, position) -> {
            boolean highlighted = matches.invoke(item);
            if (item.isHighlighted() != highlighted) {
                item.setHighlighted(highlighted);
                finder.notifyItemChanged(position);
            }
            return null;
        });
    }

    /** Runs block on the row at position, if it is loaded. */
    public static <T> void forEachItemAt(FastAdapter finder, int position, Function1<T, ?> block) {
        Object item = position >= 0 && position < finder.getItemCount() ? finder.getItem(position) : null;
        if (item != null) block.invoke((T) item);
    }
}
