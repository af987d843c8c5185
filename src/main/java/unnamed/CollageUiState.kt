package unnamed

import android.graphics.Bitmap
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

/**
 * The collage screen: its images (originalBitmap), tab, ratio and layout, the panel shown under
 * it with the filter panel (previewSize) and the sticker panel, the filter applied to every image
 * (compressInfo) and the previews drawn with it at previewWidth of the images' size.
 */
data class CollageUiState(
    val originalBitmap: List<CollageCell>,
    val screen: CollageTab,
    val collageRatio: CollageRatio,
    val collageLayoutIndex: CollageLayoutIndex,
    val subTab: CollageSubTab,
    val previewSize: CollagePanel<CameraFilterEntity>?,
    val stickerPanel: CollagePanel<VideoEditorStickerEntity>?,
    val previewWidth: Float,
    val compressInfo: GPUImageFilter?,
    val isProcessing: Boolean,
    val onAction: (CollageAction) -> Unit,
    val previews: List<Bitmap>?
)
