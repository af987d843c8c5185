/*
 * ViewBinding implementation that declares no bound views and returns no root view.
 */
package com.solvavan.riza.app.pro.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class ViewPro2CarouselSelectionBinding implements ViewBinding {
   @Override
   public final View getRoot() {
      // Always throws a NullPointerException.
      throw null;
   }
}
