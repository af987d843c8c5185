/*
 * Abstract writer: writes a single value, or the elements from an iterator, to an OutputWriter.
 */
package unnamed;

import java.util.Iterator;

public abstract class ElementWriter {

    public abstract void writeValue(OutputWriter writer, Object obj, Object obj2);

    public abstract void writeElements(OutputWriter writer, Iterator it, Object obj);
}
