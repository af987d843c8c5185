package com.solvavan.riza.presentation.background;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import androidx.room.coroutines.FlowUtil;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import unnamed.EffectLoadResult;
import kotlinx.coroutines.flow.Flow;
import unnamed.FlowCombiner;
import unnamed.IdleState;
import unnamed.ItemMapper;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import unnamed.TextWatermarkDao;
import unnamed.ViewModelComponent;
import unnamed.WatermarkCache;
import unnamed.WatermarkController;
import unnamed.WatermarkEnvironment;
import unnamed.WatermarkFlowMapper;
import unnamed.WatermarkInitializer;
import unnamed.WatermarkLoader;
import unnamed.WatermarkMerger;
import unnamed.WatermarkOptions;
import unnamed.WatermarkRowMapper;
import unnamed.WatermarkSync;
import unnamed.WatermarkUpdater;

/**
 * Combines the rows of the TextWatermark table with a load controller into one flow state.
 */
public final class BackgroundTextWatermarkViewModel extends ViewModel {

    public final EffectLoadResult flowState;

    public final WatermarkEnvironment environment;

    public final MutableLiveData state;

    public final MutableLiveData actions;

    public Job job;

    public BackgroundTextWatermarkViewModel(WatermarkEnvironment environment) {
        this.environment = environment;

        final CoroutineScope viewModelScope = ViewModelKt.getViewModelScope(this);
        final ViewModelComponent component = (ViewModelComponent) environment;
        final TextWatermarkDao dao = component.database.textWatermarkDao();
        final CoroutineDispatcher dispatcher = (CoroutineDispatcher) component.context;
        final WatermarkLoader loader = new WatermarkLoader(component, 1);
        final ItemMapper mapper = new ItemMapper(component, 29);
        final WatermarkUpdater updater = new WatermarkUpdater(11, dao, null);
        final WatermarkSync sync = new WatermarkSync(dao, component, null, 1);
        // Room re-emits this flow whenever the TextWatermark table changes. It runs outside a
        // transaction (false).
        final Flow rows = FlowUtil.createFlow(dao.db, false, new String[]{"TextWatermark"},
                new WatermarkRowMapper(22));
        final WatermarkFlowMapper items = new WatermarkFlowMapper(rows, component, 1);
        // The load state starts Idle. The controller, the initializer and the final result all
        // share this one flow.
        final MutableStateFlow loadState = StateFlowKt.MutableStateFlow(IdleState.INSTANCE);
        final WatermarkCache cache = new WatermarkCache();
        // Starts false. The same instance goes to the controller so every load path sees one flag.
        final AtomicBoolean loading = new AtomicBoolean(false);
        final WatermarkController controller = new WatermarkController(viewModelScope, dispatcher,
                loading, cache, loader, updater, loadState, sync, mapper);
        final WatermarkOptions options = new WatermarkOptions(0);
        final WatermarkInitializer initializer = new WatermarkInitializer(updater, loadState, loader,
                controller, null);
        // Order matters: items are first combined with the initializer, then that result is
        // combined with the merger.
        final FlowCombiner started = new FlowCombiner(items, initializer);
        final WatermarkMerger merger = new WatermarkMerger(options, controller, null, 1);
        final FlowCombiner combined = new FlowCombiner(started, merger, 2);
        this.flowState = new EffectLoadResult(combined, loadState, controller, null);
        this.state = new MutableLiveData<>();
        // actions and state are the same LiveData instance, so a value set on one is seen through
        // both.
        this.actions = state;
    }

}
