package com.solvavan.riza.app.background.info.size;

import kotlin.Lazy;
import kotlin.jvm.internal.Reflection;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.viewbinding.ViewBindings;

import com.solvavan.riza.app.background.databinding.FragmentInfoSizeBinding;
import com.solvavan.riza.app.background.filter.CenteredSeekBar;
import com.solvavan.riza.presentation.background.BackgroundViewModel;

import unnamed.BaseSizeFragment;
import unnamed.ErrorReporter;
import unnamed.LiveDataObserverKt;
import unnamed.SizeChangeListener;
import unnamed.SizeFactoryProvider;
import unnamed.SizeLazyProvider;
import unnamed.SizeObserver;
import unnamed.SizeVisibilityObserver;

/**
 * Brightness, contrast and blur sliders bound to BackgroundViewModel.
 */
public final class InfoSizeFragment extends BaseSizeFragment {
    public final Lazy viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(BackgroundViewModel.class), new SizeLazyProvider(this, 0), new SizeLazyProvider(this, 1), new SizeFactoryProvider(this));

    public final BackgroundViewModel getViewModel() {
        return (BackgroundViewModel) viewModel.getValue();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // missingId always holds the id being checked, so the error names the first absent view.
        // The Barrier and the three TextViews are only checked for presence and are not kept in
        // the binding.
        int missingId = 2131361998;
        if ((Barrier) ViewBindings.findChildViewById(view, 2131361998) != null) {
            missingId = 2131363752;
            CenteredSeekBar brightnessSeekBar = (CenteredSeekBar) ViewBindings.findChildViewById(view, 2131363752);
            if (brightnessSeekBar != null) {
                missingId = 2131363753;
                CenteredSeekBar contrastSeekBar = (CenteredSeekBar) ViewBindings.findChildViewById(view, 2131363753);
                if (contrastSeekBar != null) {
                    missingId = 2131363754;
                    CenteredSeekBar blurSeekBar = (CenteredSeekBar) ViewBindings.findChildViewById(view, 2131363754);
                    if (blurSeekBar != null) {
                        missingId = 2131363899;
                        if ((TextView) ViewBindings.findChildViewById(view, 2131363899) != null) {
                            missingId = 2131363900;
                            if ((TextView) ViewBindings.findChildViewById(view, 2131363900) != null) {
                                missingId = 2131363901;
                                if ((TextView) ViewBindings.findChildViewById(view, 2131363901) != null) {
                                    // The root must be a NestedScrollView, or this cast throws.
                                    FragmentInfoSizeBinding binding = new FragmentInfoSizeBinding((NestedScrollView) view,
                                            brightnessSeekBar, contrastSeekBar, blurSeekBar);
                                    // The integer on each SizeChangeListener and SizeObserver
                                    // tells apart instances of the same class. Blur gets listener
                                    // 0, brightness 1 and contrast 2.
                                    blurSeekBar.setListener(new SizeChangeListener(this, 0));
                                    LiveDataObserverKt.observe(this, getViewModel().zoomSnapshot, new SizeObserver(binding, 0));
                                    LiveDataObserverKt.observe(this, getViewModel().editModeChanges, new SizeObserver(binding, 1));
                                    brightnessSeekBar.setListener(new SizeChangeListener(this, 1));
                                    LiveDataObserverKt.observe(this, getViewModel().rotationSnapshot, new SizeObserver(binding, 2));
                                    contrastSeekBar.setListener(new SizeChangeListener(this, 2));
                                    // rotationSnapshot has two observers, with indexes 2 and 3,
                                    // and editModeChanges also has two.
                                    LiveDataObserverKt.observe(this, getViewModel().rotationSnapshot, new SizeObserver(binding, 3));
                                    LiveDataObserverKt.observe(this, getViewModel().editModeChanges, new SizeVisibilityObserver(15, binding, this));
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a required child is missing; the message gives the resource name of
        // missingId.
        ErrorReporter.raise("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
