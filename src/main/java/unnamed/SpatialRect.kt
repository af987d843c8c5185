package unnamed

import androidx.compose.ui.geometry.Rect

/**
 * 代表一个矩形区域。
 *
 * [SpatialRect] 是一个类，它具有两个 [SpatialOffset] 属性：[topLeft] 和
 * [bottomRight]，它们分别代表矩形的左上角和右下角的坐标。
 */
data class SpatialRect(
    val topLeft: SpatialOffset,
    val bottomRight: SpatialOffset,
) {
    /**
     * 从 [Rect] 类型创建 [SpatialRect] 的实例。
     *
     * @param rect 用于创建 [SpatialRect] 实例的 [Rect] 对象。
     */
    constructor(rect: Rect, context: SpatialContext) : this(
        SpatialOffset(rect.topLeft, context),
        SpatialOffset(rect.bottomRight, context),
    )

    companion object {
        // Both corners come from SpatialOffset.defaultOffset, so a new rectangle starts with the
        // same default at each corner.
        fun create(): SpatialRect {
            return SpatialRect(SpatialOffset.defaultOffset(), SpatialOffset.defaultOffset())
        }
    }
}
