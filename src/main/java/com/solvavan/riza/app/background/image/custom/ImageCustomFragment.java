/*
 * Builds the background panel's two lists and feeds the shared BackgroundViewModel from them.
 * setUpOverlay fills the option list with a blur title, blur, none and a photo-pick entry.
 * Clicking the photo-pick entry launches a picker with request code 300, and onActivityResult
 * turns the returned URI into the canvas style. setUpCustomColors fills the colour list with a
 * clear entry, a pick button and one swatch per saved colour, and showColorPicker edits that saved
 * list through a dialog.
 */
package com.solvavan.riza.app.background.image.custom;

import com.mikepenz.fastadapter.IItem;
import com.mikepenz.fastadapter.adapters.ItemAdapter;
import com.mikepenz.fastadapter.listeners.ClickEventHook;
import com.mikepenz.fastadapter.listeners.EventHook;
import com.mikepenz.fastadapter.select.SelectExtension;
import com.mikepenz.fastadapter.select.SelectExtensionKt;
import com.mikepenz.fastadapter.AbstractAdapter;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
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
import java.util.List;

import com.solvavan.riza.app.base.di.BaseFragment;
import unnamed.BlurOptionItem;
import unnamed.DimensionUtils2;
import unnamed.BackgroundOptionsKt;
import unnamed.BackgroundStyle;
import unnamed.CameraConfig;
import unnamed.ColorPickerDialogs;
import unnamed.PlaceholderColorItem;
import unnamed.SelectionItem;
import unnamed.ViewUtils;
import unnamed.LiveDataObserverKt;
import com.solvavan.riza.app.background.items.SectionTitleItem;

public final class ImageCustomFragment extends BaseFragment {

    public ImageCustomFragment() {
        super(R.layout.fragment_image_custom);
    }

    /** The intent factory, handed on by the editor that hosts the panel. */
    public CameraConfig adapterHolder;

    /**
     * Created on the first getValue. The three suppliers take the store, creation extras and
     * factory from the activity, not the fragment, so any fragment that scopes BackgroundViewModel
     * to the same activity gets this same instance.
     */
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

    /**
     * Handles only the photo picker's answer. Request code 300 is the one passed to
     * startActivityForResult in the pick hook, and any other code, or a result that is not OK, is
     * ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 300 && resultCode == Activity.RESULT_OK) {
            View view = getView();
            // The result can arrive after the view is gone. With no view there is no list to
            // update, and the URI is not applied either.
            if (view == null) {
                return;
            }
            FragmentImageCustomBinding binding = FragmentImageCustomBinding.bind(view);
            FastAdapter adapter = (FastAdapter) binding.optionList.getAdapter();
            getViewModel().overlayUpdates.setValue(data.getData());
            getViewModel().applyStyle(new BackgroundStyle.UriImage(data.getData()));
            // 清除选择
            adapter = (FastAdapter) binding.optionList.getAdapter();
            // The pick hook marked the entry selected before launching. Every PickImageItem in the
            // list is unmarked here, and its position is notified so its row redraws without the
            // mark.
            int itemCount = adapter.getItemCount();
            for (int i = 0; i < itemCount; i++) {
                IItem item = adapter.getItem(i);
                if (item != null && item instanceof PickImageItem) {
                    PickImageItem colorItem = (PickImageItem) item;
                    colorItem.selected = false;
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
        ItemAdapter sectionTitle = new ItemAdapter();
        ItemAdapter sectionOverlay = new ItemAdapter();
        Collection collection =
                (Collection) CollectionsKt.listOf(
                        new ItemAdapter[]{
                                sectionTitle,
                                sectionOverlay,
                        });

        FastAdapter adapter = new FastAdapter();
        ArrayList list = new ArrayList();
        list.addAll(collection);
        int size = list.size();
        // Each sub-adapter is given its parent and its order before addAdapters runs. The order is
        // its index, so sectionTitle's rows come before sectionOverlay's.
        for (int i = 0; i < size; i++) {
            AbstractAdapter item = (AbstractAdapter) list.get(i);
            item.setFastAdapter(adapter);
            item.setOrder(i);
        }
        adapter.addAdapters(list);

        // 点击列表item
        adapter.setOnClickListener((v, itemAdapter, item, position) -> {
            // Blur and none become the canvas background at once; the custom entry has its hook.
            if (item instanceof SelectionItem) {
                // The click is reported as handled whether or not the item carried a selection.
                getViewModel().applyStyle(((SelectionItem) item).getSelection());
            }
            return true;
        });

        // 添加处理器，list的点击事件
        // The custom entry opens the photo picker; the photo comes back to onActivityResult.
        EventHook hook = new ClickEventHook() {
            @Override
            public View onBind(RecyclerView.ViewHolder viewHolder) {
                // onBind returns the row view only for pick-entry holders, so this hook's onClick
                // fires only for that entry.
                return viewHolder instanceof PickImageItem$ViewHolder ? viewHolder.itemView : null;
            }

            @Override
            public void onClick(View v, int position, FastAdapter fastAdapter, IItem item) {
                ((PickImageItem) item).selected = true;
                startActivityForResult(adapterHolder.createPickIntent(context, false), 300);
            }
        };
        // The adapter may not have a hook list yet. In that case a fresh list holding the hook is
        // registered; otherwise the hook is appended to the existing list.
        List eventHooks = adapter.getEventHooks();
        if (eventHooks == null) {
            eventHooks = new LinkedList();
            eventHooks.add(hook);
            adapter.addEventHooks(eventHooks);
        } else {
            eventHooks.add(hook);
        }

        RecyclerView recyclerView = binding.optionList;
        BackgroundOptionsKt.setUpRecyclerView(recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        SectionTitleItem[] arrTitle = new SectionTitleItem[1];
        arrTitle[0] = new SectionTitleItem(getResources().getString(R.string.background_image_blur));
        sectionTitle.setNewList(CollectionsKt.listOf(arrTitle), false);

        BlurOptionItem blurItem = new BlurOptionItem();
        ClearImageItem noneItem = new ClearImageItem();
        noneItem.data = null;

        // Entries appear in array order: blur, none, then the photo-pick entry, which is given the
        // view model.
        IItem[] arrOverlay = new IItem[3];
        arrOverlay[0] = blurItem;
        arrOverlay[1] = noneItem;
        arrOverlay[2] = new PickImageItem(getViewModel());
        sectionOverlay.set(CollectionsKt.listOf(arrOverlay));
        // The observer is bound to the view lifecycle, so it stops when the view is destroyed.
        // Each image list it receives is submitted to this adapter, and its selection is applied.
        getViewModel()
                .imageListData
                .observe(
                        getViewLifecycleOwner(),
                        new ImageCustomFragment$onViewCreated$$inlined$observeNonNull$1<>(adapter)
                );
    }

    /**
     * Builds the colour list in three sections. Order 0 holds a clear entry, order 1 the pick
     * button, and order 2 the saved custom colours.
     */
    private void setUpCustomColors(FragmentImageCustomBinding binding) {
        Context context = binding.root.getContext();

        ItemAdapter section0 = new ItemAdapter();
        ItemAdapter section1 = new ItemAdapter();
        ItemAdapter section2 = new ItemAdapter();
        Collection collection = (Collection) CollectionsKt.listOf(new ItemAdapter[]{section0, section1, section2});

        FastAdapter adapter = new FastAdapter();
        ArrayList items = new ArrayList();
        items.addAll(collection);
        int size = items.size();
        for (int i = 0; i < size; i++) {
            AbstractAdapter item = (AbstractAdapter) items.get(i);
            item.setFastAdapter(adapter);
            item.setOrder(i);
        }
        adapter.addAdapters(items);

        // Selection is set up with the view model before the select extension is fetched.
        // showColorPicker later uses this same selector to move the selection onto an edited
        // colour.
        BackgroundOptionsKt.setUpSelection(adapter, getViewModel(), null);
        SelectExtension selector = SelectExtensionKt.getSelectExtension(adapter);
        // Both click listeners share section2 and the same selector, so edits and selection act on
        // the same colors.
        // The pick entry asks for a new colour; it is not itself selected.
        adapter.setOnPreClickListener((v, itemAdapter, item, position) -> {
            // Only the pick button has no picked style, because every saved-colour swatch gets one
            // in the customColors observer. Returning true consumes the click before the adapter's
            // usual handling, and -1 with white opens the dialog to add a new colour.
            if (item instanceof PlaceholderColorItem && ((PlaceholderColorItem) item).picked == null) {
                showColorPicker(context, section2, this, selector, -1, Color.WHITE);
                return true;
            }
            return false;
        });
        // A long press on a custom colour edits it.
        adapter.setOnLongClickListener((v, itemAdapter, item, position) -> {
            if (!(item instanceof PlaceholderColorItem) || ((PlaceholderColorItem) item).picked == null) {
                return false;
            }
            // The item's identifier is its index in customColors, so the dialog replaces that
            // entry and starts from its current colour.
            showColorPicker(context, section2, this, selector, (int) ((PlaceholderColorItem) item).getIdentifier(),
                    ((PlaceholderColorItem) item).picked.getColor());
            return true;
        });

        RecyclerView recyclerView = binding.colorList;
        BackgroundOptionsKt.setUpRecyclerView(recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(
                new VerticalMarginDecoration((int) DimensionUtils2.dpToPx(recyclerView, 2))
        );

        // The clear entry and the pick button are fixed single-item sections; only section2
        // changes with the saved colours.
        section0.set(Collections.singletonList(new ClearImageItem()));
        // 取色按钮
        section1.set(Collections.singletonList(new PlaceholderColorItem()));

        // Each change rebuilds section2 from scratch with set, so identifiers stay 0 to n-1. For
        // example, colours [red, blue] give swatches with identifiers 0 and 1.
        getViewModel().customColors.observe(
                getViewLifecycleOwner(),
                colors -> {
                    // Each custom colour is a swatch standing for it; its identifier is its index.
                    List<PlaceholderColorItem> colorItems = new ArrayList<>();
                    for (int i = 0; i < colors.size(); i++) {
                        PlaceholderColorItem colorItem = new PlaceholderColorItem();
                        colorItem.picked = new BackgroundStyle.SolidBackground(colors.get(i), true);
                        colorItem.setIdentifier(i);
                        colorItems.add(colorItem);
                    }
                    section2.set(colorItems);
                });

        // This list is driven by the same imageListData as the option list, but the data is only
        // submitted here; its selection is not applied to this adapter.
        getViewModel()
                .imageListData
                .observe(
                        getViewLifecycleOwner(),
                        new ImageCustomFragment$setUpCustomColors$$inlined$observeNonNull$1<>(adapter)
                );
    }

    /**
     * Opens a colour dialog whose picker, old and new panels, and hex field all start at color.
     * customColors must hold a list when OK is confirmed, because the callback copies it. Example:
     * with saved colours [A, B], colorId -1 gives index 2, so the result is [A, B, P]. colorId 5
     * also appends, while colorId 0 replaces A.
     */
    public static final void showColorPicker(
            @NonNull Context context, ItemAdapter section, ImageCustomFragment fragment, SelectExtension selector, int colorId,
            int color) {
        // A colorId of -1 adds the colour confirmed; another replaces the custom colour at that
        // index. The colour's swatch is then selected, which makes it the canvas background.
        Function1 callback = picked -> {
            // The list is copied, so setValue receives a new list rather than the one LiveData
            // already holds.
            List<Integer> colors = new ArrayList<>(fragment.getViewModel().customColors.getValue());
            int index = colorId >= 0 && colorId < colors.size() ? colorId : colors.size();
            if (index < colors.size()) {
                colors.set(index, (Integer) picked);
            } else {
                colors.add((Integer) picked);
            }
            // While the customColors observer is active, setValue runs it at once. It rebuilds
            // section2 with identifiers that match the new indices before the selection below
            // looks one up.
            fragment.getViewModel().customColors.setValue(colors);
            // Deselecting first means only the edited colour ends up selected. select uses the
            // adapter position of the item whose identifier equals index.
            selector.deselect();
            selector.select(section.getFastAdapter().getPosition((long) index), true, false);
            return Unit.INSTANCE;
        };

        View view = View.inflate(context, R.layout.dialog_color_picker, null);
        // show() creates the dialog's content, so the lookups by id that follow can find the
        // views.
        AlertDialog dialog = new AlertDialog.Builder(context).setView(view).show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }

        // holder starts at the initial colour and is shared by the colour-change callback and the
        // OK handler.
        Ref.IntRef holder = new Ref.IntRef();
        holder.element = color;

        Ref.BooleanRef stoppedFlagHolder = new Ref.BooleanRef();
        ColorPickerView colorPicker = (ColorPickerView) ViewUtils.requireDialogView(dialog, R.id.colorPicker);
        colorPicker.setAlphaSliderVisible(false);
        colorPicker.setColor(color, true);
        ColorPanelView oldColor = (ColorPanelView) ViewUtils.requireDialogView(dialog, R.id.color_old);
        oldColor.setColor(color);
        ColorPanelView newColor = (ColorPanelView) ViewUtils.requireDialogView(dialog, R.id.color_new);
        newColor.setColor(color);
        EditText hex = (EditText) ViewUtils.requireDialogView(dialog, R.id.hex);
        // Masking with 16777215 (0xFFFFFF) drops the alpha byte, so Color.WHITE, 0xFFFFFFFF, shows
        // as FFFFFF.
        String format = String.format(
                "%06X",
                Arrays.copyOf(new Object[]{Integer.valueOf(color & 16777215)}, 1)
        );
        hex.setText(format);
        View confirm = ViewUtils.requireDialogView(dialog, R.id.confirm);
        view.setOnTouchListener((v, event) -> ColorPickerDialogs.onTouchOutside(hex, context, v, event));

        colorPicker.setOnColorChangedListener(
                c -> ColorPickerDialogs.onColorSelected(confirm, holder, newColor, stoppedFlagHolder, hex, context, c)
        );

        // A hex typed in moves the picker to it; the flag keeps the field from being rewritten.
        hex.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only edits made while the field has focus are acted on; text that changes while
                // it lacks focus is ignored.
                if (hex.hasFocus()) {
                    try {
                        // parseColor needs six or eight hex digits after the #. Partial input such
                        // as FF0 throws and is skipped until it is complete, and FF0000 gives
                        // 0xFFFF0000.
                        int parsed = Color.parseColor("#" + s);
                        if (parsed != colorPicker.getColor()) {
                            stoppedFlagHolder.element = true;
                            colorPicker.setColor(parsed, true);
                        }
                    } catch (IllegalArgumentException e) {
                    }
                }
            }
        });
        hex.setOnFocusChangeListener((v, hasFocus) -> ColorPickerDialogs.toggleSoftInput(context, hex, v, hasFocus));

        // 点击了取消,关闭颜色选择对话框
        ViewUtils.requireDialogView(dialog, R.id.cancel)
                .setOnClickListener(v -> ColorPickerDialogs.dismissDialog(dialog, v));
        // 点击了确定，关闭颜色选择对话框
        confirm.setOnClickListener(
                v -> ColorPickerDialogs.onOkClicked(
                        callback,
                        holder,
                        dialog,
                        v
                )
        );
    }
}
