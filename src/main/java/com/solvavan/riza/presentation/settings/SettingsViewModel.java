/*
 * Backs the settings screen: it exposes the current user LiveData from the given provider, a list
 * of settings entries filtered for repeats, and a Boolean StateFlow that starts false. On
 * construction it launches a SettingsMenuCoroutine in viewModelScope that receives this view
 * model, so it can reach the settings store and these sources; the coroutine is cancelled when the
 * view model is cleared.
 */
package com.solvavan.riza.presentation.settings;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModelKt;

import com.mellarel.tools.BaseViewModel;

import unnamed.SettingsMenuCoroutine;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import unnamed.UriProcessor;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import unnamed.SettingsStore;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.flow.FlowKt;

import java.util.List;

import com.solvavan.riza.data.data.SettingsConfigData;
import unnamed.CoroutineScope3;

public final class SettingsViewModel extends BaseViewModel {
    public final SettingsStore settingsStore;
    public final LiveData<CoroutineScope3> currentUser;
    public final MutableLiveData<List<SettingsConfigData>> mutableUpdates;
    public final LiveData<List<SettingsConfigData>> updates;
    public final MutableStateFlow<Boolean> uiState;
    public final StateFlow<Boolean> uiStateFlow;

    public SettingsViewModel(UriProcessor liveDataProvider, SettingsStore settingsStore) {
        this.settingsStore = settingsStore;
        // The parameter is named liveDataProvider but typed UriProcessor; the user LiveData is
        // taken from it as is.
        currentUser = liveDataProvider.getUserLiveData();
        mutableUpdates = new MutableLiveData<>();
        // distinctUntilChanged compares each new list with the previous one using equals, so
        // observers skip a republished list with equal contents.
        updates = Transformations.distinctUntilChanged(mutableUpdates);
        // Starts false and is exposed read-only through uiStateFlow, so only code holding uiState
        // can change it.
        uiState = StateFlowKt.MutableStateFlow(Boolean.FALSE);
        uiStateFlow = FlowKt.asStateFlow(uiState);
        BuildersKt.launch(
                ViewModelKt.getViewModelScope(this),

                EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT,
                new SettingsMenuCoroutine(this)
        );
    }
}
