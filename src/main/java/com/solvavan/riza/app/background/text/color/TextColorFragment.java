/*
 * Runs the text-colour panel. It binds the layout's views one by one and sets five group images to
 * choose a group in BackgroundTextColorViewModel. It fills a colour list and a custom colour
 * picker, and both send their choices to BackgroundViewModel.pickTextColor for the selected group.
 * Both view models come from the activity's store, so other fragments of that activity share them.
 * onResume starts a colour refresh and onPause marks the panel hidden. Changes to shareState or
 * warningState update the highlighted list colour and the selected group.
 */
package com.solvavan.riza.app.background.text.color;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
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
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.solvavan.riza.app.background.databinding.FragmentTextColorBinding;
import com.solvavan.riza.presentation.background.BackgroundTextColorViewModel;
import com.solvavan.riza.presentation.background.BackgroundViewModel;

import com.solvavan.riza.R;
import com.solvavan.riza.app.base.di.BaseFragment;
import unnamed.ColorPickerDialogs;
import unnamed.DimensionUtils2;
import unnamed.ShareState;
import unnamed.TextColorAdapter;
import unnamed.WarningState;

public final class TextColorFragment extends BaseFragment {

    /**
     * This is created on first access from the activity's store, factory and extras, so every
     * fragment of the activity that asks for BackgroundViewModel gets this same instance.
     * requireActivity throws if it is first read before the fragment is attached.
     */
    public final Lazy viewModel = FragmentViewModelLazyKt.createViewModelLazy(this,
            Reflection.getOrCreateKotlinClass(BackgroundViewModel.class),
            () -> requireActivity().getViewModelStore(),
            () -> requireActivity().getDefaultViewModelCreationExtras(),
            () -> requireActivity().getDefaultViewModelProviderFactory()
    );
    /**
     * It is set in the constructor because its store owner is itself a lazy value.
     */
    public final Lazy textColorViewModel;

    public TextColorFragment() {
        super(R.layout.fragment_text_color);
        // The colours' view model is the editor's, which gives a new text its colour.
        Function0<ViewModelStoreOwner> producer = () -> requireActivity();
        // Mode NONE does no locking. The activity is fetched on the first call from one of the
        // three lambdas below and then reused.
        Lazy<ViewModelStoreOwner> strategy = LazyKt.lazy(LazyThreadSafetyMode.NONE, producer);
        textColorViewModel = FragmentViewModelLazyKt.createViewModelLazy(this,
                Reflection.getOrCreateKotlinClass(BackgroundTextColorViewModel.class),
                () -> strategy.getValue().getViewModelStore(),
                () -> ((HasDefaultViewModelProviderFactory) strategy.getValue()).getDefaultViewModelCreationExtras(),
                () -> ((HasDefaultViewModelProviderFactory) strategy.getValue()).getDefaultViewModelProviderFactory()
        );
    }

    /**
     * The first call creates or fetches the view model, so it must come after the fragment has an
     * activity.
     */
    public final BackgroundViewModel getViewModel() {
        return (BackgroundViewModel) viewModel.getValue();
    }

    public final BackgroundTextColorViewModel getTextColorViewModel() {
        return (BackgroundTextColorViewModel) textColorViewModel.getValue();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Tells the shared view model that this panel has left the screen.
        getViewModel().isVisibleState.setValue(Boolean.FALSE);
    }

    @Override
    public final void onResume() {
        super.onResume();
        BackgroundTextColorViewModel viewModel = getTextColorViewModel();
        viewModel.getClass();
        // A refresh starts on every resume in the view model's own scope. It can outlive this
        // fragment's view and is cancelled only when the view model is cleared.
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> viewModel.refreshColors(continuation));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This context is used by the toast observer, the dp conversions and the colour picker.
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

            // The root is cast to ScrollView, so a layout with any other root type fails here with
            // a ClassCastException, not the missing-view message.
            FragmentTextColorBinding binding = new FragmentTextColorBinding((ScrollView) view,
                    firstImage, colorPreview, firstGroup, secondGroup, secondImage,
                    thirdImage, fourthImage, fifthImage, sixthImage, seventhImage,
                    eighthImage, recyclerView, firstText, secondText, thirdText,
                    fourthText, fifthText, sixthText, seventhText, eighthText,
                    lastView);

            // The group images, in the order their listeners are set: the text's colour, its
            // stroke, its background, its shadow and the fifth group; a label taps its image.
            ImageView[] groupImages = {fifthImage, fourthImage, secondImage, seventhImage, sixthImage};
            // Group indices 0 to 4 follow the order of groupImages, which the selectedColor
            // observer uses to mark the image at the same index.
            fifthImage.setOnClickListener(v -> getTextColorViewModel().selectColor(0));
            fifthText.setOnClickListener(v -> binding.fifthImage.performClick());

            fourthImage.setOnClickListener(v -> getTextColorViewModel().selectColor(1));
            thirdText.setOnClickListener(v -> binding.fourthImage.performClick());

            secondImage.setOnClickListener(v -> getTextColorViewModel().selectColor(2));
            firstText.setOnClickListener(v -> binding.secondImage.performClick());

            seventhImage.setOnClickListener(v -> getTextColorViewModel().selectColor(3));
            seventhText.setOnClickListener(v -> binding.seventhImage.performClick());

            sixthImage.setOnClickListener(v -> getTextColorViewModel().selectColor(4));
            sixthText.setOnClickListener(v -> binding.sixthImage.performClick());

            // Every observer here uses the view lifecycle owner, so it stops when the view is
            // destroyed and is added again on the next onViewCreated.
            getTextColorViewModel().selectedColor.observe(getViewLifecycleOwner(), group -> {
                // At most one image is marked. A null group, or 5 as set by syncTextColorState,
                // leaves every image unselected. For example, group 2 selects only secondImage.
                for (int i = 0; i < groupImages.length; i++) groupImages[i].setSelected(group != null && group == i);
            });

            // A picked colour goes to the selected layer's part of the selected group; a locked
            // one opens the pro page.
            TextColorAdapter adapter = new TextColorAdapter(item -> {
                // A locked item never reaches pickTextColor. The purchase source is set before
                // openPurchase is called.
                if (item.locked) {
                    getViewModel().setPurchaseSource("text_color");
                    getViewModel().openPurchase();
                } else {
                    Integer group = getTextColorViewModel().selectedColor.getValue();
                    // If no group is selected yet, the colour goes to group 0.
                    getViewModel().pickTextColor(group == null ? 0 : group, item.color);
                }
                return Unit.INSTANCE;
            });
            recyclerView.setAdapter(adapter);
            // With no item animator, list and highlight changes redraw without animation.
            recyclerView.setItemAnimator(null);
            // Each emission of combinedColors replaces the adapter's list.
            getTextColorViewModel().combinedColors.observe(getViewLifecycleOwner(), adapter::submitList);

            // The observer searches whatever list the adapter holds at that moment. A pending id
            // that arrives before its item is in the list is therefore cleared without scrolling.
            getTextColorViewModel().pendingValueDistinct.observe(getViewLifecycleOwner(),
                    new SelectedColorObserver<>(adapter, binding, this));

            // A change in either state recomputes the highlight from both, and shareState takes
            // precedence.
            getViewModel().shareState.observe(getViewLifecycleOwner(), state -> updateSelectedColor(adapter, this));
            getViewModel().warningState.observe(getViewLifecycleOwner(), state -> updateSelectedColor(adapter, this));

            getTextColorViewModel().error.observe(getViewLifecycleOwner(),
                    new ErrorToastObserver<>(context, this));

            // thirdImage and eighthImage are not in groupImages, so tapping these two labels never
            // changes the selected group.
            secondText.setOnClickListener(v -> binding.thirdImage.performClick());
            eighthText.setOnClickListener(v -> binding.eighthImage.performClick());

            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            // The ring is 1dp converted to pixels for this context and truncated to int.
            drawable.setStroke((int) DimensionUtils2.dpToPx(context, 1.0F),
                    Color.parseColor("#DBDBDB"));
            colorPreview.setBackground(drawable);
            // The preview opens the colour picker: the picked colour shows in the preview and goes
            // to the selected group's part of the text, like a listed one.
            colorPreview.setOnClickListener(v -> {
                // The picker opens on the colour last stored in progressState, or on -1 if none
                // has been stored.
                Integer shown = getViewModel().progressState.getValue();
                ColorPickerDialogs.showColorPicker(context, shown == null ? -1 : shown, color -> {
                    // Storing the colour in progressState triggers the observer below, which
                    // repaints the preview and resizes its ring.
                    getViewModel().progressState.setValue((Integer) color);
                    Integer group = getTextColorViewModel().selectedColor.getValue();
                    getViewModel().pickTextColor(group == null ? 0 : group, (Integer) color);
                    return Unit.INSTANCE;
                });
            });
            // A light colour keeps the grey ring, a dark one needs none.
            getViewModel().progressState.observe(getViewLifecycleOwner(), color -> {
                // A null is skipped, so the preview keeps its last colour.
                if (color == null) return;
                drawable.setColor(color);
                // For example, pure white has luminance 1.0 and keeps the 1dp ring, while pure
                // black has 0.0 and gets a stroke width of 0.
                drawable.setStroke(ColorUtils.calculateLuminance(color) >= 0.5 ? (int) DimensionUtils2.dpToPx(context, 1.0F) : 0,
                        Color.parseColor("#DBDBDB"));
            });

            // A change in either state runs syncTextColorState, which reads both states again
            // rather than using the value that was emitted.
            getViewModel().warningState.observe(getViewLifecycleOwner(), state -> syncTextColorState(this));
            getViewModel().shareState.observe(getViewLifecycleOwner(), state -> syncTextColorState(this));
            return;
        }
        // This line is reached only through a break above. getResourceName turns the last recorded
        // id into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * The list highlights the text colour from shareState if it is set, otherwise from
     * warningState, and otherwise 0. For example, with no shareState and a warningState whose text
     * colour is c, c is highlighted.
     */
    public static final void updateSelectedColor(TextColorAdapter adapter, TextColorFragment fragment) {
        int color;
        ShareState shareState = (ShareState) fragment.getViewModel().shareState.getValue();
        if (shareState != null) {
            color = shareState.textStyle.getColor();
        } else {
            WarningState warningState = (WarningState) fragment.getViewModel().warningState.getValue();
            color = warningState != null ? warningState.textStyle.getColor() : 0;
        }
        adapter.setSelectedColor(color);
    }

    /**
     * Group 5 has no image in groupImages. It is forced while a warning exists without a share.
     * Otherwise a leftover 5 falls back to 0 and any other group is kept. For example, a warning
     * with a null share gives 5, and a warning plus a share while at 5 gives 0.
     */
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
