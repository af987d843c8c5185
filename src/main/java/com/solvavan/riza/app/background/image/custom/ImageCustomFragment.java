package com.solvavan.riza.app.background.image.custom;

import com.mikepenz.fastadapter.IItem;
import com.mikepenz.fastadapter.adapters.ItemAdapter;
import kotlin.Lazy;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Reflection;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.recyclerview.widget.RecyclerView;

import com.solvavan.riza.R;
import com.solvavan.riza.app.background.BackgroundActivity;
import com.solvavan.riza.app.background.VerticalMarginDecoration;
import com.solvavan.riza.app.background.databinding.FragmentImageCustomBinding;
import com.solvavan.riza.presentation.background.BackgroundViewModel;
import com.mikepenz.fastadapter.FastAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import com.solvavan.riza.app.base.di.BaseFragment;
import unnamed.BackgroundOptionsKt;
import unnamed.BackgroundStyle;
import unnamed.BlurOptionItem;
import unnamed.ColorPickerDialogs;
import unnamed.DimensionUtils2;
import unnamed.PlaceholderColorItem;
import unnamed.SelectionItem;
import unnamed.TitleItem;

/**
 * Sets up two lists. optionList holds a blur title plus blur, none and custom photo options.
 * colorList holds clear, pick and custom color entries. Both lists mark the canvas background.
 */
public final class ImageCustomFragment extends BaseFragment {

    public ImageCustomFragment() {
        super(R.layout.fragment_image_custom);
    }

    public final Lazy viewModel =
            FragmentViewModelLazyKt.createViewModelLazy(
                    this,
                    Reflection.getOrCreateKotlinClass(BackgroundViewModel.class),
                    () -> requireActivity().getViewModelStore(),
                    () -> requireActivity().getDefaultViewModelCreationExtras(),
                    () -> requireActivity().getDefaultViewModelProviderFactory());

    public final BackgroundViewModel getViewModel() {
        return (BackgroundViewModel) viewModel.getValue();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 300 is handled; any other result or code is
        // ignored.
        if (requestCode == 300 && resultCode == Activity.RESULT_OK) {
            View view = getView();
            Uri uri = data != null ? data.getData() : null;
            // The result can arrive when there is no view; without a view there is no list to
            // update.
            if (view == null || uri == null) {
                return;
            }
            FragmentImageCustomBinding binding = FragmentImageCustomBinding.bind(view);
            FastAdapter adapter = (FastAdapter) binding.optionList.getAdapter();
            // The picked photo goes on the custom photo entry and becomes the canvas background.
            int itemCount = adapter.getItemCount();
            for (int i = 0; i < itemCount; i++) {
                IItem item = adapter.getItem(i);
                if (item instanceof PickImageItem) {
                    ((PickImageItem) item).uri = uri;
                    adapter.notifyItemChanged(i);
                }
            }
            getViewModel().applyStyle(new BackgroundStyle.UriImage(uri));
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Context context = view.getContext();
        FragmentImageCustomBinding binding = FragmentImageCustomBinding.bind(view);

        setUpOverlay(context, binding);
        setUpCustomColors(binding);
    }

    private void setUpOverlay(Context context, FragmentImageCustomBinding binding) {
        ItemAdapter sectionTitle = new ItemAdapter();
        ItemAdapter sectionOverlay = new ItemAdapter();
        Collection collection = (Collection) CollectionsKt.listOf(new ItemAdapter[]{sectionTitle, sectionOverlay});

        // Sections keep their listOf order: the title section gets order 0 and the overlay section
        // gets order 1.
        FastAdapter adapter = FastAdapter.with(collection);
        BackgroundOptionsKt.setUpSelection(adapter, getViewModel(), null);

        // 点击列表item: the custom photo entry opens the picker; the photo picked is applied when
        // it comes back.
        adapter.setOnPreClickListener((v, itemAdapter, item, position) -> {
            if (item instanceof PickImageItem) {
                BackgroundActivity activity = (BackgroundActivity) requireActivity();
                startActivityForResult(activity.getIntentFactory().createPickIntent(context, false), 300);
                return true;
            }
            return false;
        });

        RecyclerView recyclerView = binding.optionList;
        BackgroundOptionsKt.setUpRecyclerView(recyclerView);
        // Item changes never resize the RecyclerView itself, so it can skip relaying out its own
        // bounds.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        sectionTitle.set(Collections.singletonList(new TitleItem(getResources().getString(R.string.background_image_blur))));

        BlurOptionItem blurItem = new BlurOptionItem(getResources().getString(R.string.background_image_blur));
        ClearImageItem noneItem = new ClearImageItem();
        // The none option carries no data.
        noneItem.data = null;

        // The option order here is blur, none, custom photo.
        SelectionItem[] arrOverlay = new SelectionItem[3];
        arrOverlay[0] = blurItem;
        arrOverlay[1] = noneItem;
        arrOverlay[2] = new PickImageItem();
        sectionOverlay.set(CollectionsKt.listOf(arrOverlay));

        // Uses the view lifecycle owner so the observer goes away with the view.
        getViewModel().colorSelection.observe(getViewLifecycleOwner(), selection -> BackgroundOptionsKt.applySelection(adapter, selection));
    }

    private void setUpCustomColors(FragmentImageCustomBinding binding) {
        Context context = binding.root.getContext();

        // section0 holds the clear entry and section1 the pick entry. section2 holds the custom
        // colors and is refilled from customColors.
        ItemAdapter section0 = new ItemAdapter();
        ItemAdapter section1 = new ItemAdapter();
        ItemAdapter section2 = new ItemAdapter();
        Collection collection = (Collection) CollectionsKt.listOf(new ItemAdapter[]{section0, section1, section2});

        FastAdapter adapter = FastAdapter.with(collection);
        BackgroundOptionsKt.setUpSelection(adapter, getViewModel(), null);
        // The pick entry asks for a new colour, which joins the custom colors and is applied.
        adapter.setOnPreClickListener((v, itemAdapter, item, position) -> {
            if (item instanceof PlaceholderColorItem && ((PlaceholderColorItem) item).picked == null) {
                showColorPicker(context, -1, color -> {
                    List<Integer> colors = new ArrayList<>(getViewModel().customColors.getValue());
                    colors.add(color);
                    getViewModel().customColors.setValue(colors);
                    getViewModel().applyStyle(new BackgroundStyle.SolidBackground(color, true));
                });
                return true;
            }
            return false;
        });
        // A long press on a custom colour edits it; the edited colour is applied.
        adapter.setOnLongClickListener((v, itemAdapter, item, position) -> {
            if (!(item instanceof PlaceholderColorItem) || ((PlaceholderColorItem) item).picked == null) {
                return false;
            }
            int old = ((PlaceholderColorItem) item).picked.getColor();
            showColorPicker(context, old, color -> {
                List<Integer> colors = new ArrayList<>(getViewModel().customColors.getValue());
                int index = colors.indexOf(old);
                if (index >= 0) {
                    colors.set(index, color);
                }
                getViewModel().customColors.setValue(colors);
                getViewModel().applyStyle(new BackgroundStyle.SolidBackground(color, true));
            });
            return true;
        });

        RecyclerView recyclerView = binding.colorList;
        BackgroundOptionsKt.setUpRecyclerView(recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        // The spacing is dpToPx(2, ...), truncated to a whole number of pixels by the int cast.
        recyclerView.addItemDecoration(
                new VerticalMarginDecoration((int) DimensionUtils2.dpToPx(recyclerView, 2))
        );

        section0.set(Collections.singletonList(new ClearImageItem()));
        // 取色按钮
        section1.set(Collections.singletonList(new PlaceholderColorItem()));

        getViewModel().customColors.observe(getViewLifecycleOwner(), colors -> {
            List<PlaceholderColorItem> items = new ArrayList<>();
            for (int i = 0; i < colors.size(); i++) {
                PlaceholderColorItem item = new PlaceholderColorItem();
                item.picked = new BackgroundStyle.SolidBackground(colors.get(i), true);
                item.setIdentifier(i);
                items.add(item);
            }
            section2.set(items);
            BackgroundOptionsKt.applySelection(adapter, getViewModel().colorSelection.getValue());
        });
        getViewModel().colorSelection.observe(getViewLifecycleOwner(), selection -> BackgroundOptionsKt.applySelection(adapter, selection));
    }

    /**
     * Opens a color dialog seeded with color; onPicked gets the colour confirmed.
     */
    public static final void showColorPicker(@NonNull Context context, int color, java.util.function.IntConsumer onPicked) {
        ColorPickerDialogs.showColorPicker(context, color, picked -> {
            onPicked.accept((Integer) picked);
            return Unit.INSTANCE;
        });
    }
}
