/*
 * Lets the user warp an image with a mesh editor and returns the warped copy as the activity
 * result. onCreate reads the source URI, decides the output format, and loads a fit-center bitmap
 * into the zoom layout with Glide. It then sizes meshView to that bitmap and hands it over once
 * layout has run. Compose state objects created in onCreate connect the Screen controls to
 * meshView: mode, undo/redo, radius slider and show-original. confirmSave maps meshView's vertices
 * from view coordinates back onto the full-size source, draws it with drawBitmapMesh, writes a
 * cache file and returns that file's URI.
 */
package com.solvavan.riza.app.background.imagemesh

import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.core.content.edit
import androidx.core.graphics.createBitmap
import androidx.core.net.toFile
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.solvavan.riza.app.background.databinding.ActivityImageMeshBinding
import com.otaliastudios.zoom.ZoomLayout
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref
import unnamed.DensityUtils
import unnamed.FeatureFlags
import unnamed.FileUtils
import unnamed.MathUtils
import unnamed.Screen
import unnamed.loadBitmap
import unnamed.setAppContent

@AndroidEntryPoint
class ImageMeshActivity : Hilt_ImageMeshActivity() {

    /**
     * The source image travels as the intent's data URI; onCreate finishes at once when that data
     * is missing or equals Uri.EMPTY.
     */
    companion object IntentFactory {

        /**
         * Creates an intent to start this activity.
         */
        fun create(
            context: Context,
            sourceUri: Uri,
        ): Intent {
            return Intent(context, ImageMeshActivity::class.java).setData(sourceUri)
        }
    }

    /**
     * Forwards the activity's state holders and handlers to Screen, with binding captured in each
     * lambda. Screen's flip-horizontal and flip-vertical slots carry the undo and redo state and
     * call meshView.undo and meshView.redo. The right button's selection is the negation of the
     * left one's, so exactly one mode is shown as selected.
     */
    @Composable
    private fun ComposeContent(
        confirmSave: (binding: ActivityImageMeshBinding) -> Unit,
        enterMode: (binding: ActivityImageMeshBinding, Boolean) -> Unit,
        binding: ActivityImageMeshBinding,
        radiusPercentage: MutableFloatState,
        startValue: Float,
        endValue: Float,
        onRadiusChanged: (binding: ActivityImageMeshBinding, MutableFloatState, Float, Float, Float) -> Unit,
        onRadiusCommitted: (binding: ActivityImageMeshBinding, Float, Float, MutableFloatState) -> Unit,
        onShowOriginalChanged: (binding: ActivityImageMeshBinding, Boolean) -> Unit,
        tooltipVisible: MutableState<Boolean>,
        eraserEnabled: MutableState<Boolean>,
        canUndo: MutableState<Boolean>,
        canRedo: MutableState<Boolean>,
    ) {
        Screen(
            showTooltip = isTooltipVisible(tooltipVisible),
            onHelpClick = ::finish,
            onCloseClick = { confirmSave(binding) },
            leftSelected = isEraserEnabled(eraserEnabled),
            onLeftClick = { enterMode(binding, true) },
            rightSelected = !isEraserEnabled(eraserEnabled),
            onRightClick = { enterMode(binding, false) },
            isFlippedHorizontal = isCanUndo(canUndo),
            onFlipHorizontal = binding.meshView::undo,
            isFlippedVertical = isCanRedo(canRedo),
            onFlipVertical = binding.meshView::redo,
            radius = radiusPercentage.floatValue,
            onRadiusChange = { onRadiusChanged(binding, radiusPercentage, startValue, endValue, it) },
            onRadiusChangeFinished = { onRadiusCommitted(binding, startValue, endValue, radiusPercentage) },
            onPressedChange = { onShowOriginalChanged(binding, it) },
            modifier = Modifier.fillMaxSize(),
        )
    }

    /**
     * Filled by Hilt injection during super.onCreate, so it is available in the rest of onCreate.
     */
    @Inject
    lateinit var prefs: SharedPreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.setBackgroundDrawable(null)
        // Returns before any view is inflated, so the activity closes without showing anything.
        val imageUri = intent?.data?.takeUnless { it == Uri.EMPTY } ?: run {
            finish()
            return
        }
        // For file URIs the MIME type comes from the file name's extension; for other schemes it
        // comes from the content resolver. Either source may return null.
        val extension = if (imageUri.scheme == ContentResolver.SCHEME_FILE) {
            MimeTypeMap.getSingleton().getMimeTypeFromExtension(imageUri.toFile().extension)
        } else {
            contentResolver.getType(imageUri)
        }
        // Only an exact "image/jpeg" type is saved as JPEG. Any other type, including a null one,
        // takes the WebP branch in confirmSave.
        val isWebp = extension != "image/jpeg"
        val binding = ActivityImageMeshBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, insets ->
            onApplyWindowInsets(binding, view, insets)
        }
        // Defaults to true, so the tooltip is shown until onMeshDragged has stored false.
        val tooltipVisible = mutableStateOf(prefs.getBoolean("image_mesh_show_tooltip", true))
        val eraserEnabled = mutableStateOf(true)
        val canUndo = mutableStateOf(false)
        val canRedo = mutableStateOf(false)
        // This is the slider fraction, not the radius. commitRadius interpolates it between
        // startValue and endValue. For example, 0.2 of the way from 0.2 to 0.5 gives 0.26.
        val radiusPercentage = mutableFloatStateOf(0.2f)
        val startValue = 0.2f
        val endValue = 0.5f
        // The bitmap is decoded to fit the ZoomLayout's bounds. A failed load leaves meshView
        // without a bitmap, and saving then stops at the vertex checks.
        Glide.with(binding.zoomLayout)
            .asBitmap()
            .load(imageUri)
            .fitCenter()
            .into(object : CustomViewTarget<ZoomLayout, Bitmap>(binding.zoomLayout) {
                override fun onLoadFailed(errorDrawable: Drawable?) {
                }

                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    // 让 MeshView 尺寸跟 Bitmap 一致，配合 fitCenter 则正好填满 ZoomLayout 空间
                    binding.meshView.updateLayoutParams {
                        width = resource.width
                        height = resource.height
                    }
                    // Posted so the size change just requested is laid out before meshView
                    // receives the bitmap and converts the radius to pixels.
                    binding.meshView.post {
                        applyBitmapToMesh(binding, resource, startValue, endValue, radiusPercentage)
                    }
                }

                override fun onResourceCleared(placeholder: Drawable?) {
                }
            })
        // onMeshChanged copies meshView's undo and redo availability into Compose state so the
        // buttons recompose.
        binding.meshView.setListener(object : BitmapMeshView.MeshListener {
            override fun onMeshChanged() {
                updateCanUndo(canUndo, binding.meshView.canUndo)
                updateCanRedo(canRedo, binding.meshView.canRedo)
            }

            override fun onMeshDragged() {
                // 拖动时隐藏调整半径区域
                binding.showcaseView.visibility = View.GONE
                // This check makes the state change and the preference write happen only on the
                // first drag while the tooltip is showing.
                if (isTooltipVisible(tooltipVisible)) {
                    updateTooltipVisible(tooltipVisible, false)
                    prefs.edit {
                        // The stored value is false, so the tooltip stays dismissed. The
                        // in-memory tooltip is hidden either way.
                        putBoolean("image_mesh_show_tooltip", false)
                    }
                }
            }
        })

        // A mutable flag shared by the save lambda and the coroutine it launches. It is created
        // anew on every onCreate, so a recreated activity starts unlocked.
        val confirmed = Ref.BooleanRef()
        binding.composeView.setAppContent {
            ComposeContent(
                confirmSave = { confirmSave(it, confirmed, imageUri, isWebp) },
                enterMode = { b, isEraser -> enterMode(b, eraserEnabled, isEraser) },
                binding = binding,
                radiusPercentage = radiusPercentage,
                startValue = startValue,
                endValue = endValue,
                onRadiusChanged = { b, radiusPercentage, startValue, endValue, pct ->
                    onRadiusChanged(b, radiusPercentage, startValue, endValue, pct)
                },
                onRadiusCommitted = { b, start, end, radiusPercentage ->
                    commitRadius(b, start, end, radiusPercentage)
                },
                onShowOriginalChanged = { b, showOriginal ->
                    onShowOriginalChanged(b, showOriginal)
                },
                tooltipVisible = tooltipVisible,
                eraserEnabled = eraserEnabled,
                canUndo = canUndo,
                canRedo = canRedo,
            )
        }
    }

    /**
     * 拿到 Bitmap 后：将 Bitmap 设置给 MeshView，
     * 并显示当前半径的提示区域。
     */
    private fun applyBitmapToMesh(
        binding: ActivityImageMeshBinding,
        bitmap: Bitmap,
        startValue: Float,
        endValue: Float,
        radiusPercentage: MutableFloatState,
    ) {
        // 重置 ZoomLayout 缩放到初始状态
        binding.zoomLayout.zoomTo(1f, false)

        // meshView keeps its own immutable ARGB_8888 copy instead of the bitmap Glide delivered to
        // the target.
        binding.meshView.bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false)

        // 提示用户拖动调整半径
        binding.showcaseView.apply {
            visibility = View.VISIBLE
            // The showcase's stroke width is set to the pixel diameter, that is, twice the radius
            // from scaleToRadius.
            val centerRadiusPixel = binding.meshView.scaleToRadius(
                MathUtils.lerp(startValue - 0.1f, endValue, getRadiusPercent(radiusPercentage))
            )
            setFillStrokeWidth(centerRadiusPixel * 2)
        }

    }

    /** 拖动 SeekBar 时实时预览半径变化 */
    private fun onRadiusChanged(
        binding: ActivityImageMeshBinding,
        radiusPercentage: MutableFloatState,
        startValue: Float,
        endValue: Float,
        pct: Float,
    ) {
        // The preview interpolates from startValue - 0.1 rather than from startValue. With the
        // defaults and pct = 0.2, that range runs from 0.1 to 0.5 and gives 0.18.
        setRadiusFromPercent(radiusPercentage, pct)
        binding.showcaseView.visibility = View.VISIBLE
        val pixelRadius = binding.meshView
            .scaleToRadius(MathUtils.lerp(startValue - 0.1f, endValue, pct))
        binding.showcaseView.setFillStrokeWidth(pixelRadius * 2)
    }

    /** 松手后将半径百分比应用到 MeshView */
    private fun commitRadius(
        binding: ActivityImageMeshBinding,
        startValue: Float,
        endValue: Float,
        radiusPercentage: MutableFloatState,
    ) {
        // Only this step changes the radius meshView uses. Slider moves before release affect
        // nothing but the showcase preview.
        binding.meshView.radiusPercentage =
            MathUtils.lerp(startValue, endValue, getRadiusPercent(radiusPercentage))
        // 松手后隐藏提示区域
        binding.showcaseView.visibility = View.GONE
    }

    /** 切换显示原图 / 网格视图 */
    private fun onShowOriginalChanged(binding: ActivityImageMeshBinding, show: Boolean) {
        // Driven by the press state Screen reports, so it stays true only while the control is
        // held.
        binding.meshView.showOriginal = show
    }

    private fun isTooltipVisible(
        tooltipVisible: MutableState<Boolean>
    ): Boolean = tooltipVisible.value

    private fun updateTooltipVisible(
        tooltipVisible: MutableState<Boolean>,
        value: Boolean
    ) {
        tooltipVisible.value = value
    }

    private fun isEraserEnabled(
        eraserEnabled: MutableState<Boolean>
    ): Boolean = eraserEnabled.value

    private fun updateEraserEnabled(
        eraserEnabled: MutableState<Boolean>,
        value: Boolean
    ) {
        eraserEnabled.value = value
    }

    private fun isCanUndo(
        canUndo: MutableState<Boolean>
    ): Boolean = canUndo.value

    private fun updateCanUndo(
        canUndo: MutableState<Boolean>,
        value: Boolean
    ) {
        canUndo.value = value
    }

    private fun isCanRedo(
        canRedo: MutableState<Boolean>
    ): Boolean = canRedo.value

    private fun updateCanRedo(
        canRedo: MutableState<Boolean>,
        value: Boolean
    ) {
        canRedo.value = value
    }

    private fun getRadiusPercent(
        radiusPercentage: MutableFloatState
    ): Float = radiusPercentage.floatValue

    private fun setRadiusFromPercent(
        radiusPercentage: MutableFloatState,
        pct: Float
    ) {
        radiusPercentage.floatValue = pct
    }

    private fun onApplyWindowInsets(
        binding: ActivityImageMeshBinding,
        view: View,
        compat: WindowInsetsCompat
    ): WindowInsetsCompat {
        val insets = compat.getInsets(WindowInsetsCompat.Type.statusBars())
        // Places meshView below the status bar plus a 69 dp gap. Compose content occupies that
        // area.
        binding.meshView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            topMargin = insets.top + DensityUtils.dpToPx(this@ImageMeshActivity, 69)
        }
        // The insets are returned unconsumed, so child views still receive them.
        return compat
    }

    private fun enterMode(
        binding: ActivityImageMeshBinding,
        eraserEnabled: MutableState<Boolean>,
        enabled: Boolean,
    ) {
        // The selection shown in Compose is stored as given, while meshView.isEraser receives its
        // negation.
        updateEraserEnabled(eraserEnabled, enabled)
        binding.meshView.isEraser = !enabled
    }

    private fun confirmSave(
        binding: ActivityImageMeshBinding, confirmed: Ref.BooleanRef, inputUri: Uri, isWebp: Boolean,
    ) {
        // The flag blocks a second save while one is running. It is reset when loading the
        // source fails or the output file is empty or missing.
        if (confirmed.element) return
        // Any missing piece ends the call silently, before the flag is set: no vertices, an empty
        // array, zero rows or columns, or an unmeasured view. Saving can then be tried again.
        val vertices = binding.meshView.currentVertices ?: return
        if (vertices.isEmpty()) return
        val meshWidth = binding.meshView.columns
        if (meshWidth == 0) return
        val meshHeight = binding.meshView.rows
        if (meshHeight == 0) return
        val screenWidth = binding.meshView.width.toFloat()
        if (screenWidth == 0F) return
        val screenHeight = binding.meshView.height.toFloat()
        if (screenHeight == 0F) return
        // 防止重复提交
        confirmed.element = true
        // lifecycleScope runs on the main thread and is cancelled when the activity is destroyed.
        // Only the vertex scaling is moved to Dispatchers.Default; drawing and compression stay on
        // the main thread.
        lifecycleScope.launch {
            val inputBitmap = try {
                this@ImageMeshActivity.loadBitmap(inputUri)
            } catch (e: Exception) {
                confirmed.element = false
                return@launch
            }
            // 将顶点映射回原图坐标
            withContext(Dispatchers.Default) {
                // The vertex array is rewritten in place. Those coordinates are relative to
                // meshView's size, and the full-size source may be larger.
                scaleVertices(inputBitmap, vertices, screenWidth, screenHeight)
            }
            // The output matches the source's full dimensions, not the on-screen size.
            // drawBitmapMesh expects (columns + 1) * (rows + 1) vertex pairs in the array.
            val outputBitmap = createBitmap(inputBitmap.width, inputBitmap.height)
            Canvas(outputBitmap).drawBitmapMesh(
                inputBitmap, meshWidth, meshHeight, vertices, 0, null, 0, null,
            )
            // The source is recycled once it has been drawn into the output.
            inputBitmap.recycle()
            // 保存到本地
            val outputFile = FileUtils.createCacheFile(this@ImageMeshActivity)
            outputFile.outputStream().use {
                outputBitmap.compress(
                    if (isWebp) {
                        // WEBP_LOSSY exists only from API 30; older devices use the WEBP format.
                        // Every branch uses quality 95.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            Bitmap.CompressFormat.WEBP_LOSSY
                        } else {
                            Bitmap.CompressFormat.WEBP
                        }
                    } else {
                        Bitmap.CompressFormat.JPEG
                    },
                    95,
                    it,
                )
            }
            // 成功后返回给调用者
            if (outputFile.exists() && outputFile.length() > 0) {
                setResult(
                    Activity.RESULT_OK,
                    Intent().setData(
                        Uri.fromFile(outputFile)
                    )
                )
                finish()
            } else {
                confirmed.element = false
            }
        }
    }

    /** 将顶点坐标映射到目标图片的尺寸 */
    private fun scaleVertices(
        inputBitmap: Bitmap,
        vertices: FloatArray,
        screenWidth: Float,
        screenHeight: Float,
    ) {
        // The loop treats the array as x,y pairs, so its length must be even or vertices[i + 1]
        // runs past the end. Each coordinate is divided by the view size and multiplied by the
        // bitmap size. For example, x = 540 in a 1080-wide view becomes 2000 on a 4000-wide
        // bitmap.
        val width = inputBitmap.width.toFloat()
        val height = inputBitmap.height.toFloat()
        for (i in 0..vertices.lastIndex step 2) {
            vertices[i] = vertices[i] / screenWidth * width
            vertices[i + 1] = vertices[i + 1] / screenHeight * height
        }
    }
}
