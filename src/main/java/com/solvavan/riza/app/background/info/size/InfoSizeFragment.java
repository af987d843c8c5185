/*
 * Wires three CenteredSeekBar sliders to the activity-scoped BackgroundViewModel in both
 * directions. Each slider's listener pushes its value into the view model, and an observer on the
 * matching view model stream moves the slider back. The layout is checked view by view before
 * anything is wired, and a missing child stops setup with an exception that names it. Two further
 * observers enable or disable sliders from those same streams.
 */
package com.solvavan.riza.app.background.info.size;

import kotlin.Lazy;
import kotlin.Unit;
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

/**
 * The canvas size sliders bound to BackgroundViewModel: the canvas' scale, its ratio and its
 * border's width.
 */
public final class InfoSizeFragment extends BaseSizeFragment {
    /**
     * Scoped to the activity's ViewModelStore, so this fragment and others created the same way
     * edit one shared canvas state.
     */
    public final Lazy viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(BackgroundViewModel.class), () -> requireActivity().getViewModelStore(), () -> requireActivity().getDefaultViewModelCreationExtras(), () -> requireActivity().getDefaultViewModelProviderFactory());

    public final BackgroundViewModel getViewModel() {
        return (BackgroundViewModel) viewModel.getValue();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Holds the ID being checked at each step, so when a lookup fails the exception names
        // exactly the first child that is absent.
        int missingId = 2131361998;
        // The Barrier and the three TextViews are only checked for presence; only the three
        // sliders are kept in the binding.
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
                                    // The view handed in must be the NestedScrollView root, or
                                    // this cast fails.
                                    FragmentInfoSizeBinding binding = new FragmentInfoSizeBinding((NestedScrollView) view,
                                            brightnessSeekBar, contrastSeekBar, blurSeekBar);
                                    // The slider value goes to setCanvasScale unchanged, with no
                                    // conversion.
                                    blurSeekBar.setListener(progress -> {
                                        getViewModel().setCanvasScale(progress);
                                        return Unit.INSTANCE;
                                    });
                                    getViewModel().zoomSnapshot.observe(getViewLifecycleOwner(), scale -> binding.blurSeekBar.setProgress(scale));
                                    // The ratio slider stands for the canvas' width share, width / (width + height).
                                    getViewModel().editModeChanges.observe(getViewLifecycleOwner(), ratio -> binding.brightnessSeekBar.setProgress(ratio / (1.0f + ratio)));
                                    brightnessSeekBar.setListener(progress -> {
                                        // Inverse of the mapping above: progress 0.5 gives ratio
                                        // 1.0, and 0.8 gives 0.8 / 0.2 = 4.0, so dragging right
                                        // makes the canvas wider.
                                        getViewModel().setCanvasRatio(progress / (1.0f - progress));
                                        return Unit.INSTANCE;
                                    });
                                    // Only the border's width feeds this slider; its colour is
                                    // read by a separate observer further down.
                                    getViewModel().rotationSnapshot.observe(getViewLifecycleOwner(), border -> binding.contrastSeekBar.setProgress(border.getWidth()));
                                    contrastSeekBar.setListener(progress -> {
                                        // Progress goes to setBorderWidth directly, with no
                                        // scaling.
                                        getViewModel().setBorderWidth(progress);
                                        return Unit.INSTANCE;
                                    });
                                    // rotationSnapshot has two observers, with indexes 2 and 3,
                                    // and editModeChanges also has two.
                                    // The border width only counts while the border has a colour.
                                    getViewModel().rotationSnapshot.observe(getViewLifecycleOwner(), border -> binding.contrastSeekBar.setEnabled(border.getColor() != null));
                                    // The canvas keeps the photo's own ratio at 0, and then takes no scale.
                                    getViewModel().editModeChanges.observe(getViewLifecycleOwner(), ratio -> binding.blurSeekBar.setEnabled(ratio > 0.0f));
                                    // Returning here skips the exception below, which is reached
                                    // only when one of the lookups returned null.
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
