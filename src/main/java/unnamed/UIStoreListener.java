/*
 * Declares callbacks for a result, a change in count, and item changes tied to a set of group
 * keys.
 */
package unnamed;

import java.util.Set;

public interface UIStoreListener {

    void onResult(ResultValue resultValue);

    void onCountChanged(int newCount);

    void onItemsChanged(ItemChange change, Set groupKeys);
}
