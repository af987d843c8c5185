/*
 * Describes a zoomable modifier for Compose. It holds the zoom state, gesture set, click callbacks
 * and interaction source, builds a ZoomableNode from them once, and later pushes changed values
 * into that same node. Compose compares each new element with the previous one through equals to
 * decide whether update runs, so equals and hashCode cover the same six fields.
 */
package unnamed

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.platform.InspectorInfo

private class ZoomableElement(
    private val state: ZoomableState,
    private val gestures: ZoomGestureSet,
    private val onClick: (suspend (Offset) -> Unit)?,
    private val onLongClick: (suspend (Offset) -> Unit)?,
    private val onDoubleClick: ModifierParams?,
    private val interactionSource: MutableInteractionSource?,
) : ModifierNodeElement<ZoomableNode>() {
    override fun create(): ZoomableNode =
        ZoomableNode(
            state = state,
            gestures = gestures,
            onClick = onClick,
            onLongClick = onLongClick,
            onDoubleClick = onDoubleClick,
            interactionSource = interactionSource,
        )

    /**
     * Pushes all current values into the existing node, so the node and its state are kept instead
     * of being rebuilt.
     */
    override fun update(node: ZoomableNode) {
        node.setParams(
            state = state,
            gestures = gestures,
            onClick = onClick,
            onLongClick = onLongClick,
            onDoubleClick = onDoubleClick,
            interactionSource = interactionSource,
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ZoomableElement) return false

        if (state != other.state) return false
        if (gestures != other.gestures) return false
        // Callbacks compare by reference, so a lambda created anew on recomposition makes the
        // elements unequal and triggers update.
        if (onClick != other.onClick) return false
        if (onLongClick != other.onLongClick) return false
        if (onDoubleClick != other.onDoubleClick) return false
        if (interactionSource != other.interactionSource) return false

        return true
    }

    override fun hashCode(): Int {
        var result = state.hashCode()
        result = 31 * result + gestures.hashCode()
        // A null callback or source contributes 0, so the hash is defined for every combination of
        // optional fields.
        result = 31 * result + (onClick?.hashCode() ?: 0)
        result = 31 * result + (onLongClick?.hashCode() ?: 0)
        result = 31 * result + (onDoubleClick?.hashCode() ?: 0)
        result = 31 * result + (interactionSource?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "ZoomableElement(state=$state, gestures=$gestures, onClick=$onClick, onLongClick=$onLongClick, " +
            "onDoubleClick=$onDoubleClick, interactionSource=$interactionSource)"

    override fun InspectorInfo.inspectableProperties() {
        // Name and properties shown for this modifier in Compose tooling such as the layout
        // inspector.
        name = "zoomable"
        properties["state"] = state
        properties["gestures"] = gestures
        properties["onClick"] = onClick
        properties["onLongClick"] = onLongClick
        properties["onDoubleClick"] = onDoubleClick
        properties["interactionSource"] = interactionSource
    }
}
