/*
 * Immutable description of one brush style: the bitmaps stamped along a stroke, their spacing and
 * rotation, and optional arrow, text, boundary-detection scale, path animation and displacement
 * settings. The nested Text holds the string to draw, an optional typeface file path, and fill and
 * stroke colours.
 */
package unnamed

import android.graphics.Bitmap

data class BrushStyleDetailEntity(
    val id: Long,  //实体ID
    val type: Int,  //笔刷类型
    val category: Int, //在分类下的二级分类
    val bitmaps: List<Bitmap>,  //图片数据
    val spacePercent: Float = 1f, //距离占原始图片长度的比例
    val rotate: Boolean = true,   //是否随着角度旋转
    val arrow: Bitmap? = null, //渲染箭头
    val dottedArrow: Boolean = false, //是否是虚线，如果是则要按照箭头渲染
    val text: Text? = null, //文字渲染
    val boundaryDetectionScale: Float? = null, //边界检测算法的缩放大小
    val pathAnimation: Int = 0, //0表示无，1表示path动画，2表示path动画，每个线段都形成一个动画效果
    val displacement: CameraFilterDetail.Effect2.Displacement? = null,
) {
    data class Text(
        val text: String,
        val typefaceFilePath: String?,
        val color: Int,
        val strokeColor: Int
    )
}
