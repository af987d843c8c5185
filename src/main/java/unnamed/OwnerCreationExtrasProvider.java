/*
 * Produces the CreationExtras for a ViewModel lookup by trying sources in order. It uses the
 * extras producer if one was given and it returns non-null, then the default extras of the lazily
 * resolved owner, then an empty set. The owner is resolved only when the producer is absent or
 * yields null.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.jvm.internal.Lambda;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;

public final class OwnerCreationExtrasProvider extends Lambda<CreationExtras> implements Function0<CreationExtras> {
    public final Function0 $extrasProducer;
    public final Lazy $owner$delegate;

    public OwnerCreationExtrasProvider(Function0 function0, Lazy lazy) {
        super(0);
        this.$extrasProducer = function0;
        this.$owner$delegate = lazy;
    }

    @Override
    public final CreationExtras invoke() {
        // ResultData passes a null producer, so there the result always comes from the owner.
        Function0 function0 = this.$extrasProducer;
        if (function0 != null) {
            CreationExtras defaultViewModelCreationExtras = (CreationExtras) function0.invoke();
            if (defaultViewModelCreationExtras != null) {
                return defaultViewModelCreationExtras;
            }
        }
        // Owners that do not implement HasDefaultViewModelProviderFactory have no default extras
        // and fall through to CreationExtras.Empty.
        ViewModelStoreOwner owner = ((ViewModelStoreOwner) this.$owner$delegate.getValue());
        HasDefaultViewModelProviderFactory hasDefaultViewModelProviderFactory = null;
        if (owner instanceof HasDefaultViewModelProviderFactory) {
            hasDefaultViewModelProviderFactory = (HasDefaultViewModelProviderFactory) owner;
        }
        CreationExtras defaultViewModelCreationExtras2;
        if (hasDefaultViewModelProviderFactory != null) {
            defaultViewModelCreationExtras2 = hasDefaultViewModelProviderFactory.getDefaultViewModelCreationExtras();
            return defaultViewModelCreationExtras2;
        }
        defaultViewModelCreationExtras2 = CreationExtras.Empty.INSTANCE;
        return defaultViewModelCreationExtras2;
    }
}
