package com.solvavan.riza.presentation.settings;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;

import com.mellarel.tools.BaseViewModel;

import kotlinx.coroutines.BuildersKt;
import androidx.lifecycle.FlowLiveDataConversions;
import unnamed.ProLoadTask;
import unnamed.ProRepository;
import unnamed.ProStateSource;

public final class ProViewModel extends BaseViewModel {
    public final LiveData purchaseState;
    public final MutableLiveData messages;

    /**
     * Loading starts once per instance, when it is constructed. Because it runs in viewModelScope,
     * it is cancelled when this ViewModel is cleared.
     */
    public ProViewModel(ProRepository proRepository, ProStateSource stateSource) {
        purchaseState = (LiveData) FlowLiveDataConversions.asLiveData(stateSource);
        messages = new MutableLiveData<>();

        // 在 viewModelScope 中启动加载任务
        BuildersKt.launch(ViewModelKt.getViewModelScope(this),
                null, 0, new ProLoadTask(proRepository, this, null), 3);
    }
}
