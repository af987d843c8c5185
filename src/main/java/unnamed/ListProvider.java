/*
 * Provider that returns a list for the given arguments object.
 */
package unnamed;

import java.util.List;

public interface ListProvider extends BaseProvider {

    List provideList(Object arguments);
}
