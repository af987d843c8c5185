package com.solvavan.riza.presentation.background;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.CoroutineScope;
import unnamed.ApplyWatermarkAction;
import unnamed.ItemRepository;
import unnamed.PaginationEntity;
import unnamed.WatermarkEntity;

/**
 * Pages the server's watermarks through the TextWatermark table (the text repository's pager) and
 * holds the result of the watermark being loaded.
 */
public final class BackgroundTextWatermarkViewModel extends ViewModel {

    public final PaginationEntity flowState;

    public final ItemRepository environment;

    public final MutableLiveData state;

    public final MutableLiveData actions;

    public Job loadJob;

    public BackgroundTextWatermarkViewModel(ItemRepository environment) {
        this.environment = environment;

        final CoroutineScope viewModelScope = ViewModelKt.getViewModelScope(this);
        // Room re-emits the pager's rows whenever the TextWatermark table changes; the first page
        // is fetched as the pager is made.
        this.flowState = environment.getWatermarkPager(viewModelScope);
        this.state = new MutableLiveData<>();
        // actions and state are the same LiveData instance, so a value set on one is seen through
        // both.
        this.actions = state;
    }

    /** Loads the watermark's package, replacing a load under way; the result comes in state. */
    public final void applyWatermark(WatermarkEntity item) {
        clearWatermark();
        loadJob = BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ApplyWatermarkAction(this, item));
    }

    /** A watermark that the rewarded ad unlocked goes on the photo, as a free one does. */
    public final void unlockWatermark(WatermarkEntity item) {
        applyWatermark(item);
    }

    /** Stops a load under way. */
    public final void clearWatermark() {
        if (loadJob != null) loadJob.cancel(null);
        loadJob = null;
    }

    /** The page has shown the load's result. */
    public final void onApplyHandled() {
        state.setValue(null);
    }
}
