/*
 * Adapts a Map into a CursorFunctions.Mapper: apply casts its input to Cursor and hands it, with
 * the stored map, to CursorFunctions.mapCursor.
 */
package unnamed;

import android.database.Cursor;

import java.util.Map;

public final class CursorMapper implements CursorFunctions.Mapper {
    public final Map map;

    public CursorMapper(Map map) {
        this.map = map;
    }

    public static CursorFunctions.Mapper of(Map map) {
        return new CursorMapper(map);
    }

    @Override
    public Object apply(Object input) {
        // An input that is not a Cursor throws ClassCastException at this cast.
        return CursorFunctions.mapCursor(map, (Cursor) input);
    }
}
