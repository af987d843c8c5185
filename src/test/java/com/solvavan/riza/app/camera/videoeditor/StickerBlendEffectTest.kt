package com.solvavan.riza.app.camera.videoeditor

import android.graphics.Bitmap
import androidx.core.graphics.BlendModeCompat
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sdks.media3.effects.Media3EffectBlendEffect
import unnamed.BlendModes
import unnamed.CameraFilterDetail
import unnamed.createStickerOverlay
import unnamed.toVideoEffect

/**
 * The video editor's export draws a sticker layer with its blend mode through the
 * blend effects (difference, lighten; the filters' source-over): the layer is their overlay, and their shaders read the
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

    @Test
    fun filterBlendDrawsTheMaterialSourceOver() {
        val picture = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)
        val blend = CameraFilterDetail.Effect2.Blend(
            CameraFilterDetail.Content.Static(picture), BlendModes.BlendMode2.SourceOver, 1f)
        val effect = blend.toVideoEffect(1f, null) as Media3EffectBlendEffect
        assertSame(picture, effect.bitmap)
        assertTrue(effect.fragmentShader, "mix(textureColor, textureColor2, textureColor2.a)" in effect.fragmentShader)
    }
}
