/*
 * A color picker laid out as a label above a grid of color items. One ItemAdapter inside a
 * FastAdapter feeds the grid, and a single-select extension drives the callback. When an item
 * becomes selected, its color entry goes to onBackgroundChosen. Clicking a color item that is not
 * yet selected also calls onTextColorChosen with currentColor. Nothing is reported while callback
 * is null. Grid spacing is computed once in the constructor from the screen width, less the
 * horizontal margin on both sides.
 */
package com.solvavan.riza.app.background.text.color;

import com.mikepenz.fastadapter.IItemList;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvavan.riza.R;

import java.util.Iterator;

import com.mikepenz.fastadapter.FastAdapter;
import unnamed.ColorEntry;
import unnamed.ColorItem;
import com.mikepenz.fastadapter.IAdapter;
import com.mikepenz.fastadapter.IItem;
import com.mikepenz.fastadapter.adapters.ItemAdapter;
import com.mikepenz.fastadapter.utils.DefaultItemListImpl;
import unnamed.DimensionUtils2;
import unnamed.GridSpacing;
import unnamed.GridSpacingItemDecoration;
import unnamed.NoColorItem;
import com.mikepenz.fastadapter.ISelectionListener;
import com.mikepenz.fastadapter.select.SelectExtension;
import com.mikepenz.fastadapter.select.SelectExtensionKt;
import unnamed.TextColorTarget;

public final class TextColorList extends LinearLayout {

   public final TextView textView;
   public final FastAdapter<IItem<? extends RecyclerView.ViewHolder>> groupAdapter;
   public final ItemAdapter<IItem<? extends RecyclerView.ViewHolder>> colorAdapter;
   /**
    * Set by the owner through setCallback; while it is null, selections and clicks are dropped.
    */
   public TextColorCallback callback;
   public TextColorTarget currentColor;

   public TextColorList(Context context, AttributeSet attributeSet) {
      super(context, attributeSet);
      // Vertical, so the label sits above the list.
      this.setOrientation(LinearLayout.VERTICAL);
      inflate(context, R.layout.view_text_color_list, this);
      View findViewById = this.findViewById(R.id.textTextColorList);
      Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.textTextColorList)");
      this.textView = (TextView) findViewById;
      findViewById = this.findViewById(R.id.listTextColorList);
      Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.listTextColorList)");
      RecyclerView list = (RecyclerView) findViewById;
      this.colorAdapter = new ItemAdapter<>();
      FastAdapter adapter = new FastAdapter<>();
      adapter.addAdapter(0, this.colorAdapter);
      IItemList store = this.colorAdapter.getItemList();
      // The item list is linked back to the FastAdapter only when it is the default
      // implementation, so list edits reach the wrapping adapter.
      if (store instanceof DefaultItemListImpl) {
         ((DefaultItemListImpl) store).setFastAdapter(adapter);
      }
      this.colorAdapter.setFastAdapter(adapter);

      // every adapter gets its position as its order
      Iterator iterator = CollectionsKt.listOf(this.colorAdapter).iterator();
      int order = 0;
      while (iterator.hasNext()) {
         Object next = iterator.next();
         int nextOrder = order + 1;
         // This can only be true after the counter wraps past Integer.MAX_VALUE; with the one
         // adapter here, order is 0.
         if (order < 0) {
            CollectionsKt.throwIndexOverflow();
            throw null;
         }

         ((IAdapter) next).setOrder(order);
         order = nextOrder;
      }

      // Called after the order is set, so the FastAdapter picks up the registered sub-adapter's
      // items.
      adapter.notifyAdapterDataSetChanged();
      this.groupAdapter = adapter;
      SelectExtension selection = SelectExtensionKt.getSelectExtension(this.groupAdapter);
      selection.setSelectable(true);
      // Single-select, so choosing one color deselects the previous one, and the listener also
      // receives that deselection.
      selection.setMultiSelect(false);
      // With item update on, a row whose selection flips is re-bound and shows its new state.
      selection.setSelectWithItemUpdate(true);
      selection.setSelectionListener(new ISelectionListener<IItem<? extends RecyclerView.ViewHolder>>() {
         @Override
         public void onSelectionChanged(IItem<? extends RecyclerView.ViewHolder> item, boolean selected) {
            Intrinsics.checkNotNullParameter(item, "item");
            // Deselection events are ignored; only the newly selected item is reported.
            if (selected) {
               TextColorCallback callback = TextColorList.this.getCallback();
               if (callback != null) {
                  ColorEntry entry;
                  if (item instanceof NoColorItem) {
                     // NoColorItem has no color of its own, so a fixed ColorEntry is built here
                     // for it.
                     entry = new ColorEntry(0L, -1, null, 5);
                  } else {
                     if (!(item instanceof ColorItem)) {
                        // Only NoColorItem and ColorItem are expected in this list; any other item
                        // type throws.
                        throw new IllegalStateException();
                     }
                     entry = ((ColorItem) item).color;
                  }
                  callback.onBackgroundChosen(entry);
               }
            }
         }
      });

      // a click on a color that is not selected yet goes to onTextColorChosen and is consumed
      final class TextColorSelectAction extends Lambda implements Function4 {
         @Override
         public Object invoke(Object clickedView, Object adapterArg, Object itemArg, Object positionArg) {
            View view = (View) clickedView;
            IAdapter owner = (IAdapter) adapterArg;
            IItem item = (IItem) itemArg;
            ((Number) positionArg).intValue();
            Intrinsics.checkNotNullParameter(owner, "$noName_1");
            Intrinsics.checkNotNullParameter(item, "item");
            boolean handled;
            // The click is handled only for a ColorItem that is not already selected; everything
            // else returns false.
            if (item instanceof ColorItem && !item.isSelected()) {
               TextColorCallback callback = TextColorList.this.getCallback();
               if (callback != null) {
                  TextColorTarget target = TextColorList.this.currentColor;
                  callback.onTextColorChosen(target == null ? null : target, ((ColorItem) item).color);
               }
               handled = true;
            } else {
               handled = false;
            }
            return handled;
         }

         public TextColorSelectAction() {
            super(4);
         }
      }
      this.groupAdapter.setOnClickListener(new TextColorSelectAction());
      list.setAdapter(this.groupAdapter);
      // Screen width minus the margin twice, e.g. 1080 px wide with a 32 px margin gives 1016 px.
      int width = Resources.getSystem().getDisplayMetrics().widthPixels
            - context.getResources().getDimensionPixelSize(R.dimen.background_options_horizontal_margin) * 2;
      Context viewContext = this.getContext();
      Intrinsics.checkNotNullExpressionValue(viewContext, "context");
      // The result is used as the spacing for the grid decoration.
      int spacing = GridSpacing.compute((int) DimensionUtils2.dpToPx(viewContext, 52), 5, width, 4);
      list.addItemDecoration(new GridSpacingItemDecoration(spacing));
   }

   public final TextColorCallback getCallback() {
      return this.callback;
   }

   public final void setCallback(TextColorCallback callback) {
      this.callback = callback;
   }

   public interface TextColorCallback {
      void onBackgroundChosen(ColorEntry entry);

      void onTextColorChosen(TextColorTarget target, ColorEntry entry);
   }
}
