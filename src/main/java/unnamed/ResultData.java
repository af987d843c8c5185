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

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Shows a "none" entry followed by the watermark list. ResultViewModel lives with this fragment,
 * while BackgroundViewModel is shared through the host activity.
 */
public final class ResultData extends BaseFragment {
    public DialogHelper dialogHelper;
    public final Lazy resultViewModel;
    public final Lazy sharedViewModel;

    public ResultData() {
        super(R.layout.fragment_result);
        FragmentProvider fragmentProvider = new FragmentProvider(this);
        // The store owner is this fragment itself, so ResultViewModel is cleared together with the
        // fragment.
        Lazy resultCreator2 = LazyKt.lazy(LazyThreadSafetyMode.NONE, new ViewModelStoreOwnerProvider(fragmentProvider));
        this.resultViewModel = FragmentViewModelLazyKt.createViewModelLazy(this, ClassReferences.of(ResultViewModel.class),
            new ViewModelStoreProvider(resultCreator2), new OwnerCreationExtrasProvider(null, resultCreator2),
            new OwnerViewModelFactoryProvider(this, resultCreator2));
        // Activity-scoped, so other fragments of the same activity see the same selection and
        // panel state. First access needs the fragment attached to an activity.
        this.sharedViewModel = FragmentViewModelLazyKt.createViewModelLazy(this, ClassReferences.of(BackgroundViewModel.class),
            new ActivityViewModelStoreProvider(this), new CreationExtrasProvider(null, this),
            new ActivityViewModelFactoryProvider(this));
    }

    /**
     * Observer for apply results. A null outcome returns at once and leaves the loading marker and
     * the view model untouched.
     */
    public static Unit handleApplyResult(ResultData resultData, Context context, WatermarkAdapter watermarkAdapter, Outcome outcome) {
        if (outcome == null) {
            return Unit.INSTANCE;
        }
        if (outcome instanceof Outcome.Success) {
            WatermarkState state = (WatermarkState) ((Outcome.Success) outcome).getValue();
            // Mask 479 is 0b111011111. Only bit 5 is clear, so the copy takes the override as its
            // sixth argument and keeps every other field from the applied state.
            resultData.getSharedViewModel().getSelectedWatermark()
                    .setValue(resultData.getSharedViewModel().getWatermarkOverride() != null
                    ? WatermarkState.copy$default(state, 0L, null, null, null, null,
                            resultData.getSharedViewModel().getWatermarkOverride(), 0.0F, 0.0F, 0.0F, 479, null)
                    : state);
        } else {
            if (!(outcome instanceof Outcome.Failure)) {
                WhenErrors.noBranchMatched();
                return null;
            }
            Toasts.make(context, DisplayText.of(ErrorMessages.describe(((Outcome.Failure) outcome).getError(), context)), 1).show();
        }
        // Runs after both Success and Failure. The value -1 means no item is loading, and
        // onApplyHandled marks this result as dealt with.
        watermarkAdapter.setLoadingId(-1L);
        resultData.getResultViewModel().onApplyHandled();
        return Unit.INSTANCE;
    }

    /**
     * Exactly one side shows as selected: the "none" entry when state is null, otherwise the
     * watermark whose id matches. The value -1 matches no id.
     */
    public static Unit handleSelectedWatermark(NoWatermarkAdapter noneAdapter, WatermarkAdapter watermarkAdapter, WatermarkState state) {
        if (state == null) {
            noneAdapter.setSelected(true);
            watermarkAdapter.setSelectedId(-1L);
        } else {
            noneAdapter.setSelected(false);
            watermarkAdapter.setSelectedId(state.getId());
        }
        return Unit.INSTANCE;
    }

    public static Unit handleNoneClicked(ResultData resultData, WatermarkAdapter watermarkAdapter) {
        resultData.getResultViewModel().clearWatermark();
        // Setting the shared selection to null makes the selection observer mark the "none" entry.
        resultData.getSharedViewModel().getSelectedWatermark().setValue(null);
        watermarkAdapter.setLoadingId(-1L);
        return Unit.INSTANCE;
    }

    public final ResultViewModel getResultViewModel() {
        return (ResultViewModel) this.resultViewModel.getValue();
    }

    private final BackgroundViewModel getSharedViewModel() {
        return (BackgroundViewModel) this.sharedViewModel.getValue();
    }

    public static final BackgroundViewModel accessSharedViewModel(ResultData resultData) {
        return resultData.getSharedViewModel();
    }

    /**
     * Handles a tap on a watermark. Tapping the applied one again opens panel 2. Locked ones go to
     * unlock or purchase and are not applied here.
     */
    public static Unit handleItemAction(ResultData resultData, WatermarkAdapter watermarkAdapter, WatermarkItem item) {
        WatermarkState selectedItem = (WatermarkState) resultData.getSharedViewModel().getSelectedWatermark().getValue();
        if (selectedItem != null && item.getId() == selectedItem.getId()) {
            // the already applied watermark was tapped again
            resultData.getSharedViewModel().showPanel(2);
        } else {
            if (item.getAccess().isLocked()) {
                // locked: offer an ad unlock where possible, otherwise open the purchase flow
                if (item.getAccess().isUnlockableByAd()) {
                    // The dialog callback only unlocks the item. Applying it takes another tap.
                    DialogHelper.show$default(resultData.getDialogHelper(), resultData.requireActivity(), 0,
                            () -> handleRewardUnlock(resultData, item), 2, null);
                } else {
                    // The source is set before the purchase flow opens, so it is already in place
                    // when that flow starts.
                    resultData.getSharedViewModel().setPurchaseSource("watermark");
                    resultData.getSharedViewModel().openPurchase();
                }
            } else {
                WatermarkState latestSelectedItem = (WatermarkState) resultData.getSharedViewModel().getSelectedWatermark().getValue();
                // Skips reapplying when the tapped item is already the current selection.
                if (latestSelectedItem == null || item.getId() != latestSelectedItem.getId()) {
                    watermarkAdapter.setLoadingId(item.getId());
                    resultData.getResultViewModel().applyWatermark(item);
                    resultData.getSharedViewModel().onWatermarkSelected();
                }
            }
        }
        return Unit.INSTANCE;
    }

    public static final Unit handleRewardUnlock(ResultData resultData, WatermarkItem item) {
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
        // Pads the list horizontally by 23.5dp converted to pixels. Top and bottom keep their
        // layout values.
        int padding = Dimensions.dpToPx(this, 23.5F);
        View list = binding.list;
        list.setPadding(padding, list.getPaddingTop(), padding, list.getPaddingBottom());
        WatermarkAdapter watermarkAdapter = new WatermarkAdapter(getResultViewModel().getItems().getCurrent(),
                (Function2<WatermarkAdapter, WatermarkItem, Unit>) (adapter, item) -> handleItemAction(this, adapter, item));
        NoWatermarkAdapter noneAdapter = new NoWatermarkAdapter(() -> handleNoneClicked(this, watermarkAdapter));
        // Order matters: the "none" entry always comes before the watermarks.
        ConcatAdapter adapter = new ConcatAdapter(noneAdapter, watermarkAdapter);
        binding.list.setAdapter(adapter);
        // These observers are bound to the view lifecycle, so they go away with the view and do
        // not pile up when the view is recreated.
        LiveDataObservers.observe$default(getResultViewModel().getItems(), getViewLifecycleOwner(),
                new SubmitListReference(watermarkAdapter), null, 4, null);
        LiveData applyResult = getResultViewModel().getApplyResult();
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        Function1 resultFunction = (Function1<Outcome, Unit>) outcome -> handleApplyResult(this, context, watermarkAdapter, outcome);
        applyResult.observe(viewLifecycleOwner, new FunctionObserver(resultFunction));
        LiveData selectedWatermark = getSharedViewModel().getSelectedWatermark();
        LifecycleOwner viewLifecycleOwner1 = getViewLifecycleOwner();
        Function1 selectionFunction = (Function1<WatermarkState, Unit>) state -> handleSelectedWatermark(noneAdapter, watermarkAdapter, state);
        selectedWatermark.observe(viewLifecycleOwner1, new FunctionObserver(selectionFunction));
        // An item queued elsewhere is applied once and then cleared, so recreating the view does
        // not apply it again.
        if (getSharedViewModel().getPendingItem() != null) {
            WatermarkItem pendingItem = getSharedViewModel().getPendingItem();
            if (pendingItem == null) {
                Errors.illegalState("Required value was null.");
                return;
            }
            watermarkAdapter.setLoadingId(pendingItem.getId());
            getResultViewModel().applyWatermark(pendingItem);
            getSharedViewModel().setPendingItem(null);
        }
        // Copies resume and pause of this view into the shared screenVisible flag. The other
        // callbacks only call the defaults.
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
                ResultData.accessSharedViewModel(ResultData.this).getScreenVisible().setValue(Boolean.FALSE);
            }

            @Override
            public void onResume(LifecycleOwner owner) {
                DefaultLifecycleObserver.super.onResume(owner);
                ResultData.accessSharedViewModel(ResultData.this).getScreenVisible().setValue(Boolean.TRUE);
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
