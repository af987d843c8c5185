/*
 * Builds a paged list of text fonts from the TextFont table and keeps it observed for the whole
 * life of the view model. Room's data source is mapped row by row to display items and fed into a
 * LivePagedListBuilder. Its boundary callback holds the local and remote loaders and a result
 * callback that posts load state and hands results to the persister. A refresh LiveData is
 * switch-mapped through that same boundary check, and all four streams are bundled in one
 * PagedData. onCleared removes the forever-observer that the constructor registers.
 */
package com.solvavan.riza.presentation.background;

import android.content.SharedPreferences;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModelKt;
import androidx.paging.DataSource;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;
import androidx.room.RoomSQLiteQuery;

import com.mellarel.tools.BaseViewModel;
import com.mellarel.tools.SimpleBoundaryCheck;
import com.solvavan.riza.data.db.BackgroundDao_Impl$getTextFontSource$1;

import sdks.tools.arch.SingleLiveEvent2;

import unnamed.BackgroundDaoImpl;
import unnamed.BackgroundTextRepository;
import kotlinx.coroutines.Job;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.ExecutorsKt;
import unnamed.FontPersister;
import unnamed.FontSettings;
import unnamed.ItemMapper;
import unnamed.LocalFontLoader;
import unnamed.LocalLoadCallback;
import unnamed.Logger;
import unnamed.ObserverWrapper;
import unnamed.PagedData;
import unnamed.RefreshTrigger;
import unnamed.RemoteFontLoader;
import unnamed.RemoteLoadCallback;
import unnamed.ResultCallback;
import unnamed.SwitchMapper;
import unnamed.TextFontMapper;
import unnamed.ViewModelCallback;
import unnamed.ViewModelComponent;
import unnamed.ViewModelDependencies;

public final class BackgroundTextViewModel extends BaseViewModel {

    /**
     * Holds the paged list, the load-state LiveData, the refresh trigger and the switch-mapped
     * refresh source.
     */
    public final PagedData pagedData;

    public final BackgroundTextRepository repository;

    public final SingleLiveEvent2 events;

    public Job loader;

    /**
     * Kept so that onCleared can remove the exact observer that was passed to observeForever.
     */
    private final ObserverWrapper pagedListObserver;

    public BackgroundTextViewModel(ViewModelDependencies dependencies,
                                   BackgroundTextRepository repository) {
        this.repository = repository;

        PagedData pagedData = null;
        final CoroutineScope viewModelScope = ViewModelKt.getViewModelScope(this);
        if (viewModelScope != null) {
            final ViewModelComponent component = (ViewModelComponent) dependencies.component;
            final FontSettings fontSettings = new FontSettings(component.remote, component.storage);
            final CoroutineContext context = component.context;
            final SharedPreferences preferences = component.preferences;
            final LocalFontLoader localFetch = new LocalFontLoader(component, null, 2);
            final RemoteFontLoader remoteFetch = new RemoteFontLoader(component, null);
            final FontPersister persister = new FontPersister(9, component, null);
            final BackgroundDaoImpl dao = (BackgroundDaoImpl) component.backgroundDao;
            // The query takes zero bind arguments, and rows come in id order, which fixes the
            // order of the pages.
            final RoomSQLiteQuery query = RoomSQLiteQuery.Companion.acquire(
                    "SELECT * FROM TextFont ORDER BY id", 0);
            final DataSource.Factory factory = new BackgroundDao_Impl$getTextFontSource$1(dao, query);
            final TextFontMapper mapper = new TextFontMapper(12, component, fontSettings);
            final MutableLiveData stateSource = new MutableLiveData<>();
            // One object serves as the pager's boundary callback and as the source behind the
            // refresh switch map, so paging and refresh share its loaders and its result callback.
            final SimpleBoundaryCheck boundaryCheck = new SimpleBoundaryCheck<>(
                    viewModelScope, context, preferences, "text_font",
                    new LocalLoadCallback(localFetch, null),
                    new RemoteLoadCallback(remoteFetch, null),
                    new ResultCallback(stateSource, persister, null));
            final MutableLiveData clearSource = new MutableLiveData<>();
            // Each value posted to clearSource, which RefreshTrigger wraps, makes switchMap drop
            // the previous inner LiveData and take a new one from SwitchMapper.
            final LiveData source = Transformations.switchMap(clearSource,
                    new SwitchMapper(25, preferences, boundaryCheck));
            final PagedList.Config config = new PagedList.Config.Builder().setPageSize(40).setEnablePlaceholders(
                    false).build();
            // Pages of 40 rows are loaded with no placeholders. Loads run on an executor over the
            // component's context, which must be a CoroutineDispatcher or the cast fails.
            final LiveData data = new LivePagedListBuilder(
                    factory.map(new ItemMapper(mapper, 10)), config).setFetchExecutor(
                    ExecutorsKt.asExecutor((CoroutineDispatcher) context)).setBoundaryCallback(boundaryCheck).build();
            pagedData = new PagedData(data,
                    stateSource,
                    new RefreshTrigger(clearSource, 4),
                    source);
        } else {
            Logger.error("Required value was null.");
        }

        final LiveData pagedList = pagedData.pagedList;
        this.pagedListObserver = new ObserverWrapper(new ViewModelCallback(this, 14), 1);
        // observeForever has no lifecycle owner, so the list stays active until onCleared removes
        // this observer.
        pagedList.observeForever(this.pagedListObserver);
        this.pagedData = pagedData;
        this.events = new SingleLiveEvent2<>();
    }

    @Override
    protected void onCleared() {
        // Must use the same observer instance that the constructor registered.
        pagedData.pagedList.removeObserver(pagedListObserver);
        super.onCleared();
    }

}
