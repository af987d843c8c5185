/*
 * Modifier element that creates a PressInteractionNode and, on update, hands it a null interaction
 * source. Every instance equals every other and hashes to 0, so replacing one element with another
 * counts as no change.
 */
package me.saket.telephoto.zoomable.internal;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.node.ModifierNodeElement;

public final class PressInteractionElement extends ModifierNodeElement {
  @Override
  public Modifier.Node create() {
    return new PressInteractionNode();
  }

  @Override
  public void update(Modifier.Node node) {
    update((PressInteractionNode) node);
  }

  public void update(PressInteractionNode node) {
    node.update(null);
  }

  @Override
  public boolean equals(Object other) {
    return this == other || other instanceof PressInteractionElement;
  }

  @Override
  public int hashCode() {
    return 0;
  }

  @Override
  public String toString() {
    return "PressInteractionElement(interactionSource=null)";
  }
}
