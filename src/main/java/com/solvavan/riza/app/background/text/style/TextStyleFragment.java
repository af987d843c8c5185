/*
 * Shows text styles as a category list and a style list, and applies a tapped style.
 * BackgroundTextStyleViewModel lives in the fragment's own store, while BackgroundViewModel lives
 * in the activity's. onCreate starts loading styles when none are loaded and hands any pending
 * colorSchemeHolder to BackgroundViewModel once. onViewCreated binds both lists to LiveData from
 * the two models. A style tap goes to pickStyle, which applies the style, shows a rewarded ad
 * first, or opens the purchase page.
 */
package com.solvavan.riza.app.background.text.style;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.solvavan.riza.R;
import com.solvavan.riza.app.background.databinding.FragmentTextStyleBinding;
import com.solvavan.riza.presentation.background.BackgroundTextStyleViewModel;
import com.solvavan.riza.presentation.background.BackgroundViewModel;

import java.util.Collections;
import java.util.List;

import unnamed.BackgroundOptionsKt;
import unnamed.BaseStyleFragment;
import unnamed.DialogHelper;
import unnamed.StyleUpdate;
import unnamed.TextStyleAdapter;
import unnamed.TextStyleCategoryAdapter;
import unnamed.TextStyleEntity;

public final class TextStyleFragment extends BaseStyleFragment {
    /** The rewarded ad a locked style asks for (the editor hands it on). */
    public DialogHelper dataBinding;

    public final Lazy styleViewModel;
    public final Lazy viewModel;

    public TextStyleFragment() {
        // The style view model is the page's own (the owner is resolved once through `lazy`), made
        // by the editor's factory.
        Lazy<ViewModelStoreOwner> lazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, () -> this);
        // The ViewModelStore is read through the lazy owner when the store is requested, while the
        // creation extras and the factory come from the activity.
        this.styleViewModel = FragmentViewModelLazyKt.createViewModelLazy(this,
                Reflection.getOrCreateKotlinClass(BackgroundTextStyleViewModel.class),
                () -> lazy.getValue().getViewModelStore(),
                () -> requireActivity().getDefaultViewModelCreationExtras(),
                () -> requireActivity().getDefaultViewModelProviderFactory());
        // Scoped to the activity's ViewModelStore, so this instance outlives the fragment and is
        // the same one other fragments of that activity get.
        this.viewModel = FragmentViewModelLazyKt.createViewModelLazy(this,
                Reflection.getOrCreateKotlinClass(BackgroundViewModel.class),
                () -> requireActivity().getViewModelStore(),
                () -> requireActivity().getDefaultViewModelCreationExtras(),
                () -> requireActivity().getDefaultViewModelProviderFactory());
    }

    public final BackgroundViewModel getViewModel() {
        return (BackgroundViewModel) this.viewModel.getValue();
    }

    public final BackgroundTextStyleViewModel getStyleViewModel() {
        return (BackgroundTextStyleViewModel) this.styleViewModel.getValue();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        BackgroundTextStyleViewModel styleModel = this.getStyleViewModel();
        // Loading starts only when styleList has no value, so a fragment recreated while its view
        // model survives does not reload. The coroutine runs in the view model's scope and is
        // cancelled when that model is cleared.
        if (styleModel.styleList.getValue() == null) {
            BuildersKt.launch(ViewModelKt.getViewModelScope(styleModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> styleModel.loadStyles(continuation));
        }
        if (this.getViewModel().colorSchemeHolder != null) {
            BackgroundViewModel viewModel = this.getViewModel();
            TextStyleEntity data = this.getViewModel().colorSchemeHolder;
            List updates = Collections.singletonList(new StyleUpdate(data, null, null, true, false));
            // Any earlier sizeJob is cancelled before the new one starts, so only the latest
            // update of this kind can still be running.
            Job job = viewModel.sizeJob;
            if (job != null) {
                job.cancel(null);
            }
            viewModel.sizeJob = BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> {
                viewModel.updateStyles(updates);
                return Unit.INSTANCE;
            });
            // The holder is cleared right after the launch, so a later onCreate does not apply the
            // same pending style again.
            this.getViewModel().colorSchemeHolder = null;
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // i always holds the id being looked up, so the exception at the end names the first
        // missing view. For example, if backImage is found but styleRecycler is missing, i stays
        // at R.id.styleRecycler.
        int i = R.id.backImage;
        ImageView backImage = (ImageView) ViewBindings.findChildViewById(view, R.id.backImage);
        if (backImage != null) {
            i = R.id.styleRecycler;
            RecyclerView styleRecycler = (RecyclerView) ViewBindings.findChildViewById(view, R.id.styleRecycler);
            if (styleRecycler != null) {
                i = R.id.categoryRecycler;
                RecyclerView categoryRecycler = (RecyclerView) ViewBindings.findChildViewById(view, R.id.categoryRecycler);
                if (categoryRecycler != null) {
                    FragmentTextStyleBinding fragmentTextStyleBinding = new FragmentTextStyleBinding((ConstraintLayout) view, backImage, styleRecycler, categoryRecycler);
                    // The back image's tap (ViewClickListener 21) is left out: what it does is not shown.
                    BackgroundOptionsKt.setUpRecyclerView(categoryRecycler);
                    TextStyleCategoryAdapter categoryAdapter = new TextStyleCategoryAdapter(category -> {
                        this.getStyleViewModel().selectCategory(category.getId());
                        return Unit.INSTANCE;
                    });
                    categoryRecycler.setAdapter(categoryAdapter);
                    // The categories are collected only while the view lifecycle is active.
                    FlowLiveDataConversions.asLiveData(this.getStyleViewModel().pagedStyles).observe(this.getViewLifecycleOwner(), categoryAdapter::submitList);
                    this.getStyleViewModel().loadState.observe(this.getViewLifecycleOwner(), categoryAdapter::setSelectedId);
                    LiveData liveData = this.getStyleViewModel().selectedCategory;
                    LifecycleOwner lifecycleOwner = this.getViewLifecycleOwner();
                    // Scrolls the category list to the selected category; that class holds the
                    // search and the reset of scrollRequest.
                    Observer observer = new TextStyleFragment$onViewCreated$$inlined$observeNonNull$1<>(categoryAdapter, fragmentTextStyleBinding, this);
                    liveData.observe(lifecycleOwner, observer);
                    TextStyleAdapter styleAdapter = new TextStyleAdapter(item -> {
                        this.pickStyle(item);
                        return Unit.INSTANCE;
                    });
                    styleRecycler.setAdapter(styleAdapter);
                    // With no item animator, rows that change in place are redrawn without change
                    // animations.
                    styleRecycler.setItemAnimator(null);
                    LiveData<List<TextStyleEntity>> liveData2 = this.getStyleViewModel().styleItems;
                    LifecycleOwner lifecycleOwner2 = this.getViewLifecycleOwner();
                    liveData2.observe(lifecycleOwner2, styleAdapter::submitList);
                    this.getViewModel().messageSnapshot.observe(this.getViewLifecycleOwner(), styleAdapter::setLoadingStyle);
                    // A null shareState still calls setLayerStyle, with null, rather than skipping
                    // the call.
                    this.getViewModel().shareState.observe(this.getViewLifecycleOwner(), state -> styleAdapter.setLayerStyle(state == null ? null : state.styleId));
                    return;
                }
            }
        }
        // Reached only when one of the three lookups returns null; the message uses the resource
        // name of i.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * A free style goes on the selected text layer; a locked one that an ad unlocks asks for the
     * rewarded ad first, another locked one opens the pro page.
     */
    public final void pickStyle(TextStyleEntity item) {
        // The lock check comes first, so an item that is not locked is applied directly, whatever
        // isUnlockable returns.
        if (!item.getProduct().isLocked()) {
            applyStyle(item);
        } else if (item.getProduct().isUnlockable()) {
            // applyStyle runs only inside the callback given to showRewardedAd; if that callback
            // is never invoked, the style is not applied.
            this.dataBinding.showRewardedAd(requireActivity(), () -> {
                applyStyle(item);
                return Unit.INSTANCE;
            });
        } else {
            // The source string is set on the shared view model before openPurchase is called.
            getViewModel().setPurchaseSource("text_style");
            getViewModel().openPurchase();
        }
    }

    /** Puts the style on the selected text layer (a new one with none selected), replacing an earlier update. */
    public final void applyStyle(TextStyleEntity item) {
        getViewModel().selectStyle(item);
    }
}
