/*
 * ViewModel exposing a state flow kept in SavedStateHandle under "uri". It starts as null, and
 * values written to it are stored in the saved state.
 */
package unnamed;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class UriViewModel extends ViewModel {
    public MutableStateFlow uriFlow;

    public UriViewModel(SavedStateHandle handle) {
        this.uriFlow = handle.getMutableStateFlow("uri", null);
    }


    public final MutableStateFlow getUriFlow() {
        return this.uriFlow;
    }
}
