package com.solvavan.riza.presentation.background;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.CoroutineScope;
import unnamed.ItemRepository;
import unnamed.PaginationEntity;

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

}
