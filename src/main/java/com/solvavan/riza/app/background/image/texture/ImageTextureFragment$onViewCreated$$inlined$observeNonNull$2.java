/*
 * Forwards each non-null background style from the view model to applySelection on the fragment's
 * FastAdapter, so the texture list reflects the current selection; null updates are ignored.
 */
package com.solvavan.riza.app.background.image.texture;

import androidx.lifecycle.Observer;

import com.mikepenz.fastadapter.FastAdapter;

import unnamed.BackgroundOptionsKt;
import unnamed.BackgroundStyle;

public final class ImageTextureFragment$onViewCreated$$inlined$observeNonNull$2<T> implements Observer {
   public final FastAdapter adapter;

   public ImageTextureFragment$onViewCreated$$inlined$observeNonNull$2(FastAdapter adapter) {
      this.adapter = adapter;
   }

   @Override
   public final void onChanged(Object data) {
      if (data != null) {
         BackgroundStyle list = (BackgroundStyle)data;
         // Works on the whole FastAdapter, so it covers both the blur row and the texture rows.
         BackgroundOptionsKt.applySelection(this.adapter, list);
      }

   }
}
