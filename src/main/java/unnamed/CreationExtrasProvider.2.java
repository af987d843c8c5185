package unnamed;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;

public final class CreationExtrasProvider extends LambdaBase implements Function0<CreationExtras> {
    public final Function0 extrasProducer;
    public final Fragment fragment;

    public CreationExtrasProvider(Function0 obj, Fragment obj2) {
        super(0);
        this.extrasProducer = obj;
        this.fragment = obj2;
    }

    @Override
    public final CreationExtras invoke() {
        Function0 extrasProducer = this.extrasProducer;
        if (extrasProducer != null) {
            CreationExtras obj = (CreationExtras) extrasProducer.invoke();
            if (obj != null) {
                return obj;
            }
        }
        return fragment.requireActivity().getDefaultViewModelCreationExtras();
    }
}
