/*
 * Data source over a list; get wraps the stored object in a new ListWrapper on every call.
 */
package unnamed;

import java.util.List;

public class ListHolder extends DataSourceBase {
    
    public ListHolder(List mList) {
        super(mList) ;
    }
    
    @Override
    public ListWrapper get() {
        return new ListWrapper(mObject);
    }
}
