/*
 * Static helper that builds an AccessibilityNodeInfo.SelectionPosition from a node and an offset.
 */
package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;

public abstract class SelectionPositionFactory {
    public static AccessibilityNodeInfo.SelectionPosition create(AccessibilityNodeInfo node, int offset) {
        return new AccessibilityNodeInfo.SelectionPosition(node, offset);
    }
}
