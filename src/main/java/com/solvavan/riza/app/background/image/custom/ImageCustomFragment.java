package com.solvavan.riza.app.background.image.custom;

import com.mikepenz.fastadapter.IItem;
import kotlin.Lazy;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Reflection;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.recyclerview.widget.RecyclerView;

import com.jaredrummler.android.colorpicker.ColorPanelView;
import com.jaredrummler.android.colorpicker.ColorPickerView;
import com.solvavan.riza.R;
import com.solvavan.riza.app.background.VerticalMarginDecoration;
import com.solvavan.riza.app.background.databinding.FragmentImageCustomBinding;
import com.solvavan.riza.presentation.background.BackgroundViewModel;
import com.mikepenz.fastadapter.FastAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;

import unnamed.AdapterHelper;
import unnamed.AdapterRunner;
import unnamed.AdapterUpdater;
import com.solvavan.riza.app.base.di.BaseFragment;
import unnamed.BlurOptionItem;
import unnamed.ClearColorItem;
import unnamed.ColorChangedListener;
import unnamed.ColorHolder;
import unnamed.ColorItem;
import unnamed.ColorPickerCallback;
import unnamed.ColorSelector;
import unnamed.ConfirmClickListener;
import unnamed.CustomColorItem;
import unnamed.DialogUtils;
import unnamed.DismissClickListener;
import unnamed.DimensionUtils2;
import unnamed.EventHook;
import unnamed.FactorySupplier;
import unnamed.HexFocusListener;
import unnamed.HexTextWatcher;
import unnamed.HomeViewModelFactory;
import unnamed.ImageClickListener;
import unnamed.ImagePickListener;
import unnamed.ImageResultAction;
import unnamed.ItemSection;
import unnamed.ListItem;
import unnamed.LiveDataObserverKt;
import unnamed.NoneOptionItem;
import unnamed.OwnerSupplier;
import unnamed.PickColorItem;
import unnamed.ActionHandler;
import unnamed.StoppedFlagHolder;
import unnamed.TitleItem;
import unnamed.TouchDismissListener;

/**
 * Sets up two lists. optionList holds a blur title plus blur, none and custom color options.
 * colorList holds clear, pick and custom color entries. Both lists also receive imageListData.
 */
public final class ImageCustomFragment extends BaseFragment {

    public HomeViewModelFactory adapterHolder;

    public final Lazy viewModel =
            FragmentViewModelLazyKt.createViewModelLazy(
                    this,
                    Reflection.getOrCreateKotlinClass(BackgroundViewModel.class),
                    new OwnerSupplier(this, 0),
                    new OwnerSupplier(this, 1),
                    new FactorySupplier(this));

    public final BackgroundViewModel getViewModel() {
        return (BackgroundViewModel) viewModel.getValue();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for request code 300 is handled; any other result or code is
        // ignored.
        if (requestCode == 300 && resultCode == Activity.RESULT_OK) {
            View view = getView();
            // The result can arrive when there is no view; without a view there is no list to
            // update.
            if (view == null) {
                return;
            }
            FragmentImageCustomBinding binding = FragmentImageCustomBinding.bind(view);
            FastAdapter adapter = (FastAdapter) binding.optionList.getAdapter();
            // The image result is applied first, then every custom color item is deselected below.
            AdapterRunner.run(adapter, new ImageResultAction(adapter, data, this));
            // 清除选择
            adapter = (FastAdapter) binding.optionList.getAdapter();
            int itemCount = adapter.t;
            for (int i = 0; i < itemCount; i++) {
                IItem item = adapter.b(i);
                if (item != null && item instanceof CustomColorItem) {
                    CustomColorItem colorItem = (CustomColorItem) item;
                    colorItem.selected = false;
                    // Each deselected row is refreshed at its own position; other rows are not
                    // redrawn.
                    adapter.notifyItemChanged(i);
                }
            }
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
        ItemSection sectionTitle = new ItemSection();
        ItemSection sectionOverlay = new ItemSection();
        Collection collection =
                (Collection) CollectionsKt.listOf(
                        new ItemSection[]{
                                sectionTitle,
                                sectionOverlay,
                        });

        FastAdapter adapter = new FastAdapter();
        // Sections keep their listOf order: the title section gets order 0 and the overlay section
        // gets order 1. Each order must equal the section's position in this list.
        ArrayList list = adapter.q;
        list.addAll(collection);
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ListItem item = (ListItem) list.get(i);
            item.attachTo(adapter);
            item.order = i;
        }
        adapter.a();

        // 点击列表item
        adapter.y =
                new ImageClickListener(
                        this, binding, context, adapter,
                        1
                );

        // 添加处理器，list的点击事件
        ActionHandler handler = new ActionHandler(this, 8);
        EventHook hook = new EventHook(handler);
        LinkedList eventHooks = adapter.u;
        // The hook list can be null on a new adapter, so it is created on first use.
        if (eventHooks == null) {
            eventHooks = new LinkedList();
            adapter.u = eventHooks;
        }
        eventHooks.add(hook);

        RecyclerView recyclerView = binding.optionList;
        AdapterHelper.configureList(recyclerView);
        // Item changes never resize the RecyclerView itself, so it can skip relaying out its own
        // bounds.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        TitleItem[] arrTitle = new TitleItem[1];
        arrTitle[0] = new TitleItem(getResources().getString(R.string.background_image_blur));
        sectionTitle.replaceItems(CollectionsKt.listOf(arrTitle));

        BlurOptionItem blurItem = new BlurOptionItem();
        NoneOptionItem noneItem = new NoneOptionItem();
        // The none option carries no data.
        noneItem.data = null;

        // The option order here is blur, none, custom color.
        ColorItem[] arrOverlay = new ColorItem[3];
        arrOverlay[0] = blurItem;
        arrOverlay[1] = noneItem;
        arrOverlay[2] = new CustomColorItem(getViewModel());
        sectionOverlay.setItems(CollectionsKt.listOf(arrOverlay));
        // Both overlay observers are bound to this fragment and update the same adapter. The 0 and
        // 1 arguments select which update each one does.
        LiveDataObserverKt.observe(
                this,
                getViewModel().overlayUpdates,
                new AdapterUpdater(0, adapter)
        );
        LiveDataObserverKt.observe(
                this,
                getViewModel().overlaySelection,
                new AdapterUpdater(1, adapter)
        );

        // Uses the view lifecycle owner so the observer goes away with the view. setUpCustomColors
        // registers a second observer on imageListData for its own adapter.
        getViewModel()
                .imageListData
                .observe(
                        getViewLifecycleOwner(),
                        new ImageCustomFragment$onViewCreated$$inlined$observeNonNull$1<>(adapter)
                );
    }

    private void setUpCustomColors(FragmentImageCustomBinding binding) {
        Context context = binding.root.getContext();

        // section0 holds the clear entry and section1 the pick entry. section2 holds the custom
        // colors and is refilled from customColors.
        ItemSection section0 = new ItemSection();
        ItemSection section1 = new ItemSection();
        ItemSection section2 = new ItemSection();
        Collection collection = (Collection) CollectionsKt.listOf(new ItemSection[]{section0, section1, section2});

        FastAdapter adapter = new FastAdapter();
        ArrayList items = adapter.q;
        items.addAll(collection);
        int size = items.size();
        for (int i = 0; i < size; i++) {
            ListItem item = (ListItem) items.get(i);
            item.attachTo(adapter);
            item.order = i;
        }
        adapter.a();

        ColorSelector selector = AdapterHelper.createColorSelector(adapter, getViewModel(), null);
        // Both click listeners share section2 and the same selector, so edits and selection act on
        // the same colors.
        adapter.y = new ImagePickListener(this, context, section2, selector);
        adapter.z = new ImagePickListener(context, section2, this, selector);

        RecyclerView recyclerView = binding.colorList;
        AdapterHelper.configureList(recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        // The spacing is dpToPx(2, ...), truncated to a whole number of pixels by the int cast.
        recyclerView.addItemDecoration(
                new VerticalMarginDecoration((int) DimensionUtils2.dpToPx(2, recyclerView))
        );

        section0.setItems(Collections.singletonList(new ClearColorItem()));
        // 取色按钮
        section1.setItems(Collections.singletonList(new PickColorItem()));

        LiveDataObserverKt.observe(
                this,
                getViewModel().customColors,
                new ActionHandler(section2, 9));

        getViewModel()
                .imageListData
                .observe(
                        getViewLifecycleOwner(),
                        new ImageCustomFragment$setUpCustomColors$$inlined$observeNonNull$1<>(adapter)
                );
    }

    /**
     * Opens a color dialog seeded with color. colorId, section and selector go to the callback
     * that runs on confirm.
     */
    public static final void showColorPicker(
            @NonNull Context context, ItemSection section, ImageCustomFragment fragment, ColorSelector selector, int colorId,
            int color) {
        ColorPickerCallback callback =
                new ColorPickerCallback(colorId, section, fragment, selector);

        View view = View.inflate(context, R.layout.dialog_color_picker, null);
        AlertDialog dialog = new AlertDialog.Builder(context).setView(view).show();
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background leaves only the inflated layout visible.
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }

        // holder tracks the current color, starting from the initial one; the confirm listener
        // reads it.
        ColorHolder holder = new ColorHolder(0);
        holder.color = color;

        // The same flag object is shared by the picker listener and the hex watcher.
        StoppedFlagHolder stoppedFlagHolder = new StoppedFlagHolder();
        ColorPickerView colorPicker = (ColorPickerView) DialogUtils.findViewById(dialog, R.id.colorPicker);
        // With the alpha slider hidden, the hex field shows RGB only.
        colorPicker.setAlphaSliderVisible(false);
        colorPicker.b(color, true);
        ColorPanelView oldColor = (ColorPanelView) DialogUtils.findViewById(dialog, R.id.color_old);
        oldColor.setColor(color);
        ColorPanelView newColor = (ColorPanelView) DialogUtils.findViewById(dialog, R.id.color_new);
        newColor.setColor(color);
        EditText hex = (EditText) DialogUtils.findViewById(dialog, R.id.hex);
        // Masking with 0xFFFFFF drops alpha, and %06X zero-pads to six uppercase digits. For
        // example, 0xFF3366CC gives "3366CC" and 0xFF0000FF gives "0000FF".
        String format = String.format(
                "%06X",
                Arrays.copyOf(new Object[]{Integer.valueOf(color & 16777215)}, 1)
        );
        hex.setText(format);
        View confirm = DialogUtils.findViewById(dialog, R.id.confirm);
        // Touches on the dialog root go to a listener that gets the hex field and the context.
        view.setOnTouchListener(new TouchDismissListener(0, hex, context));

        colorPicker.setOnColorChangedListener(
                new ColorChangedListener(confirm, holder, newColor, stoppedFlagHolder, hex, context)
        );

        hex.addTextChangedListener(new HexTextWatcher(hex, colorPicker, stoppedFlagHolder));
        hex.setOnFocusChangeListener(new HexFocusListener(context, hex));

        // 点击了取消,关闭颜色选择对话框
        DialogUtils.findViewById(dialog, R.id.cancel)
                .setOnClickListener(new DismissClickListener(dialog, 0));
        // 点击了确定，关闭颜色选择对话框
        confirm.setOnClickListener(
                new ConfirmClickListener(
                        0,
                        callback,
                        holder,
                        dialog
                )
        );
    }
}
