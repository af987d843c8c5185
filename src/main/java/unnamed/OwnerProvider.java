/*
 * Adapts a function to return a ViewModelStoreOwner, casting its result; a result of any other
 * type throws ClassCastException when invoked.
 */
package unnamed;

import kotlin.jvm.internal.Lambda;

import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;

public final class OwnerProvider extends Lambda implements Function0 {
    
    public final Function0 function;
    
    public OwnerProvider(final Function0 function) {
        super(0);
        this.function = function;
    }
    
    @Override
    public final ViewModelStoreOwner invoke() {
        return (ViewModelStoreOwner) this.function.invoke();
    }
    
}
