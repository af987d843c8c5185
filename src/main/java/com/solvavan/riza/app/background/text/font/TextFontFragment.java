/*
 * Shows FontItem rows in a paged RecyclerView and keeps each row's selected flag matched to the
 * selection id held in BackgroundViewModel. onViewCreated nests a PagedModelAdapter inside a
 * FastAdapter and sets up tap selection, item spacing, and subscriptions to
 * BackgroundTextViewModel's events and to BackgroundViewModel's shareState and warningState.
 * updateItemSelection reads those same two states to decide which row is selected. onPause drops
 * any pendingHighlight flag left on the rows.
 */
package com.solvavan.riza.app.background.text.font;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Reflection;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.mellarel.tools.EpoxyItemSpacingDecorator;
import com.solvavan.riza.R;
import com.solvavan.riza.app.background.databinding.FragmentTextOptionsBinding;
import com.solvavan.riza.domain.util.LifecycleUtilsKt$doOnResumed$1;
import com.solvavan.riza.presentation.background.BackgroundTextViewModel;
import com.solvavan.riza.presentation.background.BackgroundViewModel;
import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.paged.PagedModelAdapter;

import sdks.tools.arch.SingleLiveEvent;

import com.solvavan.riza.app.base.di.BaseFragment;
import unnamed.BindingHolder;
import unnamed.CallbackWrapper;
import unnamed.CreationFactory;
import unnamed.DataBinder;
import unnamed.DefaultFactory;
import unnamed.DimensionUtils2;
import unnamed.FontData;
import unnamed.FontItem;
import unnamed.FontObserver;
import unnamed.FragmentUtils;
import unnamed.ItemClickListener;
import unnamed.LiveDataObserver;
import unnamed.ObserverWrapper;
import unnamed.OwnerFactory;
import unnamed.Positioned;
import unnamed.RecyclerBinder;
import unnamed.ResumeAction;
import unnamed.SelectionConfig;
import unnamed.SelectionRef;
import unnamed.SelectionUtils;
import unnamed.ShareState;
import unnamed.StoreFactory;
import unnamed.StoreProducer;
import unnamed.TextFontCallback;
import unnamed.ViewModelStoreOwnerProvider;
import unnamed.WarningState;

public final class TextFontFragment extends BaseFragment {

    public final Lazy viewModel;
    public final Lazy textViewModel;
    public BindingHolder imageLoader;
    public DataBinder dataBinding;

    public TextFontFragment() {
        // Nothing is resolved here: the view model is created on the first getValue call (through
        // getViewModel), so constructing the fragment needs no attached activity.
        this.viewModel = FragmentViewModelLazyKt.createViewModelLazy(this,
                Reflection.getOrCreateKotlinClass(BackgroundViewModel.class),
                new OwnerFactory(this, 0),
                new OwnerFactory(this, 1),
                new DefaultFactory(this));
        OwnerFactory ownerProducer = new OwnerFactory(this, 2);
        // The store owner for the text view model is itself lazy. With LazyThreadSafetyMode.NONE
        // it is computed once without locking, so it must only be read from a single thread.
        Lazy lazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, new StoreProducer(ownerProducer, 11));
        this.textViewModel = FragmentViewModelLazyKt.createViewModelLazy(this,
                Reflection.getOrCreateKotlinClass(BackgroundTextViewModel.class),
                new ViewModelStoreOwnerProvider(lazy, 25),
                new StoreFactory(lazy),
                new CreationFactory(this, lazy));
    }

    public static final void updateItemSelection(TextFontFragment textFontFragment, FragmentTextOptionsBinding fragmentTextOptionsBinding) {
        long selectedId;
        // shareState wins over warningState, which is read only when shareState has no value. So a
        // shareState whose selection is null yields Long.MIN_VALUE even when warningState has a
        // selection.
        ShareState state = (ShareState) textFontFragment.getViewModel().shareState.getValue();
        if (state != null) {
            SelectionRef textStyleItem = state.selection;
            selectedId = textStyleItem != null ? textStyleItem.id : Long.MIN_VALUE;
        } else {
            WarningState warning = (WarningState) textFontFragment.getViewModel().warningState.getValue();
            if (warning != null) {
                SelectionRef warningState = warning.selection;
                selectedId = warningState != null ? warningState.id : Long.MIN_VALUE;
            } else {
                // Long.MIN_VALUE stands for no selection. Example: shareState null and
                // warningState selection id 7 give selectedId 7, so the row whose selection.id is
                // 7 becomes selected and every other row is cleared.
                selectedId = Long.MIN_VALUE;
            }
        }
        // This needs the FastAdapter set in onViewCreated to be on the RecyclerView already; with
        // no adapter, getItemCount is called on null.
        FastAdapter adapter = (FastAdapter) fragmentTextOptionsBinding.recyclerView.getAdapter();
        int count = adapter.getItemCount();
        boolean isSelected;
        for (int i = 0; i < count; i++) {
            FontItem item = (FontItem) adapter.b(i);
            if (item == null) continue;
            isSelected = item.selection.id == selectedId;
            // Only rows whose flag actually flips are notified, so a selection change rebinds just
            // those rows and not the whole list.
            if (item.selected != isSelected) {
                item.selected = isSelected;
                adapter.notifyItemChanged(i);
            }
        }
    }

    public final BackgroundViewModel getViewModel() {
        return (BackgroundViewModel) this.viewModel.getValue();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // getView is null before the view exists and after it is destroyed, so no clearing happens
        // then. The root is cast to RecyclerView, as onViewCreated also does.
        View view = this.getView();
        if (view != null) {
            RecyclerView recyclerView = (RecyclerView) view;
            FastAdapter adapter = (FastAdapter) recyclerView.getAdapter();
            int count = adapter.getItemCount();
            // Clear any highlight still pending on the items
            for (int i = 0; i < count; i++) {
                FontItem fontItem = (FontItem) adapter.b(i);
                if (fontItem == null) continue;
                if (fontItem.pendingHighlight) {
                    fontItem.pendingHighlight = false;
                    adapter.notifyItemChanged(i);
                }
            }
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        // The same RecyclerView fills both binding arguments because the layout's root is the list
        // itself.
        FragmentTextOptionsBinding binding = new FragmentTextOptionsBinding((RecyclerView) view, (RecyclerView) view);
        // Rows are matched by FontData.id and count as unchanged when equals holds. A row with the
        // same id but new content is rebound in place rather than removed and re-added.
        DiffUtil.ItemCallback diffCallback = new DiffUtil.ItemCallback() {
            @Override
            public final boolean areItemsTheSame(Object a, Object b) {
                return ((FontData) a).id == ((FontData) b).id;
            }

            @Override
            public final boolean areContentsTheSame(Object a, Object b) {
                return ((FontData) a).equals((FontData) b);
            }
        };
        // AsyncDifferConfig compares submitted lists on a background executor, so diffing a new
        // page does not block the main thread.
        PagedModelAdapter pagedAdapter = new PagedModelAdapter(new AsyncDifferConfig.Builder(diffCallback).build(), new TextFontCallback(this, 0));
        FastAdapter mainAdapter = new FastAdapter();
        mainAdapter.q.add(0, pagedAdapter);
        pagedAdapter.e(mainAdapter);
        // Give every adapter its position in the list
        int index = 0;
        // Positions are assigned only after the paged adapter has been inserted at index 0, so it
        // receives position 0.
        for (Object obj : mainAdapter.q) {
            int pos = index;
            index++;
            // An int counter that wraps past Integer.MAX_VALUE turns negative, and
            // throwIndexOverflow then throws ArithmeticException instead of storing a negative
            // position.
            if (pos < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            ((Positioned) obj).position = pos;
        }
        mainAdapter.a();
        SelectionConfig config = SelectionUtils.createSelection(mainAdapter);
        config.selectable = true;
        config.deselectable = false;
        config.selectOnTap = true;
        config.selectionListener = new RecyclerBinder(12, this, binding, mainAdapter);
        mainAdapter.y = new ItemClickListener(9, this, mainAdapter);
        ((RecyclerView) view).setAdapter(mainAdapter);
        ((RecyclerView) view).addItemDecoration(new EpoxyItemSpacingDecorator(((Resources.getSystem().getDisplayMetrics().widthPixels - this.requireContext().getResources().getDimensionPixelSize(R.dimen.background_options_horizontal_margin) * 2) - (int) DimensionUtils2.dpToPx(this, 52) * 5) / 4));
        Lazy textViewModel = this.textViewModel;
        FragmentUtils.observe(this, ((BackgroundTextViewModel) textViewModel.getValue()).events, new FontObserver(this, binding, 0));
        // These observers are bound to the view lifecycle owner, so they stop when the view is
        // destroyed. A recreated view registers new ones that hold its new binding.
        LiveData liveData = this.getViewModel().shareState;
        liveData.observe(this.getViewLifecycleOwner(), new LiveDataObserver(new FontObserver(this, binding, 1), 18));
        LiveData liveData2 = this.getViewModel().warningState;
        liveData2.observe(this.getViewLifecycleOwner(), new LiveDataObserver(new FontObserver(this, binding, 2), 18));
        LifecycleOwner viewLifecycleOwner = this.getViewLifecycleOwner();
        RecyclerView recyclerView = (RecyclerView) view;
        ResumeAction resumeAction = new ResumeAction(recyclerView, this, pagedAdapter, binding, 20);
        Lifecycle lifecycle = viewLifecycleOwner.getLifecycle();
        // The resume action hangs on the view's lifecycle, not the fragment's, so it belongs to
        // this view instance.
        LifecycleUtilsKt$doOnResumed$1 resumeObserver = new LifecycleUtilsKt$doOnResumed$1(lifecycle, resumeAction);
        lifecycle.addObserver(resumeObserver);
        BackgroundTextViewModel viewModel = (BackgroundTextViewModel) textViewModel.getValue();
        LifecycleOwner owner = this.getViewLifecycleOwner();
        TextFontCallback callback = new TextFontCallback(this, 1);
        // This owner's observers are removed first, so a repeated onViewCreated does not stack
        // them. A new observer is added only if no active observer remains, so while another owner
        // is actively observing errorMessage, this view adds none.
        viewModel.errorMessage.removeObservers(owner);
        if (!viewModel.errorMessage.hasActiveObservers()) {
            SingleLiveEvent pendingData = viewModel.errorMessage;
            CallbackWrapper wrappedCallback = new CallbackWrapper(callback, 4);
            pendingData.observe(owner, new ObserverWrapper(wrappedCallback, 3));
        }
    }
}
