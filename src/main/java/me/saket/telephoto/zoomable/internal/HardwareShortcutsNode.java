/*
 * Turns hardware keyboard shortcuts and Alt-held mouse-wheel scrolling into zoom and pan requests
 * for a zoomable host. onKeyEvent maps the zoom keys, or Ctrl with = or -, to a ScrollEvent, and
 * maps the arrow keys to a KeyMovementEvent. onPointerEvent builds a ScrollEvent from the summed
 * wheel delta at the pointers' centroid and consumes the changes. Both paths end in
 * dispatchShortcut, which sends zoom factors to zoomCallback and dp offsets to panCallback;
 * panning happens only while isEnabled yields true.
 */
package me.saket.telephoto.zoomable.internal;

import android.view.KeyEvent;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.input.key.Key;
import androidx.compose.ui.input.key.KeyEventType;
import androidx.compose.ui.input.key.KeyEvent_androidKt;
import androidx.compose.ui.input.key.KeyInputModifierNode;
import androidx.compose.ui.input.pointer.PointerEvent;
import androidx.compose.ui.input.pointer.PointerEventPass;
import androidx.compose.ui.input.pointer.PointerEventType;
import androidx.compose.ui.input.pointer.PointerEvent_androidKt;
import androidx.compose.ui.input.pointer.PointerInputChange;
import androidx.compose.ui.node.PointerInputModifierNode;
import androidx.compose.ui.unit.Dp;
import androidx.compose.ui.unit.DpOffset;

import java.util.Collection;
import java.util.List;

import unnamed.BooleanSupplier;
import unnamed.Errors;
import unnamed.HardwareShortcutEvent;
import unnamed.KeyMovementEvent;
import unnamed.KeyboardConstants;
import unnamed.PanCallback;
import unnamed.Preconditions;
import unnamed.ScrollEvent;
import unnamed.ShaderUtils;
import unnamed.ZoomByKeyCallback;
import unnamed.ZoomConfig;
import unnamed.ZoomSettings;
import unnamed.ZoomableHost;

public final class HardwareShortcutsNode extends Modifier.Node
    implements KeyInputModifierNode, PointerInputModifierNode {

  public ZoomConfig settings;
  public ZoomableHost zoomableState;
  public final BooleanSupplier isEnabled;
  public final ZoomByKeyCallback zoomCallback;
  public final PanCallback panCallback;

  public HardwareShortcutsNode(ZoomSettings settings, ZoomableHost zoomableState) {
    this.settings = settings;
    this.zoomableState = zoomableState;
    this.isEnabled = new BooleanSupplier(this, 20);
    this.zoomCallback = new ZoomByKeyCallback(this);
    this.panCallback = new PanCallback(this, 1);
  }

  /**
   * Any shortcut type other than ScrollEvent and KeyMovementEvent is ignored, and a zoom direction
   * index other than 0 or 1 does nothing.
   */
  public final void dispatchShortcut(HardwareShortcutEvent shortcut) {
    if (shortcut instanceof ScrollEvent) {
      ScrollEvent scrollEvent = (ScrollEvent) shortcut;
      int zoomDirection = ShaderUtils.toIndex(scrollEvent.direction);
      if (zoomDirection == 0) {
        // Index 0 zooms by 1 + amount and index 1 by 1 - amount, so amount 0.3 gives factors 1.3
        // and 0.7, both anchored at the event's position.
        this.zoomCallback.invoke(scrollEvent.amount + 1.0F, Offset.box_impl(scrollEvent.position));
      } else if (zoomDirection == 1) {
        this.zoomCallback.invoke(1.0F - scrollEvent.amount, Offset.box_impl(scrollEvent.position));
      }
    } else if (shortcut instanceof KeyMovementEvent) {
      // Zooming is not gated here; only panning waits on isEnabled.
      if ((Boolean) this.isEnabled.invoke()) {
        KeyMovementEvent keyMovementEvent = (KeyMovementEvent) shortcut;
        switch (ShaderUtils.toIndex(keyMovementEvent.direction)) {
          case 0:
            // DpOffset packs x as raw float bits in the high 32 bits and y in the low 32, so index
            // 0 pans by (0, +amount).
            this.panCallback.invoke(DpOffset.box_impl(DpOffset.constructor_impl(
                ((long) Float.floatToRawIntBits(Dp.constructor_impl(0.0f)) << 32)
                | (Float.floatToRawIntBits(keyMovementEvent.amount) & 0xFFFFFFFFL)
            )));
            break;
          case 1:
            // Index 1 pans by (0, -amount); for example, amount 12 gives (0, -12) dp.
            this.panCallback.invoke(DpOffset.box_impl(DpOffset.constructor_impl(
                ((long) Float.floatToRawIntBits(Dp.constructor_impl(0.0f)) << 32)
                | (Float.floatToRawIntBits(Dp.constructor_impl(-(keyMovementEvent.amount))) & 0xFFFFFFFFL)
            )));
            break;
          case 2:
            // Index 2 pans by (+amount, 0).
            this.panCallback.invoke(DpOffset.box_impl(DpOffset.constructor_impl(
                ((long) Float.floatToRawIntBits(keyMovementEvent.amount) << 32)
                | (Float.floatToRawIntBits(Dp.constructor_impl(0.0f)) & 0xFFFFFFFFL)
            )));
            break;
          case 3:
            // Index 3 pans by (-amount, 0).
            this.panCallback.invoke(DpOffset.box_impl(DpOffset.constructor_impl(
                ((long) Float.floatToRawIntBits(Dp.constructor_impl(-(keyMovementEvent.amount))) << 32)
                | (Float.floatToRawIntBits(Dp.constructor_impl(0.0f)) & 0xFFFFFFFFL)
            )));
            break;
          default:
            Errors.unreachable();
        }
      }
    }
  }

  @Override
  public void onCancelPointerInput() {
  }

  @Override
  public boolean onKeyEvent_ZmokQxo(KeyEvent event) {
    // Only key-down is handled; key-up and other types return false, so the event keeps
    // propagating.
    if (KeyEvent_androidKt.getType_ZmokQxo(event) == KeyEventType.Companion.getKeyDown_CS__XNY()) {
      HardwareShortcutEvent shortcut;
      // Zoom-in comes from the dedicated zoom key or from Ctrl with =; without Ctrl, = falls
      // through to the arrow check and yields no shortcut.
      if (Key.equals_impl0(KeyEvent_androidKt.getKey_ZmokQxo(event), Key.Companion.getZoomIn_EK5gGoQ())
          || (Key.equals_impl0(KeyEvent_androidKt.getKey_ZmokQxo(event), Key.Companion.getEquals_EK5gGoQ())
              && KeyEvent_androidKt.isCtrlPressed_ZmokQxo(event))) {
        shortcut = new ScrollEvent(1);
      } else if (Key.equals_impl0(KeyEvent_androidKt.getKey_ZmokQxo(event), Key.Companion.getZoomOut_EK5gGoQ())
          || (Key.equals_impl0(KeyEvent_androidKt.getKey_ZmokQxo(event), Key.Companion.getMinus_EK5gGoQ())
              && KeyEvent_androidKt.isCtrlPressed_ZmokQxo(event))) {
        shortcut = new ScrollEvent(2);
      } else {
        // 1 = up, 2 = down, 3 = left, 4 = right, 0 = not an arrow key.
        int direction;
        // The key is read once and compared against each arrow key in turn.
        long keyCode = KeyEvent_androidKt.getKey_ZmokQxo(event);
        if (Key.equals_impl0(keyCode, Key.Companion.getDirectionUp_EK5gGoQ())) {
          direction = 1;
        } else {
          if (!Key.equals_impl0(keyCode, Key.Companion.getDirectionDown_EK5gGoQ())) {
            if (Key.equals_impl0(keyCode, Key.Companion.getDirectionLeft_EK5gGoQ())) {
              direction = 3;
            } else if (Key.equals_impl0(keyCode, Key.Companion.getDirectionRight_EK5gGoQ())) {
              direction = 4;
            } else {
              direction = 0;
            }
          } else {
            direction = 2;
          }
        }

        // Keys that are neither zoom nor arrow keys build no shortcut, so the method returns
        // false.
        if (direction == 0) {
          shortcut = null;
        } else {
          // Alt multiplies the step by ten; for example, a scrollStep of 50 gives 500 dp per
          // press.
          float scrollStepDp = Dp.constructor_impl(KeyboardConstants.scrollStep
              * (KeyEvent_androidKt.isAltPressed_ZmokQxo(event) ? 10.0f : 1.0f));
          shortcut = new KeyMovementEvent(direction, scrollStepDp);
        }
      }

      if (shortcut != null) {
        dispatchShortcut(shortcut);
      }
      // True marks the key as consumed, which happens exactly when a shortcut was dispatched.
      return shortcut != null;
    } else {
      return false;
    }
  }

  @Override
  public void onPointerEvent_H0pRuoY(PointerEvent event, PointerEventPass pass, long bounds) {
    // Only scroll events on the Main pass are considered; other types and passes return without
    // consuming anything.
    if (PointerEventType.equals_impl0(event.getType_7fucELk(), PointerEventType.Companion.getScroll_7fucELk())) {
      if (pass == PointerEventPass.Main) {
        Iterable changes = event.getChanges();
        int changesSize = ((Collection) changes).size();

        // If every change is already consumed, or the list is empty, the event is left alone.
        boolean anyUnconsumed = false;
        for (int idx = 0; idx < changesSize; idx++) {
          if (!((PointerInputChange) event.getChanges().get(idx)).isConsumed()) {
            anyUnconsumed = true;
            break;
          }
        }
        if (!anyUnconsumed) {
          return;
        }

        // Without Alt the delta is treated as 0, so plain wheel scrolling builds no shortcut and
        // stays unconsumed.
        float scrollY = PointerEvent_androidKt.isAltPressed_5xRPYO0(event.getKeyboardModifiers_k7X9c1A())
            ? calculateScrollDelta(event.getChanges()) : 0.0f;
        ScrollEvent scrollEvent;
        if (scrollY != 0.0f) {
          // Negative y selects direction 1 and positive y selects 2; for example, scrollY -4 gives
          // direction 1 with amount 0.4, because the magnitude is scaled by 0.1.
          int direction = (scrollY < 0.0f) ? 1 : 2;
          boolean isScrollEvent = event.getType_7fucELk() == PointerEventType.Companion.getScroll_7fucELk();
          if (!isScrollEvent) {
            Preconditions.throwIllegalState("Check failed.");
            return;
          }

          // The zoom anchor is the average pointer position.
          long centroid = calculateCentroid(event.getChanges());
          scrollEvent = new ScrollEvent(direction, centroid, Math.abs(scrollY) * 0.1f);
        } else {
          scrollEvent = null;
        }

        if (scrollEvent != null) {
          // All changes are consumed before dispatch, so later handlers see the scroll as taken.
          Iterable scrollChanges = event.getChanges();
          int scrollChangesSize = ((Collection) scrollChanges).size();

          for (int idx = 0; idx < scrollChangesSize; idx++) {
            ((PointerInputChange) event.getChanges().get(idx)).consume();
          }

          dispatchShortcut(scrollEvent);
        }
      }
    }
  }

  // Vertical component of the summed scroll deltas.
  private static float calculateScrollDelta(List<PointerInputChange> changes) {
    long total = Offset.Companion.getZero_F1C5BW0();
    int size = changes.size();
    for (int idx = 0; idx < size; idx++) {
      total = Offset.plus_MK_Hz9U(total, changes.get(idx).getScrollDelta_F1C5BW0());
    }
    // The low 32 bits of a packed Offset hold y as raw float bits; deltas of (0, 1) and (2, 3) sum
    // to (2, 4) and return 4.
    return Float.intBitsToFloat((int) (total & 0xffffffffL));
  }

  /**
   * Averages the positions of all changes; for example, (0, 0) and (10, 20) give (5, 10). An empty
   * list gives Offset.Unspecified instead of dividing by zero.
   */
  private static long calculateCentroid(List<PointerInputChange> changes) {
    long sum = Offset.Companion.getZero_F1C5BW0();
    int size = changes.size();
    float count = 0.0f;
    for (int idx = 0; idx < size; idx++) {
      sum = Offset.plus_MK_Hz9U(sum, changes.get(idx).getPosition_F1C5BW0());
      count += 1.0f;
    }
    return count == 0.0f ? Offset.Companion.getUnspecified_F1C5BW0() : Offset.div_tuRUvjQ(sum, count);
  }

  @Override
  public boolean onPreKeyEvent_ZmokQxo(KeyEvent event) {
    // Nothing is taken in the pre-key phase; shortcuts are handled only in onKeyEvent.
    return false;
  }
}
