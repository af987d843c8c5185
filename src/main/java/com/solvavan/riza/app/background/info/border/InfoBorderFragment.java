/*
 * Builds the border options list as one FastAdapter over two adapters: a single width slider row
 * followed by paged border colours. Selecting a colour writes it to BackgroundViewModel as the
 * border colour, and deselecting it writes null. Moving the slider writes the border width. The
 * view model comes from the activity's store, so its border state is shared with other users of
 * that store. Each rotationSnapshot change rebinds every row, and the colour pages are subscribed
 * only after the view resumes.
 */
package com.solvavan.riza.app.background.info.border;

import com.mikepenz.fastadapter.AbstractAdapter;
import com.mikepenz.fastadapter.IItem;
import com.mikepenz.fastadapter.ISelectionListener;
import com.mikepenz.fastadapter.adapters.ItemAdapter;
import com.mikepenz.fastadapter.listeners.CustomEventHook;
import com.mikepenz.fastadapter.select.SelectExtension;
import com.mikepenz.fastadapter.select.SelectExtensionKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import androidx.lifecycle.LiveData;
import androidx.paging.PagedList;
import kotlin.Lazy;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Reflection;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.RecyclerView;

import com.solvavan.riza.R;
import com.solvavan.riza.app.background.VerticalMarginDecoration;
import com.solvavan.riza.app.background.databinding.LayoutOptionsRecyclerViewBinding;
import com.solvavan.riza.domain.util.LifecycleUtilsKt;
import com.solvavan.riza.app.background.color.solid.SolidColorItem;
import com.solvavan.riza.app.background.filter.CenteredSeekBar;
import com.solvavan.riza.presentation.background.BackgroundViewModel;
import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.paged.PagedModelAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedList;

import unnamed.BorderColorItem;
import unnamed.DimensionUtils2;
import unnamed.InfoBorderBaseFragment;

public final class InfoBorderFragment extends InfoBorderBaseFragment {

    /**
     * Resolved on first access through the activity's store, extras and factory, so getViewModel
     * must not run before the fragment is attached, since requireActivity throws then.
     */
    public final Lazy viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(BackgroundViewModel.class), () -> requireActivity().getViewModelStore(), () -> requireActivity().getDefaultViewModelCreationExtras(), () -> requireActivity().getDefaultViewModelProviderFactory());

    public final BackgroundViewModel getViewModel() {
        return (BackgroundViewModel) this.viewModel.getValue();
    }

    @Override // androidx.fragment.app.Fragment
    public final void onViewCreated(View view, Bundle bundle) {
        // The layout root is itself the RecyclerView, so the binding receives the same view as
        // both its root and its list.
        RecyclerView recyclerView = (RecyclerView) view;
        LayoutOptionsRecyclerViewBinding binding = new LayoutOptionsRecyclerViewBinding(recyclerView, recyclerView);

        ItemAdapter itemAdapter = new ItemAdapter();

        // Paged borders are diffed off the main thread, matched by id and compared by equality.
        // The list has no placeholders, so the placeholder function is never called.
        PagedModelAdapter borderAdapter = new PagedModelAdapter(new AsyncDifferConfig.Builder(new InfoBorderFragment$onViewCreated$itemAdapter$1()).build(), (Function1<Integer, IItem>) position -> {
            throw new IllegalStateException("no placeholders");
        }, (Function1<BorderColorItem, IItem>) model -> new SolidColorItem(model.getColorId(), model.getColor()));
        Collection adapters = (Collection) CollectionsKt.listOf(new AbstractAdapter[]{itemAdapter, borderAdapter});
        // Registers both adapters with the FastAdapter and gives each its position: the width
        // slider adapter gets 0 and the border adapter 1.
        FastAdapter fastAdapter = FastAdapter.with(adapters);
        // Single selection with deselection allowed: tapping a new colour replaces the old one,
        // and tapping the selected colour clears it.
        SelectExtension selectExtension = SelectExtensionKt.getSelectExtension(fastAdapter);
        selectExtension.setSelectable(true);
        selectExtension.setMultiSelect(false);
        selectExtension.setAllowDeselection(true);
        selectExtension.setSelectionListener((ISelectionListener) (item, selected) -> {
            // Only SolidColorItem rows change the border colour; for a deselection the listener
            // passes null, which removes the border colour.
            if (item instanceof SolidColorItem) {
                getViewModel().setBorderColor(selected ? ((SolidColorItem) item).color : null);
            }
        });
        // The slider row sets the border width.
        fastAdapter.addEventHook(new CustomEventHook() {
            @Override
            public View onBind(RecyclerView.ViewHolder viewHolder) {
                // Only the slider holder gets a view back, so attachEvent runs for that row alone
                // and can cast the holder to BorderSeekBarItem$ViewHolder.
                return viewHolder instanceof BorderSeekBarItem$ViewHolder ? viewHolder.itemView : null;
            }

            @Override
            public void attachEvent(View view, RecyclerView.ViewHolder viewHolder) {
                CenteredSeekBar seekBar = ((BorderSeekBarItem$ViewHolder) viewHolder).seekBar;
                // Seeds the slider from the current rotationSnapshot width; the snapshot must
                // already hold a value when this row's event is attached, or getWidth is called on
                // null.
                seekBar.setProgress(getViewModel().rotationSnapshot.getValue().getWidth());
                seekBar.setListener(progress -> {
                    // The reported progress becomes the border width unchanged, with none of the
                    // scaling the magnifier slider applies.
                    getViewModel().setBorderWidth(progress);
                    return Unit.INSTANCE;
                });
            }
        });

        RecyclerView list = binding.recyclerView;
        // The RecyclerView's own size does not depend on its contents, so adapter changes need no
        // relayout of the list itself; the decoration adds 2dp vertical margins around rows.
        list.setHasFixedSize(true);
        list.setAdapter(fastAdapter);
        list.addItemDecoration(new VerticalMarginDecoration((int) DimensionUtils2.dpToPx(list, 2)));
        // With no item animator, the full rebinds triggered by the snapshot observer below redraw
        // with no change animations.
        list.setItemAnimator(null);

        // The first adapter holds exactly one item, the labelled width slider, which stays before
        // every border.
        itemAdapter.set(CollectionsKt.listOf(Arrays.copyOf(new IItem[]{new BorderSeekBarItem(this.getResources().getString(R.string.background_info_border))}, 1)));

        // Any rotationSnapshot change rebinds every row of both adapters, slider included; the
        // observer stops when the view is destroyed.
        this.getViewModel().rotationSnapshot.observe(getViewLifecycleOwner(), border -> fastAdapter.notifyAdapterDataSetChanged());
        LifecycleOwner viewLifecycleOwner = this.getViewLifecycleOwner();
        // Bound to the view's lifecycle rather than the fragment's, since the view can be
        // destroyed and recreated while the fragment lives on.
        // Once resumed, the paged border colours fill the border adapter.
        LifecycleUtilsKt.runOnceOnResume(viewLifecycleOwner.getLifecycle(), () -> {
            ((LiveData<PagedList<BorderColorItem>>) (LiveData) getViewModel().getBorderColors()).observe(viewLifecycleOwner, borderAdapter::submitList);
            return Unit.INSTANCE;
        });
    }
}
