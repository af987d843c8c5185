/*
 * Crops the source bitmap to a shape and, for some stroke styles, blurs it with the shadow color.
 * It then derives an alpha result, a soft-edged copy and a shadow with adjusted alpha. Each
 * intermediate bitmap is recycled once it is replaced, unless it is the same object being passed
 * on.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.RectF

/**
 * 取得摳圖結果後接續的渲染步驟：
 * 裁切→形狀→blur→shadow 合成。
 *
 * @param source      處理後的 bitmap
 * @param shapeType   形狀類型（.auto 走 blur mask）
 * @param rect        裁切範圍
 * @param blurrer     ShadowBlurrer
 * @param style       描邊樣式
 * @param shadowColor 陰影顏色
 * @param alpha       陰影透明度
 */
suspend fun renderShadow(
    source: Bitmap,
    shapeType: ShapeType,
    rect: RectF,
    blurrer: ShadowBlurrer,
    style: StrokeStyle,
    shadowColor: Int,
    alpha: Int,
): BlurLayerResult? {
    val kiaShape = ShapeMapper.convert(shapeType)

    val layer: Bitmap = if (shapeType == ShapeType.Auto) {
        val cropped = RenderUtils.cropToShape(source, kiaShape, rect)
        val alphaMask = blurrer.extractAlpha(cropped)
        val blurredMask = Bitmap.createBitmap(
            cropped.width, cropped.height, Bitmap.Config.ARGB_8888
        )
        if (alphaMask !== cropped) cropped.recycle()

        val processed = blurrer.processMask(alphaMask)
        // alphaMask may be cropped itself; either way it is no longer needed.
        alphaMask.recycle()
        // If mask processing fails, rendering stops and no result is returned.
        if (processed == null) return null

        // rect is read as fractions of the mask size; for example, width 200 and rect.left 0.25
        // put the left edge at x 50.
        Canvas(blurredMask).drawBitmap(
            processed, null,
            RectF(
                blurredMask.width * rect.left, blurredMask.height * rect.top,
                blurredMask.width * rect.right, blurredMask.height * rect.bottom
            ), null
        )
        blurredMask
    } else {
        RenderUtils.cropToShape(source, kiaShape, rect)
    }

    // The Auto branch always makes a new bitmap, so source is freed there; the other crop may
    // return source itself, which must stay alive.
    if (layer !== source) source.recycle()

    // Reads the alpha byte of the ARGB color; 0x80000000 gives 0x80, so the blur runs, while alpha
    // 0 leaves the layer unblurred.
    val hasShadowColor = (shadowColor shr 24 and 0xFF) > 0
    val finalLayer = when (style) {
        StrokeStyle.None -> layer
        StrokeStyle.Solid -> if (hasShadowColor) blurrer.blur(layer, shadowColor) else layer
        StrokeStyle.Dashed -> if (hasShadowColor) blurrer.blurDashed(layer, shadowColor, true) else layer
    }
    // The unblurred layer is freed only when blurring produced a new bitmap, because finalLayer is
    // still read below.
    if (finalLayer !== layer) layer.recycle()

    val result = blurrer.extractAlpha(finalLayer)
    val blurred = RenderUtils.softEdge(result)
    val shadow = BitmapUtils.withAlpha(finalLayer, alpha)

    return BlurLayerResult(
        result = result,
        blurred = blurred,
        shadow = shadow,
    )
}
