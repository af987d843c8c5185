/*
 * Shows a Compose crop screen for an image taken from a video and returns the edited crop to the
 * caller. createIntent stores the bitmap in a companion field and packs uri, crop settings and
 * playback position into the intent; onCreate reads them back and shows CropScreen. Confirming
 * sets an OK result with the new uri and settings, while closing finishes with no result. The
 * bitmap field is shared across instances and cleared in onDestroy.
 */
package com.solvavan.riza.app.camera.videoeditor

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.core.content.IntentCompat
import unnamed.CropSettings
import dagger.hilt.android.AndroidEntryPoint
import unnamed.setActivityContent

/**
 * Show the image crop UI screen
 */
@AndroidEntryPoint
class VideoEditorCropActivity : Hilt_VideoEditorCropActivity() {

    /**
     * Crop the [uri] with [cropSettings] confirguration and return result to caller
     */
    @Composable
    private fun CropScreen(
        uri: Uri,
        cropSettings: CropSettings?,
        position: Long,
    ) {
        VideoEditorCropScreen(
            uri = uri,
            initialCropParams = cropSettings,
            initialPositionMs = position,
            onClose = {
                finish()
            },
            modifier = Modifier.fillMaxSize()
        ) { newUri, newCropSettings ->
            setResult(
                RESULT_OK,
                Intent()
                    .setData(newUri)
                    .putExtra(INTENT_PARAM_NAME_CROPPED_CONFIG, newCropSettings)
            )
            // The result carries newUri as data and the settings under "config", the same key the
            // launch intent used.
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val uri = intent?.data
        // A null or empty uri leaves nothing to crop, so the activity finishes without content or
        // a result.
        if (uri != null && uri != Uri.EMPTY) {
            val cropSettings: CropSettings? =
                IntentCompat.getParcelableExtra(
                    intent,
                    INTENT_PARAM_NAME_CUSTOM_CONFIG,
                    CropSettings::class.java
                )

            // A missing position extra falls back to 0 ms.
            val position = intent?.getLongExtra("position", 0L) ?: 0L

            setActivityContent {
                CropScreen(uri, cropSettings, position)
            }
        } else {
            finish()
        }
    }

    /**
     * 释放位图引用
     */
    override fun onDestroy() {
        super.onDestroy()
        // Drops the static reference; getBitmap returns null until setBitmap runs again.
        cachedBitmap = null
    }

    companion object {

        private var cachedBitmap: Bitmap? = null

        fun getBitmap() = cachedBitmap

        fun setBitmap(bitmap: Bitmap?) {
            cachedBitmap = bitmap
        }

        private const val INTENT_PARAM_NAME_CUSTOM_CONFIG = "config"
        private const val INTENT_PARAM_NAME_CROPPED_CONFIG = "config"

        /**
         * 创建启动器
         *
         * @param context 上下文参数
         * @param uri 图片地址
         * @param config 截取配置
         */
        fun createIntent(
            context: Context,
            uri: Uri?,
            config: CropSettings?,
            position: Long,
            bitmap: Bitmap?
        ): Intent {
            // The bitmap goes through the companion field, not the intent, so it must be set
            // before the activity starts.
            setBitmap(bitmap)
            return Intent(context, VideoEditorCropActivity::class.java)
                .setData(uri)
                .putExtra(INTENT_PARAM_NAME_CUSTOM_CONFIG, config)
                .putExtra("position", position)
        }
    }
}
