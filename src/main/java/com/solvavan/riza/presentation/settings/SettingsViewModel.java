package com.solvavan.riza.presentation.settings;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModelKt;

import com.mellarel.tools.BaseViewModel;

import unnamed.ActionCoroutine;
import kotlinx.coroutines.BuildersKt;
import unnamed.LiveDataProvider;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import unnamed.SettingsStore;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.flow.FlowKt;

public final class SettingsViewModel extends BaseViewModel {
    public final SettingsStore settingsStore;
    public final LiveData currentUser;
    public final MutableLiveData mutableUpdates;
    public final LiveData updates;
    public final MutableStateFlow uiState;
    public final StateFlow uiStateFlow;

    /**
     * uiState starts as false. updates forwards only values that differ from the last one. The
     * startup coroutine is launched here in viewModelScope and is cancelled when the view model is
     * cleared.
     */
    public SettingsViewModel(LiveDataProvider liveDataProvider, SettingsStore settingsStore) {
        this.settingsStore = settingsStore;
        currentUser = (LiveData) liveDataProvider.provide();
        mutableUpdates = new MutableLiveData();
        updates = Transformations.distinctUntilChanged(mutableUpdates);
        uiState = FlowKt.create(Boolean.FALSE);
        uiStateFlow = FlowKt.asStateFlow(uiState);
        BuildersKt.launch(
                ViewModelKt.getViewModelScope(this),

                null,
                null,
                new ActionCoroutine(9, this, null),
                3
        );
    }
}
