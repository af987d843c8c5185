package com.solvavan.riza.presentation.background;

import androidx.collection.ArrayMap;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import kotlinx.coroutines.BuildersKt;
import unnamed.EffectLoadResult;
import unnamed.IndexLoader;
import unnamed.LazyValue;
import unnamed.SearchRepository;
import unnamed.SwitchMapFunction;
import unnamed.ValueFactory;

/**
 * Every derived LiveData here is fed through distinctUntilChanged, so an equal value posted again
 * triggers no new lookup.
 */
public final class FrameSearchViewModel extends ViewModel {

    public final LiveData distinctIndex;
    public final MutableLiveData indexState;
    public final EffectLoadResult searchFlow;
    public final MutableLiveData query;
    public final MutableLiveData queryInput;
    public final LiveData results;
    public final MutableLiveData selection;
    public final MutableLiveData selectionInput;
    public final LiveData resultDetails;
    public final ArrayMap cache;
    public final SearchRepository searchRepository;
    public final LiveData filtered;
    public final MutableLiveData filterInput;
    public final LazyValue pager;

    public FrameSearchViewModel(SearchRepository searchRepository) {
        this.searchRepository = searchRepository;
        MutableLiveData data = new MutableLiveData(0);
        this.indexState = data;
        // indexState starts at 0, and distinctIndex emits only when the index changes to a
        // different value.
        this.distinctIndex = Transformations.distinctUntilChanged(data);
        this.searchFlow = searchRepository.createFlow(ViewModelKt.getViewModelScope((androidx.lifecycle.ViewModel) this), 1);
        MutableLiveData data2 = new MutableLiveData();
        this.queryInput = data2;
        // query and queryInput are the same object, so a value set through queryInput is what
        // query observers see.
        this.query = data2;
        // switchMap drops the previous inner source when the query changes, so results from an
        // older query stop arriving.
        this.results = Transformations.switchMap(Transformations.distinctUntilChanged(data2), new SwitchMapFunction(this, 0));
        MutableLiveData data3 = new MutableLiveData();
        this.selectionInput = data3;
        this.selection = data3;
        // resultDetails is keyed on results, not on selection; changing the selection alone does
        // not rebuild it.
        this.resultDetails = Transformations.switchMap(Transformations.distinctUntilChanged(this.results), new SwitchMapFunction(this, 1));
        ValueFactory factory = new ValueFactory(this, 22);
        this.pager = new LazyValue(factory);
        MutableLiveData data4 = new MutableLiveData();
        this.filterInput = data4;
        this.filtered = Transformations.switchMap(Transformations.distinctUntilChanged(data4), new SwitchMapFunction(this, 2));
        this.cache = new ArrayMap();
        // Launched in viewModelScope, so the index load is tied to this view model's lifetime.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), null, null, new IndexLoader(18, this, null), 3);
    }
}
