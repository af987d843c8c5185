package com.solvavan.riza.app.background.text.watermark;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelKt;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.solvavan.riza.presentation.background.BackgroundTextWatermarkViewModel;
import com.solvavan.riza.presentation.background.BackgroundViewModel;

import unnamed.ApplyWatermarkAction;
import com.solvavan.riza.app.base.di.BaseFragment;
import unnamed.BindingHolder;
import unnamed.ClearSelectionListener;
import unnamed.ContextCallback;
import unnamed.DimensionUtils2;
import unnamed.EffectLoadResult;
import unnamed.FragmentCallback;
import unnamed.FragmentProvider;
import unnamed.FunctionReferenceAdapter;
import unnamed.LiveDataObserver;
import unnamed.Preconditions;
import unnamed.SelectionObserver;
import unnamed.StoreProducer;
import unnamed.ViewModelFactoryHolder;
import unnamed.ViewModelFactoryProvider;
import unnamed.ViewModelStoreOwnerProvider;
import unnamed.ViewModelStoreProvider;
import unnamed.WatermarkItem;

public final class TextWatermarkFragment extends BaseFragment {

    public BindingHolder bindingHolder;

    public final @NonNull Lazy watermarkViewModelLazy;

    public final @NonNull Lazy backgroundViewModelLazy;

    public TextWatermarkFragment() {
        super();
        var ownerProducer = new FragmentProvider(this, 2);
        var ownerLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, new StoreProducer(ownerProducer, 13));
        // The watermark view model is found through one lazily resolved store owner, shared by its
        // store, factory and extras providers.
        watermarkViewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(this,
                Reflection.getOrCreateKotlinClass(BackgroundTextWatermarkViewModel.class),
                new ViewModelStoreOwnerProvider(ownerLazy, 27),
                new ViewModelFactoryHolder(ownerLazy),
                new ViewModelFactoryProvider(this, ownerLazy));
        backgroundViewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(this,
                Reflection.getOrCreateKotlinClass(BackgroundViewModel.class),
                new FragmentProvider(this, 0),
                new FragmentProvider(this, 1),
                new ViewModelStoreProvider(this));
    }

    public final @NonNull BackgroundViewModel getBackgroundViewModel() {
        return (BackgroundViewModel) backgroundViewModelLazy.getValue();
    }

    public final @NonNull BackgroundTextWatermarkViewModel getWatermarkViewModel() {
        return (BackgroundTextWatermarkViewModel) watermarkViewModelLazy.getValue();
    }

    @Override
    public final void onViewCreated(
            @NonNull View view,
            @Nullable Bundle savedInstanceState
    ) {
        super.onViewCreated(view, savedInstanceState);
        Context context = view.getContext();

        // The fragment's root view must be the RecyclerView itself.
        var recyclerView = (RecyclerView) view;
        // Only the left and right padding change; top and bottom keep their layout values. At a
        // density of 2.0 this is 47 px per side.
        var spacing = (int) DimensionUtils2.dpToPx(requireContext(), 23.5f);
        recyclerView.setPadding(spacing, recyclerView.getPaddingTop(), spacing, recyclerView.getPaddingBottom());

        var adapter = new TextWatermarkAdapter(
                getWatermarkViewModel().flowState.retry,
                new FragmentCallback(this, 1)
        );
        var clearAdapter = new TextWatermarkClearAdapter(new ClearSelectionListener(8, this, adapter));
        // The clear row comes first, so every watermark row sits one position later in the
        // combined list. TextWatermarkAdapter still notifies with its own local positions, and
        // ConcatAdapter maps them.
        recyclerView.setAdapter(new ConcatAdapter(clearAdapter, adapter));
        // List updates and the observers below are tied to the view lifecycle, so they stop when
        // the view is destroyed, not when the fragment is.
        EffectLoadResult.collectIn(getWatermarkViewModel().flowState, getViewLifecycleOwner(),
                new FunctionReferenceAdapter(1, adapter, TextWatermarkAdapter.class,
                        "submitList", "submitList(Ljava/util/List;)V", 0, 8)
                , null, 4);
        getWatermarkViewModel().state.observe(getViewLifecycleOwner(),
                new LiveDataObserver(new ContextCallback(15, this, context, adapter), 20));
        getBackgroundViewModel().warningState.observe(getViewLifecycleOwner(),
                new LiveDataObserver(new SelectionObserver(14, clearAdapter, adapter), 20));
        // A pending sticker is consumed once. It is marked as edited, any running load is
        // replaced, and then it is cleared so re-creating the view does not apply it again.
        if (getBackgroundViewModel().stickerState != null) {
            WatermarkItem item = getBackgroundViewModel().stickerState;
            if (item == null) {
                Preconditions.fail("Required value was null.");
                return;
            }
            // The editing id is stored even if the item is not loaded yet. The edit icon then
            // appears when its row is first bound.
            adapter.setEditingId(item.id);
            var model = getWatermarkViewModel();
            Job loadJob = model.loadJob;
            if (loadJob != null) {
                // Cancel before replacing, so two jobs never apply watermarks at the same time.
                loadJob.cancel(null);
            }
            model.loadJob = null;
            // apply the pending watermark, replacing any running job
            model.loadJob = BuildersKt.launch(ViewModelKt.getViewModelScope(model), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ApplyWatermarkAction(model, item, null, 3));
            getBackgroundViewModel().stickerState = null;
        }

        // hasSeenTutorial is true only while this view is resumed. It is reset on every pause.
        getViewLifecycleOwner().getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onResume(@NonNull LifecycleOwner owner) {
                DefaultLifecycleObserver.super.onResume(owner);
                getBackgroundViewModel().hasSeenTutorial.setValue(Boolean.TRUE);
            }

            @Override
            public void onPause(@NonNull LifecycleOwner owner) {
                DefaultLifecycleObserver.super.onPause(owner);
                getBackgroundViewModel().hasSeenTutorial.setValue(Boolean.FALSE);
            }
        });
    }

}
