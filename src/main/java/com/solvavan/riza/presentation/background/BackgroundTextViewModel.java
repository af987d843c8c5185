package com.solvavan.riza.presentation.background;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelKt;

import com.mellarel.tools.BaseViewModel;

import kotlinx.coroutines.Job;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import unnamed.DeferredResult;
import unnamed.ItemRepository;
import unnamed.LiveEvent;
import unnamed.LoadFontAction;
import unnamed.Logger;

/**
 * Exposes a paged list of text fonts read from the TextFont table (the text repository's pager,
 * which loads more fonts from the server when the list runs out), and loads a picked font.
 */
public final class BackgroundTextViewModel extends BaseViewModel {

    public final DeferredResult pagedData;

    public final ItemRepository repository;

    public final LiveEvent events;

    public Job loader;

    public BackgroundTextViewModel(ItemRepository dependencies,
                                   ItemRepository repository) {
        this.repository = repository;

        DeferredResult pagedData = null;
        final CoroutineScope viewModelScope = ViewModelKt.getViewModelScope(this);
        if (viewModelScope != null) {
            pagedData = dependencies.getTextFontPager(viewModelScope);
        } else {
            Logger.error("Required value was null.");
        }

        final LiveData pagedList = pagedData.getData();
        // observeForever needs no lifecycle owner, so the paged list stays active and keeps
        // loading even with no UI observing it.
        pagedList.observeForever(list -> { });
        this.pagedData = pagedData;
        this.events = new LiveEvent();
    }

    /** Loads the font's package, replacing a load under way; the result comes in events. */
    public final void loadFont(long id) {
        if (loader != null) loader.cancel(null);
        loader = BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadFontAction(this, id));
    }

}
