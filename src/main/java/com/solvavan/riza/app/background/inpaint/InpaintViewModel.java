/*
 * Holds inpainting screen state in a MutableStateFlow seeded with an InpaintState whose last
 * argument is a reference to this view model's onAction method. Readers see that state only
 * through a read-only StateFlow over the same flow.
 */
package com.solvavan.riza.app.background.inpaint;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import java.util.ArrayList;

import unnamed.ActionFunctionReference;
import unnamed.InpaintState;
import unnamed.StateFlowFactory;
import unnamed.StateFlowKt;

public final class InpaintViewModel extends AndroidViewModel {
    public final Application application;
    public final MutableStateFlow state;
    public final StateFlow stateFlow;
    public Job actionJob;
    public Job loadJob;
    public final ArrayList items;
    /**
     * Starts at -1 while items is empty, so at construction it points at no entry of items.
     */
    public int selectedIndex;

    public InpaintViewModel(Application application) {
        super(application);
        this.application = application;
        this.state = StateFlowFactory.create(new InpaintState(null, false, false, 0.4f, false, new ActionFunctionReference(1, this, InpaintViewModel.class, "onAction", "onAction(Lcom/solvavan/riza/app/background/inpaint/InpaintViewModel$Action;)V", 0, 18)));
        this.stateFlow = StateFlowKt.asReadOnly(this.state);
        this.items = new ArrayList();
        this.selectedIndex = -1;
    }
}
