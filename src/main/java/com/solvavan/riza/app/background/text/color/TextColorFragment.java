package com.solvavan.riza.app.background.text.color;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelKt;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.solvavan.riza.app.background.databinding.FragmentTextColorBinding;
import com.solvavan.riza.presentation.background.BackgroundTextColorViewModel;
import com.solvavan.riza.presentation.background.BackgroundViewModel;

import unnamed.ActivityFactoryProducer;
import unnamed.AdapterCallback;
import unnamed.AdapterStateCallback;
import com.solvavan.riza.app.base.di.BaseFragment;
import unnamed.BindingClickListener;
import unnamed.BindingHolder;
import unnamed.BindingStateCallback;
import unnamed.ColorPreviewCallback;
import unnamed.ContextCallback;
import unnamed.DimensionUtils2;
import unnamed.ErrorReporter;
import unnamed.FragmentClickListener;
import unnamed.FragmentOwnerProducer;
import unnamed.FragmentStateCallback;
import unnamed.LabelClickListener;
import unnamed.LiveDataObserver;
import unnamed.OwnerExtrasProducer;
import unnamed.OwnerFactoryProducer;
import unnamed.RecyclerViews;
import unnamed.SelectionObserver;
import unnamed.ShareState;
import unnamed.StoreProducer;
import unnamed.TextColorAdapter;
import unnamed.ViewModelStoreOwnerProvider;
import unnamed.ViewModelSuspendBlock;
import unnamed.WarningState;

public final class TextColorFragment extends BaseFragment {

    public BindingHolder bindingHolder;
    public final Lazy viewModel = FragmentViewModelLazyKt.createViewModelLazy(this,
            Reflection.getOrCreateKotlinClass(BackgroundViewModel.class),
            new FragmentOwnerProducer(this, 0),
            new FragmentOwnerProducer(this, 1),
            new ActivityFactoryProducer(this)
    );
    public final Lazy textColorViewModel;

    public TextColorFragment() {
        FragmentOwnerProducer producer = new FragmentOwnerProducer(this, 2);
        Lazy strategy = LazyKt.lazy(LazyThreadSafetyMode.NONE, new StoreProducer(producer, 9));
        textColorViewModel = FragmentViewModelLazyKt.createViewModelLazy(this,
                Reflection.getOrCreateKotlinClass(BackgroundTextColorViewModel.class),
                new ViewModelStoreOwnerProvider(strategy, 23),
                new OwnerExtrasProducer(strategy),
                new OwnerFactoryProducer(this, strategy)
        );
    }

    public final BackgroundViewModel getViewModel() {
        return (BackgroundViewModel) viewModel.getValue();
    }

    public final BackgroundTextColorViewModel getTextColorViewModel() {
        return (BackgroundTextColorViewModel) textColorViewModel.getValue();
    }

    @Override
    public final void onPause() {
        super.onPause();
        getViewModel().isVisibleState.setValue(Boolean.FALSE);
    }

    @Override
    public final void onResume() {
        super.onResume();
        BackgroundTextColorViewModel viewModel = getTextColorViewModel();
        viewModel.getClass();
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ViewModelSuspendBlock(2, viewModel, null));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Context context = view.getContext();
        int id;
        // Each lookup records its id first, so a missing view can be reported by resource name.
        missingView:
        {
            id = 2131362030;
            ImageView firstImage = ViewBindings.findChildViewById(view, 2131362030);
            if (firstImage == null) break missingView;
            id = 2131362034;
            ImageView colorPreview = ViewBindings.findChildViewById(view, 2131362034);
            if (colorPreview == null) break missingView;
            id = 2131362384;
            Group firstGroup = ViewBindings.findChildViewById(view, 2131362384);
            if (firstGroup == null) break missingView;
            id = 2131362395;
            Group secondGroup = ViewBindings.findChildViewById(view, 2131362395);
            if (secondGroup == null) break missingView;
            id = 2131362429;
            ImageView secondImage = ViewBindings.findChildViewById(view, 2131362429);
            if (secondImage == null) break missingView;
            id = 2131362434;
            ImageView thirdImage = ViewBindings.findChildViewById(view, 2131362434);
            if (thirdImage == null) break missingView;
            id = 2131362435;
            ImageView fourthImage = ViewBindings.findChildViewById(view, 2131362435);
            if (fourthImage == null) break missingView;
            id = 2131362441;
            ImageView fifthImage = ViewBindings.findChildViewById(view, 2131362441);
            if (fifthImage == null) break missingView;
            id = 2131362463;
            ImageView sixthImage = ViewBindings.findChildViewById(view, 2131362463);
            if (sixthImage == null) break missingView;
            id = 2131362472;
            ImageView seventhImage = ViewBindings.findChildViewById(view, 2131362472);
            if (seventhImage == null) break missingView;
            id = 2131362479;
            ImageView eighthImage = ViewBindings.findChildViewById(view, 2131362479);
            if (eighthImage == null) break missingView;
            id = 2131363277;
            RecyclerView recyclerView = ViewBindings.findChildViewById(view, 2131363277);
            if (recyclerView == null) break missingView;
            id = 2131363894;
            TextView firstText = ViewBindings.findChildViewById(view, 2131363894);
            if (firstText == null) break missingView;
            id = 2131363904;
            TextView secondText = ViewBindings.findChildViewById(view, 2131363904);
            if (secondText == null) break missingView;
            id = 2131363905;
            TextView thirdText = ViewBindings.findChildViewById(view, 2131363905);
            if (thirdText == null) break missingView;
            id = 2131363906;
            TextView fourthText = ViewBindings.findChildViewById(view, 2131363906);
            if (fourthText == null) break missingView;
            id = 2131363923;
            TextView fifthText = ViewBindings.findChildViewById(view, 2131363923);
            if (fifthText == null) break missingView;
            id = 2131363935;
            TextView sixthText = ViewBindings.findChildViewById(view, 2131363935);
            if (sixthText == null) break missingView;
            id = 2131363953;
            TextView seventhText = ViewBindings.findChildViewById(view, 2131363953);
            if (seventhText == null) break missingView;
            id = 2131363962;
            TextView eighthText = ViewBindings.findChildViewById(view, 2131363962);
            if (eighthText == null) break missingView;
            id = 2131364073;
            View lastView = ViewBindings.findChildViewById(view, 2131364073);
            if (lastView == null) break missingView;

            FragmentTextColorBinding binding = new FragmentTextColorBinding((ScrollView) view,
                    firstImage, colorPreview, firstGroup, secondGroup, secondImage,
                    thirdImage, fourthImage, fifthImage, sixthImage, seventhImage,
                    eighthImage, recyclerView, firstText, secondText, thirdText,
                    fourthText, fifthText, sixthText, seventhText, eighthText,
                    lastView);

            fifthImage.setOnClickListener(new FragmentClickListener(this, 0));
            fifthText.setOnClickListener(new LabelClickListener(binding, 0));

            fourthImage.setOnClickListener(new FragmentClickListener(this, 2));
            thirdText.setOnClickListener(new LabelClickListener(binding, 2));

            secondImage.setOnClickListener(new FragmentClickListener(this, 3));
            firstText.setOnClickListener(new LabelClickListener(binding, 3));

            seventhImage.setOnClickListener(new FragmentClickListener(this, 4));
            seventhText.setOnClickListener(new LabelClickListener(binding, 4));

            sixthImage.setOnClickListener(new FragmentClickListener(this, 5));
            sixthText.setOnClickListener(new LabelClickListener(binding, 5));

            getTextColorViewModel().selectedColor.observe(getViewLifecycleOwner(),
                    new LiveDataObserver(new SelectionObserver(5, binding, this), 16));

            RecyclerViews.configure(recyclerView);
            TextColorAdapter adapter = new TextColorAdapter(new FragmentStateCallback(this, 2));
            recyclerView.setAdapter(adapter);
            recyclerView.setItemAnimator(null);
            getTextColorViewModel().combinedColors.observe(getViewLifecycleOwner(),
                    new LiveDataObserver(new AdapterCallback(adapter, 23), 16));

            getTextColorViewModel().selectedColor.observe(getViewLifecycleOwner(),
                    new LiveDataObserver(new ContextCallback(4, new Ref.LongRef(), this, adapter), 16));
            getTextColorViewModel().pendingValueDistinct.observe(getViewLifecycleOwner(),
                    new SelectedColorObserver<>(adapter, binding, this));

            getViewModel().shareState.observe(getViewLifecycleOwner(),
                    new LiveDataObserver(new AdapterStateCallback(adapter, this, 0), 16));
            getViewModel().warningState.observe(getViewLifecycleOwner(),
                    new LiveDataObserver(new AdapterStateCallback(adapter, this, 1), 16));

            getTextColorViewModel().error.observe(getViewLifecycleOwner(),
                    new ErrorToastObserver<>(context, this));

            thirdImage.setOnClickListener(new BindingClickListener(this, binding, 1));
            secondText.setOnClickListener(new LabelClickListener(binding, 6));
            getViewModel().shareState.observe(getViewLifecycleOwner(),
                    new LiveDataObserver(new BindingStateCallback(binding, 1), 16));

            eighthImage.setOnClickListener(new BindingClickListener(this, binding, 0));
            eighthText.setOnClickListener(new LabelClickListener(binding, 1));
            getViewModel().shareState.observe(getViewLifecycleOwner(),
                    new LiveDataObserver(new BindingStateCallback(binding, 0), 16));

            colorPreview.setOnClickListener(new FragmentClickListener(this, 1));
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            drawable.setStroke((int) DimensionUtils2.dpToPx(context, 1.0F),
                    Color.parseColor("#DBDBDB"));
            colorPreview.setBackground(drawable);
            getViewModel().progressState.observe(getViewLifecycleOwner(),
                    new LiveDataObserver(new ColorPreviewCallback(drawable, binding, context, this, 0), 16));

            getViewModel().warningState.observe(getViewLifecycleOwner(),
                    new LiveDataObserver(new FragmentStateCallback(this, 0), 16));
            getViewModel().shareState.observe(getViewLifecycleOwner(),
                    new LiveDataObserver(new FragmentStateCallback(this, 1), 16));
            return;
        }
        ErrorReporter.nullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static final void updateSelectedColor(TextColorAdapter adapter, TextColorFragment fragment) {
        int color;
        ShareState shareState = (ShareState) fragment.getViewModel().shareState.getValue();
        if (shareState != null) {
            color = shareState.textStyle.color;
        } else {
            WarningState warningState = (WarningState) fragment.getViewModel().warningState.getValue();
            color = warningState != null ? warningState.textStyle.color : 0;
        }
        adapter.setSelectedColor(color);
    }

    public static final void syncTextColorState(TextColorFragment fragment) {
        if (fragment.getViewModel().warningState.getValue() != null) {
            if (fragment.getViewModel().shareState.getValue() == null) {
                fragment.getTextColorViewModel().selectColor(5);
                return;
            }
        }

        Integer value = (Integer) fragment.getTextColorViewModel().selectedColor.getValue();
        if (value != null && value == 5) {
            fragment.getTextColorViewModel().selectColor(0);
        }
    }
}
