package unnamed;

import kotlin.jvm.internal.Lambda;

import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;

public final class StoreOwnerProvider extends Lambda implements Function0 {
    public StoreOwnerProvider(Function0 function0) {
        super(0);
        this.producer = function0;
    }

    @Override
    public final ViewModelStoreOwner invoke() {
        // The cast throws if the producer returns something that is not a ViewModelStoreOwner.
        return (ViewModelStoreOwner) this.producer.invoke();
    }

    public final Function0 producer;
}
