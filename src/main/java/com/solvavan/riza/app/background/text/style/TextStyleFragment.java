package com.solvavan.riza.app.background.text.style;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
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
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelKt;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.solvavan.riza.R;
import com.solvavan.riza.app.background.databinding.FragmentTextStyleBinding;
import com.solvavan.riza.presentation.background.BackgroundTextStyleViewModel;
import com.solvavan.riza.presentation.background.BackgroundViewModel;

import java.util.Collections;
import java.util.List;

import unnamed.ActivityOwnerFactory;
import unnamed.AdapterObserver;
import unnamed.BaseStyleFragment;
import unnamed.BindingHolder;
import unnamed.CategoryClickListener;
import unnamed.ContextCallback;
import unnamed.ErrorReporter;
import unnamed.FragmentCallback;
import unnamed.FragmentFactory;
import unnamed.LiveDataObserver;
import unnamed.LoadStylesBlock;
import unnamed.RecyclerBinder;
import unnamed.RecyclerHelper;
import unnamed.RecyclerUtils;
import unnamed.StoreProducer;
import unnamed.StyleUpdate;
import unnamed.TextStyleAdapter;
import unnamed.TextStyleCategoryAdapter;
import unnamed.TextStyleItem;
import unnamed.UpdateStylesBlock;
import unnamed.ViewClickListener;
import unnamed.ViewModelOwnerFactory;
import unnamed.ViewModelStoreFactory;
import unnamed.ViewModelStoreOwnerProvider;

/**
 * Text style picker, with a category strip above a list of styles from
 * BackgroundTextStyleViewModel.
 */
public final class TextStyleFragment extends BaseStyleFragment {
    public BindingHolder dataBinding;

    public final Lazy styleViewModel;
    public final Lazy viewModel;

    public TextStyleFragment() {
        FragmentFactory ownerProducer = new FragmentFactory(this, 2);
        // The owner is resolved once through `lazy`. The same instance feeds the store, factory
        // and extras producers of the style view model.
        Lazy lazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, new StoreProducer(ownerProducer, 12));
        this.styleViewModel = FragmentViewModelLazyKt.createViewModelLazy(this,
                Reflection.getOrCreateKotlinClass(BackgroundTextStyleViewModel.class),
                new ViewModelStoreOwnerProvider(lazy, 26),
                new ViewModelStoreFactory(lazy),
                new ActivityOwnerFactory(this, lazy));
        this.viewModel = FragmentViewModelLazyKt.createViewModelLazy(this,
                Reflection.getOrCreateKotlinClass(BackgroundViewModel.class),
                new FragmentFactory(this, 0),
                new FragmentFactory(this, 1),
                new ViewModelOwnerFactory(this));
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
        // Styles load only while styleList has no value. When the view model already holds a list,
        // re-creating the fragment does not reload it.
        if (styleModel.styleList.getValue() == null) {
            BuildersKt.launch(ViewModelKt.getViewModelScope(styleModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadStylesBlock(6, styleModel, null));
        }
        // A pending colorSchemeHolder item is applied exactly once as a style update.
        if (this.getViewModel().colorSchemeHolder != null) {
            BackgroundViewModel viewModel = this.getViewModel();
            TextStyleItem data = this.getViewModel().colorSchemeHolder;
            List updates = Collections.singletonList(new StyleUpdate(data, null, null, true, false));
            Job job = viewModel.sizeJob;
            // Any earlier update job is cancelled first, so only the newest update writes the
            // result.
            if (job != null) {
                job.cancel(null);
            }
            viewModel.sizeJob = BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UpdateStylesBlock(updates, viewModel, null));
            // Cleared so a later onCreate does not apply the same item again.
            this.getViewModel().colorSchemeHolder = null;
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // i always holds the ID being looked up, so the failure message names the first missing
        // view.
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
                    backImage.setOnClickListener(new ViewClickListener(this, 21));
                    RecyclerUtils.prepare(categoryRecycler);
                    TextStyleCategoryAdapter categoryAdapter = new TextStyleCategoryAdapter(new CategoryClickListener(this, 0));
                    categoryRecycler.setAdapter(categoryAdapter);
                    // The category binder collects pagedStyles only while the view lifecycle is
                    // active.
                    RecyclerBinder adapterBinder = RecyclerHelper.attach(categoryRecycler, null, categoryAdapter, 58);
                    RecyclerBinder.collectFlow(adapterBinder, this.getViewLifecycleOwner(), this.getStyleViewModel().pagedStyles, null, null, null, 28);
                    this.getStyleViewModel().loadState.observe(this.getViewLifecycleOwner(), new LiveDataObserver(new CategoryClickListener(categoryAdapter, 1), 19));
                    LiveData liveData = this.getStyleViewModel().selectedCategory;
                    LifecycleOwner lifecycleOwner = this.getViewLifecycleOwner();
                    // When a category is selected, the category strip scrolls to it.
                    Observer observer = new TextStyleFragment$onViewCreated$$inlined$observeNonNull$1<>(categoryAdapter, fragmentTextStyleBinding, this);
                    liveData.observe(lifecycleOwner, observer);
                    TextStyleAdapter styleAdapter = new TextStyleAdapter(new FragmentCallback(this, 0));
                    adapterBinder = RecyclerHelper.attach(styleRecycler, null, styleAdapter, 58);
                    LiveData liveData2 = this.getStyleViewModel().styleItems;
                    LifecycleOwner lifecycleOwner2 = this.getViewLifecycleOwner();
                    ContextCallback observer2 = new ContextCallback(14, fragmentTextStyleBinding, adapterBinder, this);
                    liveData2.observe(lifecycleOwner2, new LiveDataObserver(observer2, 19));
                    // Both messageSnapshot and shareState push into styleAdapter, so either change
                    // can refresh the style rows.
                    this.getViewModel().messageSnapshot.observe(this.getViewLifecycleOwner(), new LiveDataObserver(new AdapterObserver(styleAdapter, 0), 19));
                    this.getViewModel().shareState.observe(this.getViewLifecycleOwner(), new LiveDataObserver(new AdapterObserver(styleAdapter, 1), 19));
                    return;
                }
            }
        }
        // Reached only when backImage, styleRecycler or categoryRecycler is missing from the
        // layout.
        ErrorReporter.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
