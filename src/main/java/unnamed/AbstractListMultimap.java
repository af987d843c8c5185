/*
 * List-flavoured multimap over a backing map: lookups and value replacements go through the base
 * class, with the collections cast to List.
 */
package unnamed;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public abstract class AbstractListMultimap extends BaseMultimap implements ListMultimap {
    public AbstractListMultimap(Map map) {
        super(map);
    }

    @Override
    public final List get(Object k) {
        // The cast assumes the base class stores List collections for every key; any other
        // collection type throws ClassCastException here.
        return (List) super.getCollection(k);
    }

    @Override
    public final Collection replaceValues(Object k, Collection collection) {
        return replaceValuesImpl(k, (List) collection, null);
    }
}
