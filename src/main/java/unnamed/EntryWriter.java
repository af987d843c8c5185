/*
 * Visitor that passes the entry iterator and an EntryEncoder, cast from the extra argument, on to
 * the context's writeEntries.
 */
package unnamed;

import java.util.Iterator;

public final class EntryWriter
implements EntryVisitor {
    @Override
    public final void onEntries(MapEncoderContext mapEncoderContext, Iterator iterator, Object object) {
        mapEncoderContext.writeEntries(iterator, (EntryEncoder)object);
    }
}
