package com.solvavan.riza.app.background.image.texture;

import kotlin.collections.CollectionsKt;
import android.content.Context;

import androidx.lifecycle.Observer;

import com.solvavan.riza.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import unnamed.BackgroundCategory;
import unnamed.BackgroundImage;
import unnamed.BackgroundImageItem;
import unnamed.CategoryHeaderItem;
import unnamed.IdPacker;
import unnamed.ImageAdjustState;
import unnamed.ItemDiffs;
import unnamed.ItemListAdapter;
import unnamed.SelectionState;
import unnamed.TextureCategoryWithImages;
import unnamed.ToastHelper;

/**
 * Rebuilds the image adapter whenever the texture category list changes: one header per category,
 * followed by that category's images.
 */
public final class ImageTextureFragment$onViewCreated$$inlined$observeNonNull$1<T> implements Observer {
   public final ItemListAdapter resultHolder;
   public final ImageTextureFragment fragment;
   /**
    * Receives the item size in pixels from the fragment, not an index; it is passed unchanged to
    * every image item.
    */
   public final int sourceIndex;

   public ImageTextureFragment$onViewCreated$$inlined$observeNonNull$1(ItemListAdapter resultHolder, ImageTextureFragment fragment, int sourceIndex) {
      this.resultHolder = resultHolder;
      this.fragment = fragment;
      this.sourceIndex = sourceIndex;
   }

   @Override
   public final void onChanged(Object data) {
      // A null list is ignored and leaves the adapter as it is.
      if (data != null) {
         List layerList = (List)data;

         try {
            ArrayList result = new ArrayList();
            int layerIndex = 0;

            for(Iterator layerIterator = ((Iterable)layerList).iterator(); layerIterator.hasNext(); ++layerIndex) {
               Object layerItem = layerIterator.next();
               // An index that wraps negative past Integer.MAX_VALUE aborts the whole rebuild
               // through the catch below.
               if (layerIndex < 0) {
                  CollectionsKt.throwIndexOverflow();
                  throw null;
               }

               TextureCategoryWithImages layer = (TextureCategoryWithImages)layerItem;
               BackgroundCategory image = layer.category;
               SelectionState stateField = this.fragment.selectionState;
               SelectionState state = stateField;
               if (stateField == null) {
                  state = (SelectionState)null;
               }

               // A category whose id is in the fragment's texture id set gets itself and each of
               // its images copied with a state built by ImageAdjustState.from.
               boolean isSelected = state.textureIds.contains(image.id);
               if (isSelected) {
                  image = BackgroundCategory.copyWithState(image, ImageAdjustState.from(image.state));
               }

               // Ids are packed from the 1-based category position and the 1-based item position
               long layerId = IdPacker.pack(layerIndex + 1, 0);
               // Item position 0 is kept for the header, so its images use 1..n and never share
               // its id; e.g. the third header is pack(3, 0) and its first image pack(3, 1).
               result.add(new CategoryHeaderItem(layerId, image));
               Iterable patterns = (Iterable)layer.images;
               // The list's size when images is a Collection, otherwise 10.
               int capacity = CollectionsKt.collectionSizeOrDefault(patterns, 10);
               Collection items = new ArrayList(capacity);
               int elementIndex = 0;

               for(Iterator patternIterator = patterns.iterator(); patternIterator.hasNext(); ++elementIndex) {
                  Object patternItem = patternIterator.next();
                  if (elementIndex < 0) {
                     CollectionsKt.throwIndexOverflow();
                     throw null;
                  }

                  BackgroundImage pattern = (BackgroundImage)patternItem;
                  long patternId = IdPacker.pack(layerIndex + 1, elementIndex + 1);
                  if (isSelected) {
                     pattern = BackgroundImage.copyWithState(pattern, ImageAdjustState.from(pattern.state));
                  }

                  int index = this.sourceIndex;
                  items.add(new BackgroundImageItem(patternId, pattern, image, index));
               }

               result.addAll((Collection)((List)items));
            }

            // The image adapter is replaced only after the full list is built; the blur adapter is
            // never touched here.
            ItemDiffs.update(this.resultHolder, result);
         } catch (Exception e) {
            Context context = this.fragment.requireContext();
            int duration = ToastHelper.duration;
            ToastHelper.makeText(context, 0, context.getResources().getText(R.string.error_network)).show();
         }
      }

   }
}
