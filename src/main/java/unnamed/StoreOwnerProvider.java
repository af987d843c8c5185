/*
 * Supplies the ViewModelStore of the owner held by a Lazy. The first invoke forces the Lazy, so
 * the owner is resolved only when the view model is first requested.
 */
package unnamed;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class StoreOwnerProvider extends Lambda implements Function0 {
    
    public final Lazy lazy;
    
    public StoreOwnerProvider(final Lazy lazy) {
        super(0);
        this.lazy = lazy;
    }
    
    @Override
    public final ViewModelStore invoke() {
        ViewModelStoreOwner owner = ((ViewModelStoreOwner) this.lazy.getValue());
        return owner.getViewModelStore();
    }
    
}
