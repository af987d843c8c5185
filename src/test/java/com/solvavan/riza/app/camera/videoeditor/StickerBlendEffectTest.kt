package com.solvavan.riza.app.camera.videoeditor

import android.graphics.Bitmap
import androidx.core.graphics.BlendModeCompat
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sdks.media3.effects.Media3EffectBlendEffect
import unnamed.createStickerOverlay

/**
 * The video editor's export draws a sticker layer with its blend mode through the first commit's
 * blend effects (difference, lighten): the layer is their overlay, and their shaders read the
 * frame and the overlay under the names the blend program binds.
 */
@RunWith(RobolectricTestRunner::class)
class StickerBlendEffectTest {
    @Test
    fun blendModesDrawTheLayerThroughTheBlendProgram() {
        val layer = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)
        for (mode in listOf(BlendModeCompat.DIFFERENCE, BlendModeCompat.LIGHTEN)) {
            val effect = createStickerOverlay(mode, layer) as Media3EffectBlendEffect
            assertSame(layer, effect.bitmap)
            val shader = effect.fragmentShader
            assertTrue(shader, "uTexSampler" in shader && "texture, vTextureCoord" in shader && "inputImageTexture" !in shader)
        }
    }
}
