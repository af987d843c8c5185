/*
 * Single-method callback that receives an h2f task, an Iterator and one further object.
 */
package unnamed;

import java.util.Iterator;

public interface haf {
    void a(h2f task, Iterator it, Object obj);
}
