/*
 * Data source over a given list whose content is a ListDataSourceImpl built from the base class's
 * values.
 */
package unnamed;

import java.util.List;

public class ListDataSource extends DataSourceBase {
    public ListDataSource(List list) {
        super(list);
    }

    @Override
    public BaseContent createContent() {
        return new ListDataSourceImpl(values);
    }

}
