/*
 * Runs the text watermark picker, whose root view is a RecyclerView showing a single clear row
 * followed by the paged watermark list. Two view models are used:
 * BackgroundTextWatermarkViewModel, kept in this fragment's store, and BackgroundViewModel, kept
 * in the activity's store and so shared with anything in that activity that requests it the same
 * way. onViewCreated connects the adapters to both models. Paged data is submitted to the list,
 * while apply results and the shared watermark state go through ResultData handlers. A pending
 * entity left in the shared model is applied once and then cleared. The host getters hand these
 * same instances, plus dialogHelper, to code that receives this fragment.
 */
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
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelKt;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.solvavan.riza.R;
import com.solvavan.riza.presentation.background.BackgroundTextWatermarkViewModel;
import com.solvavan.riza.presentation.background.BackgroundViewModel;

import kotlin.Unit;
import unnamed.ApplyWatermarkAction;
import com.solvavan.riza.app.base.di.BaseFragment;
import unnamed.DialogHelper;
import unnamed.DimensionUtils2;
import unnamed.LoadResult;
import unnamed.ResultData;
import unnamed.WatermarkPageHost;
import unnamed.WatermarkEntity;
import unnamed.SubmitListReference;
import unnamed.WatermarkState;

public final class TextWatermarkFragment extends BaseFragment implements WatermarkPageHost {

    /**
     * Nothing here assigns it, so getDialogHelper returns whatever was stored before the call, or
     * null if nothing was.
     */
    public DialogHelper dialogHelper;

    public final @NonNull Lazy watermarkViewModelLazy;

    public final @NonNull Lazy backgroundViewModelLazy;

    public TextWatermarkFragment() {
        super(R.layout.fragment_text_watermark);
        // Resolves to this fragment. NONE skips synchronisation of the lazy value.
        var ownerLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, () -> (ViewModelStoreOwner) this);
        // The watermark view model is found through one lazily resolved store owner, shared by its
        // store and extras providers; the activity's factory makes it.
        watermarkViewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(this,
                Reflection.getOrCreateKotlinClass(BackgroundTextWatermarkViewModel.class),
                () -> ownerLazy.getValue().getViewModelStore(),
                () -> ((HasDefaultViewModelProviderFactory) ownerLazy.getValue()).getDefaultViewModelCreationExtras(),
                () -> requireActivity().getDefaultViewModelProviderFactory());
        // Uses the activity's store and factory. The instance therefore outlives this fragment's
        // view and is the same one other fragments of the activity obtain this way.
        backgroundViewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(this,
                Reflection.getOrCreateKotlinClass(BackgroundViewModel.class),
                () -> requireActivity().getViewModelStore(),
                () -> requireActivity().getDefaultViewModelCreationExtras(),
                () -> requireActivity().getDefaultViewModelProviderFactory());
    }

    /**
     * The first call creates or fetches the model. requireActivity in the providers throws if the
     * fragment is not attached at that moment.
     */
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

        // The layout root must be the RecyclerView itself. Only the left and right padding are
        // replaced, with 23.5dp converted to pixels and truncated to an int; top and bottom keep
        // the layout's values.
        var recyclerView = (RecyclerView) view;
        var spacing = (int) DimensionUtils2.dpToPx(requireContext(), 23.5f);
        recyclerView.setPadding(spacing, recyclerView.getPaddingTop(), spacing, recyclerView.getPaddingBottom());

        // loadMore becomes the adapter's retry callback. Row taps go to handleItemAction together
        // with this fragment.
        var adapter = new TextWatermarkAdapter(
                getWatermarkViewModel().flowState.loadMore,
                (watermarkAdapter, item) -> ResultData.handleItemAction(this, watermarkAdapter, item)
        );
        var clearAdapter = new TextWatermarkClearAdapter(() -> ResultData.handleNoneClicked(this, adapter));
        // The clear row comes first, so every list row sits one position later in the
        // RecyclerView. The list adapter reads its own index through getBindingAdapterPosition and
        // stays correct.
        recyclerView.setAdapter(new ConcatAdapter(clearAdapter, adapter));
        // Paged data reaches the list through SubmitListReference. It is registered against the
        // view's lifecycle owner, matching the adapter, which lives only as long as this view. The
        // state lambda does nothing.
        getWatermarkViewModel().flowState.register(getViewLifecycleOwner(),
                new SubmitListReference(adapter), state -> Unit.INSTANCE);
        getWatermarkViewModel().state.observe(getViewLifecycleOwner(),
                result -> ResultData.handleApplyResult(this, context, adapter, (LoadResult) result));
        // The shared watermark state is handed to handleSelectedWatermark together with both
        // adapters.
        getBackgroundViewModel().getWatermarkData().observe(getViewLifecycleOwner(),
                state -> ResultData.handleSelectedWatermark(clearAdapter, adapter, (WatermarkState) state));
        // stickerState is consumed once. The entity is marked as being edited, a new apply job
        // replaces any previous one, and the field is cleared at the end so a later onViewCreated
        // does not apply it again.
        if (getBackgroundViewModel().stickerState != null) {
            WatermarkEntity item = getBackgroundViewModel().stickerState;
            if (item == null) {
                throw new IllegalStateException("Required value was null.");
            }
            adapter.setEditingId(item.getId());
            var model = getWatermarkViewModel();
            // The new job is launched in the view model's scope, so it keeps running even if this
            // view is destroyed first.
            Job loadJob = model.loadJob;
            if (loadJob != null) {
                loadJob.cancel(null);
            }
            model.loadJob = null;
            // apply the pending watermark, replacing any running job
            model.loadJob = BuildersKt.launch(ViewModelKt.getViewModelScope(model), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ApplyWatermarkAction(model, item));
            getBackgroundViewModel().stickerState = null;
        }

        // isVisibleState is true only while this view is resumed (the watermark then moves with a
        // finger). It is reset on every pause.
        getViewLifecycleOwner().getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onResume(@NonNull LifecycleOwner owner) {
                DefaultLifecycleObserver.super.onResume(owner);
                getBackgroundViewModel().isVisibleState.setValue(Boolean.TRUE);
            }

            @Override
            public void onPause(@NonNull LifecycleOwner owner) {
                DefaultLifecycleObserver.super.onPause(owner);
                getBackgroundViewModel().isVisibleState.setValue(Boolean.FALSE);
            }
        });
    }

    /**
     * The three host getters return the same instances the fragment uses itself. Handlers given
     * this fragment therefore act on the same models.
     */
    @Override
    public final BackgroundViewModel getSharedViewModel() {
        return getBackgroundViewModel();
    }

    @Override
    public final BackgroundTextWatermarkViewModel getResultViewModel() {
        return getWatermarkViewModel();
    }

    @Override
    public final DialogHelper getDialogHelper() {
        return dialogHelper;
    }
}
