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
import android.widget.Toast;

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
import unnamed.ErrorMessage;
import unnamed.LoadResult;
import unnamed.Toast2;
import unnamed.WarningState;
import unnamed.WatermarkEntity;
import unnamed.SubmitListReference;
import unnamed.WatermarkState;

public final class TextWatermarkFragment extends BaseFragment {

    public DialogHelper dialogHelper;

    public final @NonNull Lazy watermarkViewModelLazy;

    public final @NonNull Lazy backgroundViewModelLazy;

    public TextWatermarkFragment() {
        super(R.layout.fragment_text_watermark);
        var ownerLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, () -> (ViewModelStoreOwner) this);
        // The watermark view model is found through one lazily resolved store owner, shared by its
        // store and extras providers; the activity's factory makes it.
        watermarkViewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(this,
                Reflection.getOrCreateKotlinClass(BackgroundTextWatermarkViewModel.class),
                () -> ownerLazy.getValue().getViewModelStore(),
                () -> ((HasDefaultViewModelProviderFactory) ownerLazy.getValue()).getDefaultViewModelCreationExtras(),
                () -> requireActivity().getDefaultViewModelProviderFactory());
        backgroundViewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(this,
                Reflection.getOrCreateKotlinClass(BackgroundViewModel.class),
                () -> requireActivity().getViewModelStore(),
                () -> requireActivity().getDefaultViewModelCreationExtras(),
                () -> requireActivity().getDefaultViewModelProviderFactory());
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
                getWatermarkViewModel().flowState.loadMore,
                (watermarkAdapter, item) -> onItemClick(watermarkAdapter, item)
        );
        var clearAdapter = new TextWatermarkClearAdapter(() -> onClearClick(adapter));
        // The clear row comes first, so every watermark row sits one position later in the
        // combined list. TextWatermarkAdapter still notifies with its own local positions, and
        // ConcatAdapter maps them.
        recyclerView.setAdapter(new ConcatAdapter(clearAdapter, adapter));
        // List updates and the observers below are tied to the view lifecycle, so they stop when
        // the view is destroyed, not when the fragment is.
        getWatermarkViewModel().flowState.register(getViewLifecycleOwner(),
                new SubmitListReference(adapter), state -> Unit.INSTANCE);
        getWatermarkViewModel().state.observe(getViewLifecycleOwner(),
                result -> onApplyResult(context, adapter, (LoadResult) result));
        getBackgroundViewModel().warningState.observe(getViewLifecycleOwner(),
                state -> onSelectionChanged(clearAdapter, adapter, state));
        // A pending sticker is consumed once. It is marked as edited, any running load is
        // replaced, and then it is cleared so re-creating the view does not apply it again.
        if (getBackgroundViewModel().stickerState != null) {
            WatermarkEntity item = getBackgroundViewModel().stickerState;
            if (item == null) {
                throw new IllegalStateException("Required value was null.");
            }
            // The editing id is stored even if the item is not loaded yet. The edit icon then
            // appears when its row is first bound.
            adapter.setEditingId(item.getId());
            var model = getWatermarkViewModel();
            Job loadJob = model.loadJob;
            if (loadJob != null) {
                // Cancel before replacing, so two jobs never apply watermarks at the same time.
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
     * A tap on a watermark: the applied one again opens its text for editing; a locked one offers
     * the rewarded ad where an ad unlocks it, else the pro page; a free one is loaded, replacing any
     * running load, and put on the photo once loaded.
     */
    public final Unit onItemClick(TextWatermarkAdapter adapter, WatermarkEntity item) {
        WarningState selected = getBackgroundViewModel().warningState.getValue();
        if (selected != null && item.getId() == selected.id) {
            getBackgroundViewModel().switchPanel(2);
        } else if (item.getProduct().isLocked()) {
            if (item.getProduct().isUnlockable()) {
                dialogHelper.showRewardedAd(requireActivity(), () -> applyWatermark(adapter, item));
            } else {
                getBackgroundViewModel().setPurchaseSource("watermark");
                getBackgroundViewModel().openPurchase();
            }
        } else {
            applyWatermark(adapter, item);
        }
        return Unit.INSTANCE;
    }

    private Unit applyWatermark(TextWatermarkAdapter adapter, WatermarkEntity item) {
        adapter.setEditingId(item.getId());
        getWatermarkViewModel().applyWatermark(item);
        return Unit.INSTANCE;
    }

    /** The clear row: stops a running load and takes the watermark off the photo. */
    public final Unit onClearClick(TextWatermarkAdapter adapter) {
        getWatermarkViewModel().clearWatermark();
        getBackgroundViewModel().getWatermarkData().setValue(null);
        adapter.setEditingId(-1L);
        return Unit.INSTANCE;
    }

    /** A loaded watermark goes to the editor (with the text typed for it, if any); a failure is toasted. */
    public final void onApplyResult(Context context, TextWatermarkAdapter adapter, LoadResult result) {
        if (result == null) return;
        if (result instanceof LoadResult.Success) {
            var state = (WatermarkState) ((LoadResult.Success) result).getData();
            String text = getBackgroundViewModel().watermarkText;
            getBackgroundViewModel().getWatermarkData().setValue(text != null ? new WatermarkState(state.getId(), state.getImage(), state.getTextRect(),
                    state.getFont(), state.getTextColor(), text, state.getRotation(), state.getAlpha(), state.getStaggerOffset()) : state);
        } else {
            Toast2.makeText(context, ErrorMessage.of(String.valueOf(((LoadResult.Failure) result).getError().getLocalizedMessage())), Toast.LENGTH_LONG).show();
        }
        adapter.setEditingId(-1L);
        getWatermarkViewModel().onApplyHandled();
    }

    /** Exactly one row shows selected: the clear row without a watermark, else the applied watermark. */
    public static Unit onSelectionChanged(TextWatermarkClearAdapter clearAdapter, TextWatermarkAdapter adapter, WarningState state) {
        clearAdapter.selected = state == null;
        clearAdapter.notifyItemChanged(0);
        adapter.setSelectedId(state == null ? -1L : state.id);
        return Unit.INSTANCE;
    }
}
