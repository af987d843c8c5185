package unnamed;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;

/**
 * Data access for stored events. Methods taking a Continuation suspend and deliver their result
 * through it.
 */
public interface EventDao {

    Object getAll(Continuation cont);

    Object getCount(Continuation cont);

    Object getById(long id, Continuation cont);

    Object deleteAll(Continuation cont);

    /**
     * Selects events between two frame numbers, filtered by type.
     */
    Object getRange(long fromFrame, long toFrame, String type, Continuation cont);

    Object updateStatus(long id, ListItemCallback status, Continuation cont);

    PaginationEntity loadWindow(CoroutineScope scope, long frameNumber);

    PaginationEntity loadLatest(CoroutineScope scope);

    Object delete(long id, Continuation cont);
}
