package unnamed;

import java.util.List;

/**
 * A data source that returns a list instead of a single item.
 */
public interface ItemListSource extends DataSource {
  /**
   * Returns a list of items for params instead of a single item.
   */
  List get(Object params);
}
