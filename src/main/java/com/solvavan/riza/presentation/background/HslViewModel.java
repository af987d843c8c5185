/*
 * Keeps HSL adjustments for nine channels in a flat list of 27 floats, three per channel, plus a
 * separate pivot value that takes the place of channel 1's first value. applyModel loads a model
 * into that list and rebuilds the StateFlow state for the channel currently shown. publishModel
 * pushes a copy of the list back out through model. getEnabledFlags derives one on/off flag per
 * channel from the same data.
 */
package com.solvavan.riza.presentation.background;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import unnamed.ActionHandlerReference;
import kotlin.collections.CollectionsKt;
import unnamed.EffectOption;
import kotlinx.coroutines.flow.FlowKt;
import unnamed.HslModel;
import unnamed.HslState;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import unnamed.StateErrors;
import kotlinx.coroutines.flow.StateFlowKt;

public final class HslViewModel extends ViewModel {

    public HslModel currentModel;
    public final MutableStateFlow state;
    public final StateFlow stateFlow;
    public float pivot;
    public final MutableLiveData model;
    public final ArrayList hslValues;
    public final MutableLiveData modelInput;

    public HslViewModel() {
        // The state carries a reference to this view model's onAction, so UI events sent through
        // the state come back here.
        ActionHandlerReference reference = new ActionHandlerReference(1, this, HslViewModel.class, "onAction", "onAction(Lcom/solvavan/riza/presentation/background/HslViewModel$Action;)V", 0, 17);
        EffectOption effectOption = EffectOption.EMPTY;
        HslState initState = new HslState(0, effectOption, 0.0f, 0.0f, 0.0f, reference);
        this.state = StateFlowKt.MutableStateFlow(initState);
        this.stateFlow = FlowKt.asStateFlow(this.state);
        // Channel i owns slots i*3, i*3+1 and i*3+2; all of them start at zero.
        ArrayList<Float> arrayList = new ArrayList(27);
        int i = 0;
        while (i < 27) {
            arrayList.add(Float.valueOf(0.0f));
            i++;
        }
        this.hslValues = arrayList;
        List mutable = CollectionsKt.toMutableList(arrayList);
        float f = this.pivot;
        HslModel initModel = new HslModel(mutable, f);
        this.modelInput = new MutableLiveData(initModel);
        this.model = this.modelInput;
        Object value = this.model.getValue();
        if (value == null) {
            StateErrors.throwIllegalState("Required value was null.");
            throw null;
        }
        // model was given initModel just above, so currentModel starts as that model.
        this.currentModel = (HslModel) value;
    }

    public final void applyModel(HslModel model) {
        if (model == null) {
            return;
        }
        this.modelInput.setValue(model);
        this.currentModel = model;
        this.hslValues.clear();
        // Later reads go up to slot 26, so the incoming list must hold at least 27 values.
        this.hslValues.addAll((Collection) model.hslList);
        this.pivot = model.pivotValue;
        // The channel index is read again from the latest state on each attempt.
        int i = ((HslState) this.state.getValue()).index;
        // compareAndSet fails if another writer replaced the state in the meantime; the loop then
        // rebuilds from the newer state, so neither update is lost.
        while (true) {
            Object value = this.state.getValue();
            HslState currentState = (HslState) value;
            i = currentState.index;
            ArrayList flags = getEnabledFlags();
            float f = this.pivot;
            // For example, index 2 reads slots 6, 7 and 8, while index 1 takes pivot for its first
            // value and then reads slots 4 and 5.
            float f2 = i == 1 ? f : ((Number) this.hslValues.get(i * 3)).floatValue();
            int idx = i * 3;
            float f3 = ((Number) this.hslValues.get(idx + 1)).floatValue();
            float f4 = ((Number) this.hslValues.get(idx + 2)).floatValue();
            HslState newState = HslState.copy(currentState, i, flags, f2, f3, f4, 32);
            MutableStateFlow mutableStateFlow = this.state;
            if (mutableStateFlow.compareAndSet(value, newState)) {
                return;
            }
        }
    }

    // A channel counts as adjusted when any of its three values is non-zero.
    public final ArrayList getEnabledFlags() {
        ArrayList flags = new ArrayList(9);
        for (int i = 0; i < 9; i++) {
            // Channel 1 tests pivot instead of slot 3, matching how applyModel fills the state.
            int pivotIdx = (i == 1) ? 1 : 0;
            float value = pivotIdx != 0 ? this.pivot : ((Number) this.hslValues.get(i * 3)).floatValue();
            boolean enabled = true;
            if (value == 0.0f) {
                float s = ((Number) this.hslValues.get((i * 3) + 1)).floatValue();
                if (s == 0.0f && ((float) ((Number) this.hslValues.get((i * 3) + 2)).floatValue()) == 0.0f) {
                    enabled = false;
                }
                flags.add(enabled);
            } else {
                flags.add(true);
            }
        }
        return flags;
    }

    public final void publishModel() {
        // The list is copied, so later edits to hslValues do not change a model that observers
        // already hold.
        HslModel snapshot = new HslModel(CollectionsKt.toMutableList(this.hslValues), this.pivot);
        this.modelInput.setValue(snapshot);
    }
}
