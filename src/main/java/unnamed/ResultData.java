/*
 * Fragment page that lists text watermarks, with a "none" entry ahead of them, and applies,
 * unlocks or clears the watermark on the photo. Taps go through static handlers to the page's
 * BackgroundTextWatermarkViewModel. Its apply results are written into the watermark LiveData of
 * the shared BackgroundViewModel, and that LiveData in turn decides which list entry is
 * highlighted. The handlers take a WatermarkPageHost, so they reach both view models, the dialog
 * helper and the activity only through that interface. onViewCreated builds the adapters and
 * observers that the handlers act on.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;

import com.solvavan.riza.R;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.ConcatAdapter;

import com.solvavan.riza.app.background.text.watermark.TextWatermarkAdapter;
import com.solvavan.riza.app.background.text.watermark.TextWatermarkClearAdapter;
import com.solvavan.riza.app.base.di.BaseFragment;
import com.solvavan.riza.presentation.background.BackgroundTextWatermarkViewModel;
import com.solvavan.riza.presentation.background.BackgroundViewModel;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;
import kotlin.NoWhenBranchMatchedException;

public final class ResultData extends BaseFragment implements WatermarkPageHost {
    /**
     * Not assigned in the shown code, so getDialogHelper returns null until something sets it.
     */
    public DialogHelper dialogHelper;
    public final Lazy resultViewModel;
    public final Lazy sharedViewModel;

    public ResultData() {
        super(R.layout.fragment_result);
        FragmentProvider fragmentProvider = new FragmentProvider(this);
        // The owner lazy uses LazyThreadSafetyMode.NONE, which adds no synchronization. The same
        // instance feeds the store, extras and factory providers, so all three resolve one owner.
        Lazy resultCreator2 = LazyKt.lazy(LazyThreadSafetyMode.NONE, new ViewModelStoreOwnerProvider(fragmentProvider));
        // Passing null as the extras producer makes OwnerCreationExtrasProvider take its extras
        // from the owner.
        this.resultViewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(BackgroundTextWatermarkViewModel.class),
            new ViewModelStoreProvider(resultCreator2), new OwnerCreationExtrasProvider(null, resultCreator2),
            new OwnerViewModelFactoryProvider(this, resultCreator2));
        // The shared view model gets its store, extras and factory from separate providers built
        // from the fragment, not from the owner lazy above.
        this.sharedViewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(BackgroundViewModel.class),
            new ActivityStoreProvider(this), new CreationExtrasProvider(null, this),
            new ActivityFactoryProvider(this));
    }

    public static Unit handleApplyResult(WatermarkPageHost resultData, Context context, TextWatermarkAdapter watermarkAdapter, LoadResult outcome) {
        // A null result returns without clearing the editing marker or calling onApplyHandled.
        if (outcome == null) {
            return Unit.INSTANCE;
        }
        if (outcome instanceof LoadResult.Success) {
            WatermarkState state = (WatermarkState) ((LoadResult.Success) outcome).getData();
            // The copy takes the override as its sixth argument and keeps every other field from
            // the applied state.
            resultData.getSharedViewModel().getWatermarkData()
                    .setValue(resultData.getSharedViewModel().watermarkText != null
                    ? state.copy(state.getId(), state.getImage(), state.getTextRect(), state.getFont(), state.getTextColor(),
                            resultData.getSharedViewModel().watermarkText, state.getRotation(), state.getAlpha(), state.getStaggerOffset())
                    : state);
        } else {
            // Any LoadResult other than Success or Failure is rejected as an unmatched branch.
            if (!(outcome instanceof LoadResult.Failure)) {
                throw new NoWhenBranchMatchedException();
            }
            // On failure the shared watermark keeps its current value, and the error text is shown
            // in a toast.
            Toast2.makeText(context, ErrorMessage.of(ThrowableMessagesKt.toMessage(((LoadResult.Failure) outcome).getError(), context)), 1).show();
        }
        // Both outcomes reach this point. Setting -1 clears the editing marker that
        // handleItemAction set, and then onApplyHandled is reported to the result view model.
        watermarkAdapter.setEditingId(-1L);
        resultData.getResultViewModel().onApplyHandled();
        return Unit.INSTANCE;
    }

    public static Unit handleSelectedWatermark(TextWatermarkClearAdapter noneAdapter, TextWatermarkAdapter watermarkAdapter, WatermarkState state) {
        // Exactly one of the two adapters shows a selection. Null selects the "none" entry and
        // sets -1 so no watermark row is selected; otherwise the row with the state's id is
        // selected.
        if (state == null) {
            noneAdapter.setSelected(true);
            watermarkAdapter.setSelectedId(-1L);
        } else {
            noneAdapter.setSelected(false);
            watermarkAdapter.setSelectedId(state.getId());
        }
        return Unit.INSTANCE;
    }

    public static Unit handleNoneClicked(WatermarkPageHost resultData, TextWatermarkAdapter watermarkAdapter) {
        // Setting the shared value to null makes the selection observer in onViewCreated highlight
        // the "none" entry.
        resultData.getResultViewModel().clearWatermark();
        resultData.getSharedViewModel().getWatermarkData().setValue(null);
        watermarkAdapter.setEditingId(-1L);
        return Unit.INSTANCE;
    }

    /**
     * The view model is resolved on the first call, and later calls return the same instance.
     */
    public final BackgroundTextWatermarkViewModel getResultViewModel() {
        return (BackgroundTextWatermarkViewModel) this.resultViewModel.getValue();
    }

    public final BackgroundViewModel getSharedViewModel() {
        return (BackgroundViewModel) this.sharedViewModel.getValue();
    }

    public static final BackgroundViewModel accessSharedViewModel(ResultData resultData) {
        return resultData.getSharedViewModel();
    }

    public static Unit handleItemAction(WatermarkPageHost resultData, TextWatermarkAdapter watermarkAdapter, WatermarkEntity item) {
        // The tapped item is matched against the applied watermark by id, not by reference.
        WatermarkState selectedItem = (WatermarkState) resultData.getSharedViewModel().getWatermarkData().getValue();
        if (selectedItem != null && item.getId() == selectedItem.getId()) {
            // the already applied watermark was tapped again
            resultData.getSharedViewModel().switchPanel(2);
        } else {
            if (item.getProduct().isLocked()) {
                // locked: offer an ad unlock where possible, otherwise open the purchase flow
                if (item.getProduct().isUnlockable()) {
                    // The rewarded ad's callback unlocks the item: it goes on the photo.
                    resultData.getDialogHelper().showRewardedAd(resultData.requireActivity(),
                            () -> handleRewardUnlock(resultData, item));
                } else {
                    resultData.getSharedViewModel().setPurchaseSource("watermark");
                    resultData.getSharedViewModel().openPurchase();
                }
            } else {
                // The current value is read again, and the watermark is applied only when nothing
                // is applied or a different id is. The editing marker holds the item's id until
                // handleApplyResult resets it to -1.
                WatermarkState latestSelectedItem = (WatermarkState) resultData.getSharedViewModel().getWatermarkData().getValue();
                if (latestSelectedItem == null || item.getId() != latestSelectedItem.getId()) {
                    watermarkAdapter.setEditingId(item.getId());
                    resultData.getResultViewModel().applyWatermark(item);
                    resultData.getSharedViewModel().markEdited();
                }
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * Runs from the rewarded ad callback and leaves the unlocking itself to the result view model.
     */
    public static final Unit handleRewardUnlock(WatermarkPageHost resultData, WatermarkEntity item) {
        resultData.getResultViewModel().unlockWatermark(item);
        return Unit.INSTANCE;
    }

    public final DialogHelper getDialogHelper() {
        return this.dialogHelper;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        Context context = view.getContext();
        FragmentResultBinding binding = FragmentResultBinding.bind(view);
        // 23.5 dp is converted to pixels and truncated by the int cast. Only the left and right
        // padding change; the top and bottom are kept.
        int padding = (int) DimensionUtils2.dpToPx(context, 23.5F);
        View list = binding.list;
        list.setPadding(padding, list.getPaddingTop(), padding, list.getPaddingBottom());
        // Item taps go to handleItemAction together with the adapter that the callback supplies.
        TextWatermarkAdapter watermarkAdapter = new TextWatermarkAdapter(getResultViewModel().flowState.loadMore,
                (Function2<TextWatermarkAdapter, WatermarkEntity, Unit>) (adapter, item) -> handleItemAction(this, adapter, item));
        TextWatermarkClearAdapter noneAdapter = new TextWatermarkClearAdapter(() -> handleNoneClicked(this, watermarkAdapter));
        // The "none" adapter comes first, so its entry sits above all the watermark rows.
        ConcatAdapter adapter = new ConcatAdapter(noneAdapter, watermarkAdapter);
        binding.list.setAdapter(adapter);
        // Lists from flowState reach watermarkAdapter.submitList through SubmitListReference,
        // registered against the view lifecycle owner. The third callback ignores its state.
        getResultViewModel().flowState.register(getViewLifecycleOwner(),
                new SubmitListReference(watermarkAdapter), state -> Unit.INSTANCE);
        LiveData applyResult = getResultViewModel().state;
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        Function1 resultFunction = (Function1<LoadResult, Unit>) outcome -> handleApplyResult(this, context, watermarkAdapter, outcome);
        // Observers are tied to the view lifecycle owner, so they stop when the view is destroyed,
        // and a recreated view registers new ones.
        applyResult.observe(viewLifecycleOwner, new FunctionObserver(resultFunction));
        LiveData selectedWatermark = getSharedViewModel().getWatermarkData();
        LifecycleOwner viewLifecycleOwner1 = getViewLifecycleOwner();
        Function1 selectionFunction = (Function1<WatermarkState, Unit>) state -> handleSelectedWatermark(noneAdapter, watermarkAdapter, state);
        selectedWatermark.observe(viewLifecycleOwner1, new FunctionObserver(selectionFunction));
        // A watermark left pending in the shared view model is applied once and the field is
        // cleared, so recreating the view does not apply it again.
        if (getSharedViewModel().stickerState != null) {
            WatermarkEntity pendingItem = getSharedViewModel().stickerState;
            if (pendingItem == null) {
                throw new IllegalStateException("Required value was null.");
            }
            watermarkAdapter.setEditingId(pendingItem.getId());
            getResultViewModel().applyWatermark(pendingItem);
            getSharedViewModel().stickerState = null;
        }
        // The shared view model's visibility follows the lifecycle: true after resume and false
        // after pause. The other callbacks only run the defaults.
        getViewLifecycleOwner().getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onCreate(LifecycleOwner owner) {
                DefaultLifecycleObserver.super.onCreate(owner);
            }

            @Override
            public void onDestroy(LifecycleOwner owner) {
                DefaultLifecycleObserver.super.onDestroy(owner);
            }

            @Override
            public void onPause(LifecycleOwner owner) {
                DefaultLifecycleObserver.super.onPause(owner);
                ResultData.accessSharedViewModel(ResultData.this).isVisibleState.setValue(Boolean.FALSE);
            }

            @Override
            public void onResume(LifecycleOwner owner) {
                DefaultLifecycleObserver.super.onResume(owner);
                ResultData.accessSharedViewModel(ResultData.this).isVisibleState.setValue(Boolean.TRUE);
            }

            @Override
            public void onStart(LifecycleOwner owner) {
                DefaultLifecycleObserver.super.onStart(owner);
            }

            @Override
            public void onStop(LifecycleOwner owner) {
                DefaultLifecycleObserver.super.onStop(owner);
            }
        });
    }
}
