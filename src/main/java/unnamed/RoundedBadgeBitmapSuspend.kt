/*
 * Awaits two concurrent bitmap loads, then draws the background 1:1 into a new bitmap and, if
 * there is room, a white rounded frame around the scaled foreground. Both loads run in one
 * coroutine scope, so a failure in either one cancels the other and is rethrown.
 */
package unnamed

import com.solvavan.riza.presentation.camera.CameraViewModel

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import kotlin.math.min
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

// ============================================================
// 并行加载两张图：第一张（前景）缩放后画进第二张（背景）左上角的白边圆角框内
// size = 背景图显示时的宽度，用于把 dp 换算为背景图像素
// ============================================================
suspend fun roundedBadgeBitmapSuspend(
    size: Int,
    viewModel: CameraViewModel,
    cached: CachedResult
): Bitmap = coroutineScope {

    val def1 = async {
        BitmapLoader2.loadBitmap(
            context = viewModel.application,
            source = cached.first
        )
    }

    val def2 = async {
        BitmapLoader2.loadBitmap(
            context = viewModel.application,
            source = cached.second
        )
    }

    // awaitAll keeps argument order, so fg comes from cached.first and bg from cached.second.
    val (fg, bg) = awaitAll(def1, def2)

    // 背景图像素 / 显示宽度
    val scaleRatio = bg.width.toFloat() / size
    // 1dp 对应的背景图像素
    val dpToPx = viewModel.application.resources.displayMetrics.density * scaleRatio

    // Example: size 360, a background 1080 wide and density 3 give dpToPx 9, padPx 162, logoGapPx
    // 18 and offset 180.
    val padPx = 18f * dpToPx
    val logoGapPx = dpToPx * 2f

    // In that example, (1080 - 324) * 0.36266667 - 36 gives about 238 pixels of badge width.
    val logoWidthPx = (bg.width - padPx * 2f) * 0.36266667f - logoGapPx * 2f

    val logoHeightPx = bg.height.toFloat()

    val offset = padPx + logoGapPx

    val matrix = Matrix()
    val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG)

    val target = Bitmap.createBitmap(bg.width, bg.height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(target)

    // 放置背景
    canvas.drawBitmap(bg, matrix, paint)

    // The scale is limited by width and by the background height less the offset on both sides; a
    // 500 by 500 foreground on a background 1920 tall gives min(0.476, 3.12) = 0.476.
    val ratio = min(logoWidthPx / fg.width,
        (logoHeightPx - offset * 2f) / fg.height)
    // A background too narrow for the padding makes the ratio zero or negative, and then only the
    // background is returned.
    if (!(ratio <= 0f)) {
        // 前景图所在的圆角矩形
        val rectF = RectF(
            offset,
            offset,
            fg.width * ratio + offset,
            fg.height * ratio + offset
        )

        val innerRectF = RectF(rectF).apply {
            inset(-logoGapPx, -logoGapPx)
        }

        val innerRadius = min(dpToPx * 12f, min(innerRectF.width(), innerRectF.height()) / 2f)
        // Shrinking the radius by the gap keeps both corners concentric, so the white border stays
        // logoGapPx wide; in the example the radii are 108 and 90.
        val radius = maxOf(innerRadius - logoGapPx, 0f)

        // 白底
        val waterMarkPaint = Paint().apply {
            isAntiAlias = true
            color = Color.WHITE
        }

        canvas.drawRoundRect(innerRectF, innerRadius, innerRadius, waterMarkPaint)

        // 圆角区域内放前景图
        matrix.setScale(ratio, ratio)
        matrix.postTranslate(offset, offset)

        val shader = BitmapShader(fg, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)

        shader.setLocalMatrix(matrix)

        // The shared paint gets the shader only after the background is drawn; otherwise that
        // first draw would be filled with the foreground.
        paint.shader = shader

        canvas.drawRoundRect(rectF, radius, radius, paint)
    }
    target
}
