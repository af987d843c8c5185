/*
 * Exposes purchase state converted from an injected Flow, a message LiveData and the from string.
 * On construction it starts a ProLoadTask in viewModelScope, passing it the repository and this
 * instance.
 */
package com.solvavan.riza.presentation.settings;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;

import com.mellarel.tools.BaseViewModel;

import kotlinx.coroutines.BuildersKt;
import androidx.lifecycle.FlowLiveDataConversions;
import unnamed.ProLoadTask;
import unnamed.ProRepository;
import unnamed.ProMessage;
import unnamed.ProPurchase;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.Flow;

public final class ProViewModel extends BaseViewModel {
    public final LiveData<ProPurchase> purchaseState;
    public final MutableLiveData<ProMessage> messages;
    /** The page's opener (the intent's "from"), the purchase's source. */
    public String from;

    /**
     * Both LiveData fields are assigned before the launch, so the task, which receives this, finds
     * them already set.
     */
    public ProViewModel(ProRepository proRepository, Flow<ProPurchase> stateSource) {
        // asLiveData collects the flow only while the LiveData has active observers.
        purchaseState = (LiveData) FlowLiveDataConversions.asLiveData(stateSource);
        messages = new MutableLiveData<>();

        // 在 viewModelScope 中启动加载任务
        BuildersKt.launch(ViewModelKt.getViewModelScope(this),
                EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ProLoadTask(proRepository, this, null));
    }

    public String viaFromSource() {
        return from;
    }
}
