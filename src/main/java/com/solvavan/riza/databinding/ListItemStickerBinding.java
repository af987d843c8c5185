/*
 * Implements ViewBinding without holding any views; getRoot always returns null.
 */
package com.solvavan.riza.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class ListItemStickerBinding implements ViewBinding {

  @Override
  public View getRoot() {
    return null;
  }
}
