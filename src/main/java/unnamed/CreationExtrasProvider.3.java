package unnamed;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;

public final class CreationExtrasProvider extends LambdaBase implements Function0 {
    public final Function0 extrasProducer;
    public final Fragment fragment;

    /**
     * extrasProducer may be null, and HomeAdFragment passes null.
     */
    public CreationExtrasProvider(Function0 extrasProducer, Fragment fragment) {
        super(0);
        this.extrasProducer = extrasProducer;
        this.fragment = fragment;
    }

    @Override
    public final CreationExtras invoke() {
        Function0 function0 = extrasProducer;

        // Uses the producer's extras when the producer and its result are both non-null.
        if (function0 != null) {
            CreationExtras extras = (CreationExtras) function0.invoke();
            if (extras != null) {
                return extras;
            }
        }

        // Falls back to the activity's default extras, which matches the activity-scoped store.
        return fragment.requireActivity().getDefaultViewModelCreationExtras();
    }
}
