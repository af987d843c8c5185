/*
 * Exposes LiveData chains for browsing categories and searching by keyword, all fed from one
 * FrameRepository. A category id written to query flows into results, which turns it into a
 * category, and then into resultDetails, which pairs that category with its paged media.
 * filterInput runs a separate keyword search that ends in filtered. On creation an observer on the
 * paged category list picks the first category when none is set, and onCleared must detach that
 * observer because it was attached with observeForever.
 */
package com.solvavan.riza.presentation.background;

import androidx.collection.ArrayMap;
import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.text.StringsKt;
import kotlinx.coroutines.flow.FlowKt;
import unnamed.FrameCategory;
import unnamed.FrameRepository;
import unnamed.PaginationEntity;

public final class FrameSearchViewModel extends ViewModel {

    public final LiveData distinctIndex;
    public final MutableLiveData indexState;
    public final PaginationEntity searchFlow;
    public final MutableLiveData query;
    public final MutableLiveData queryInput;
    public final LiveData results;
    public final MutableLiveData selection;
    public final MutableLiveData selectionInput;
    public final LiveData resultDetails;
    public final ArrayMap cache;
    public final FrameRepository searchRepository;
    public final LiveData filtered;
    public final MutableLiveData filterInput;
    public final Lazy pager;
    private final Observer<List<FrameCategory>> firstCategoryObserver;

    public FrameSearchViewModel(FrameRepository searchRepository) {
        this.searchRepository = searchRepository;
        MutableLiveData data = new MutableLiveData(0);
        this.indexState = data;
        this.distinctIndex = Transformations.distinctUntilChanged(data);
        // Created with viewModelScope; its flowLiveData feeds firstCategoryObserver below.
        this.searchFlow = searchRepository.createDispatcher(ViewModelKt.getViewModelScope((androidx.lifecycle.ViewModel) this), 1);
        MutableLiveData data2 = new MutableLiveData();
        this.queryInput = data2;
        // query and queryInput are the same object, so writing either one drives results.
        this.query = data2;
        // distinctUntilChanged keeps a repeated id from tearing down and rebuilding the category
        // observation; switchMap drops the previous id's LiveData when a new id arrives, so only
        // the latest id emits.
        this.results = Transformations.switchMap(Transformations.distinctUntilChanged(data2), id -> {
            // Long.MIN_VALUE stands for the favourite frames, which are no server category.
            if (((Long) id) == Long.MIN_VALUE) {
                // This category has id Long.MIN_VALUE, which resultDetails checks to choose
                // allMedia instead of a per-category query.
                return new MutableLiveData(new FrameCategory(Long.MIN_VALUE, "", false, new FrameCategory.Meta(0)));
            }
            return FlowLiveDataConversions.asLiveData(searchRepository.observeCategory(1, (Long) id));
        });
        MutableLiveData data3 = new MutableLiveData();
        this.selectionInput = data3;
        this.selection = data3;
        // Each new category value builds a fresh Pair of paged media and category; for example, id
        // 42 yields mediaForCategory(scope, 42) paired with that category.
        this.resultDetails = Transformations.switchMap(Transformations.distinctUntilChanged(this.results), category -> {
            MutableLiveData details = new MutableLiveData();
            // A category not listed (yet) gives nothing, so the frames shown stay.
            if (category != null) {
                FrameCategory frameCategory = (FrameCategory) category;
                PaginationEntity frames = frameCategory.getId() == Long.MIN_VALUE
                        ? searchRepository.allMedia(ViewModelKt.getViewModelScope(this))
                        : searchRepository.mediaForCategory(ViewModelKt.getViewModelScope(this), frameCategory.getId());
                details.setValue(new Pair(frames, frameCategory));
            }
            return details;
        });
        // hotKeywords is not called until pager is first read, and then only once.
        this.pager = LazyKt.lazy(searchRepository::hotKeywords);
        MutableLiveData data4 = new MutableLiveData();
        this.filterInput = data4;
        // Each distinct keyword starts a new searchFrames query; setting the same keyword again
        // does not repeat the search.
        this.filtered = Transformations.switchMap(Transformations.distinctUntilChanged(data4), keyword -> {
            // A blank keyword searches nothing: no frames, and the list has ended.
            PaginationEntity found = keyword == null || StringsKt.isBlank((String) keyword)
                    ? new PaginationEntity(FlowKt.emptyFlow(), FlowKt.flowOf(new PaginationEntity.LoadState.End(false)), () -> Unit.INSTANCE, null)
                    : searchRepository.searchFrames(ViewModelKt.getViewModelScope(this), (String) keyword);
            return new MutableLiveData(found);
        });
        this.cache = new ArrayMap();
        // The first page of categories opens the first one, unless one was chosen already; it
        // stops watching once it has.
        this.firstCategoryObserver = new Observer<List<FrameCategory>>() {
            @Override
            public void onChanged(List<FrameCategory> categories) {
                // When a category is already set the observer returns without detaching, so it
                // stays attached until onCleared.
                if (query.getValue() != null || categories.isEmpty()) {
                    return;
                }
                // Both query and selection get the first id, so results and the selection start on
                // the same category.
                query.setValue(categories.get(0).getId());
                selection.setValue(categories.get(0).getId());
                // Detaching after the first non-empty page means later pages never replace the
                // chosen category.
                searchFlow.getFlowLiveData().removeObserver(this);
            }
        };
        this.searchFlow.getFlowLiveData().observeForever(this.firstCategoryObserver);
    }

    @Override
    protected void onCleared() {
        // observeForever has no lifecycle owner, so without this removal the observer, and through
        // it this view model, would stay registered on the paged list after clearing.
        this.searchFlow.getFlowLiveData().removeObserver(this.firstCategoryObserver);
    }
}
