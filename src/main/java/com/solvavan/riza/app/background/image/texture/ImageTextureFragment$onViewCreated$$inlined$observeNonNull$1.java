/*
 * Converts the view model's texture categories into rows for the image adapter: a header item for
 * each category, followed by one BackgroundImageItem per entry of getColors, with ids packed by
 * ItemIds. A category whose id appears in the fragment's selectionState.textureIds is rebuilt,
 * together with all its entries, using a ProductInfo whose first flag is false and whose
 * unlockable flag is kept. Rows are collected in full before a single set call, so any exception
 * during the build keeps the old rows and shows the network error toast.
 */
package com.solvavan.riza.app.background.image.texture;

import kotlin.collections.CollectionsKt;
import android.content.Context;
import android.widget.Toast;
import com.mikepenz.fastadapter.adapters.ItemAdapter;

import androidx.lifecycle.Observer;

import com.solvavan.riza.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import unnamed.BackgroundCategoryEntity;
import unnamed.BackgroundImageItem;
import unnamed.BorderColorData;
import unnamed.CategoryHeaderItem;
import unnamed.ColorModel;
import unnamed.ItemIds;
import unnamed.ProductInfo;
import unnamed.UnlockedCategories;

public final class ImageTextureFragment$onViewCreated$$inlined$observeNonNull$1<T> implements Observer {
   /**
    * Receives the built rows; the fragment passes the second of its two item adapters, the one
    * after the blur option.
    */
   public final ItemAdapter resultHolder;
   public final ImageTextureFragment fragment;
   public final int sourceIndex;

   public ImageTextureFragment$onViewCreated$$inlined$observeNonNull$1(ItemAdapter resultHolder, ImageTextureFragment fragment, int sourceIndex) {
      this.resultHolder = resultHolder;
      this.fragment = fragment;
      this.sourceIndex = sourceIndex;
   }

   @Override
   public final void onChanged(Object data) {
      if (data != null) {
         List layerList = (List)data;

         try {
            ArrayList result = new ArrayList();
            int layerIndex = 0;

            for(Iterator layerIterator = ((Iterable)layerList).iterator(); layerIterator.hasNext(); ++layerIndex) {
               Object layerItem = layerIterator.next();
               // A negative index can only come from the int counter wrapping past
               // Integer.MAX_VALUE; throwIndexOverflow throws in that case.
               if (layerIndex < 0) {
                  CollectionsKt.throwIndexOverflow();
                  throw null;
               }

               BorderColorData layer = (BorderColorData)layerItem;
               BackgroundCategoryEntity image = layer.getCategory();
               UnlockedCategories stateField = this.fragment.selectionState;
               UnlockedCategories state = stateField;
               if (stateField == null) {
                  state = (UnlockedCategories)null;
               }

               // Membership in textureIds decides whether this category and every entry under it
               // are rebuilt; otherwise the incoming objects are kept as they are.
               boolean isSelected = state.textureIds.contains(image.getId());
               if (isSelected) {
                  image = new BackgroundCategoryEntity(image.getId(), image.getName(), new ProductInfo(false, image.getProduct().isUnlockable()));
               }

               // Ids are packed from the 1-based category position and the 1-based item position
               long layerId = ItemIds.of(layerIndex + 1, 0);
               result.add(new CategoryHeaderItem(layerId, image));
               Iterable patterns = (Iterable)layer.getColors();
               // Sizes the list from the entry count when getColors returns a Collection,
               // otherwise starts at 10.
               int capacity = CollectionsKt.collectionSizeOrDefault(patterns, 10);
               Collection items = new ArrayList(capacity);
               int elementIndex = 0;

               for(Iterator patternIterator = patterns.iterator(); patternIterator.hasNext(); ++elementIndex) {
                  Object patternItem = patternIterator.next();
                  if (elementIndex < 0) {
                     CollectionsKt.throwIndexOverflow();
                     throw null;
                  }

                  ColorModel pattern = (ColorModel)patternItem;
                  // Entries are numbered from 1 so none collides with the header's 0: the first
                  // entry of the fourth category gets ItemIds.of(4, 1), and its header gets
                  // ItemIds.of(4, 0).
                  long patternId = ItemIds.of(layerIndex + 1, elementIndex + 1);
                  if (isSelected) {
                     pattern = new ColorModel(pattern.getStyle(), new ProductInfo(false, pattern.getProductInfo().isUnlockable()));
                  }

                  // Every item receives the same value, which the fragment passes in as the 46dp
                  // size in pixels.
                  int index = this.sourceIndex;
                  items.add(new BackgroundImageItem(patternId, pattern, image, index));
               }

               result.addAll((Collection)((List)items));
            }

            // Swaps in the complete list in one call; the blur row sits in another adapter and is
            // not affected.
            this.resultHolder.set(result);
         } catch (Exception e) {
            Context context = this.fragment.requireContext();
            Toast.makeText(context, context.getResources().getText(R.string.error_network), Toast.LENGTH_SHORT).show();
         }
      }

   }
}
