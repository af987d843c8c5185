/*
 * Delegating node that holds an interaction source and a suspending pointer-input child whose
 * handler is built with this node. update stores a new source only when it differs by equals, then
 * resets the pointer-input handler so it is restarted.
 */
package me.saket.telephoto.zoomable.internal;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.ui.input.pointer.SuspendingPointerInputFilterKt;
import androidx.compose.ui.input.pointer.SuspendingPointerInputModifierNode;
import androidx.compose.ui.node.DelegatingNode;

import java.util.Objects;
import unnamed.PointerInputHandler;

public final class PressInteractionNode extends DelegatingNode {

  public MutableInteractionSource interactionSource = null;
  public final SuspendingPointerInputModifierNode pointerInputNode = delegate(
      SuspendingPointerInputFilterKt.SuspendingPointerInputModifierNode(new PointerInputHandler(this, 2))
  );

  public final void update(MutableInteractionSource interactionSource) {
    // An equal source, including null replaced by null, leaves the handler running untouched.
    if (!Objects.equals(this.interactionSource, interactionSource)) {
      this.interactionSource = interactionSource;
      this.pointerInputNode.resetPointerInputHandler();
    }
  }

}
