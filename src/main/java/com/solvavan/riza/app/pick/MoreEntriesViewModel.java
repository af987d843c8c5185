/*
 * Holds a grid's saved scroll position as a first visible item index plus an offset within that
 * item.
 */
package com.solvavan.riza.app.pick;

import androidx.lifecycle.ViewModel;

public final class MoreEntriesViewModel extends ViewModel {
   public int firstVisibleItemIndex;
   public int firstVisibleItemScrollOffset;
}
