/*
 * Callback contract with three groups: change notices for ranges added, removed, moved or updated
 * and for a whole new item list; text and clear-selection notices; and click, long-press and touch
 * handlers that receive the view, its position, the FastAdapter and the item and return a boolean.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.IItem;

import java.util.List;

public interface SelectionListener {

  void onClearSelection();

  void onTextChanged(CharSequence value);

  void onRangeRemoved(int positionStart, int itemCount);

  void onItemsChanged(List<?> elements, boolean animated);

  void onRangeMoved(int fromPosition, int toPosition);

  void onRangeAdded(int positionStart, int itemCount);

  boolean onClick(View view, int position, FastAdapter itemFinder, IItem scrollRequest);

  boolean onLongPress(View view, int position, FastAdapter itemFinder, IItem scrollRequest);

  void onRangeUpdated(int positionStart, int itemCount, Object payload);

  boolean onTouchEvent(View view, MotionEvent motionEvent, int position, FastAdapter itemFinder, IItem scrollRequest);
}
