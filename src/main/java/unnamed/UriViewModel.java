package unnamed;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

public final class UriViewModel extends ViewModel {
    public MutableValueFlow uriFlow;

    public UriViewModel(SavedStateHandle handle) {
        // Backed by SavedStateHandle under "uri", so the value survives process recreation. It
        // starts as null.
        this.uriFlow = handle.getMutableStateFlow("uri", null);
    }


    public final MutableValueFlow getUriFlow() {
        return this.uriFlow;
    }
}
