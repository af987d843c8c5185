package com.solvavan.riza.data.data

import unnamed.g77
import unnamed.k77

/**
 * Only filterType and intensity lack defaults, so every construction must supply them. Every other
 * effect strength defaults to 0f, and every image or mode string defaults to null. The exceptions
 * are lensEffectNum and lensFilterEffectType, which default to 1 and 2, so an unset value there is
 * not zero. As a data class, equality and copy() cover all of these fields.
 */
@k77(generateAdapter = true)
data class BackgroundFilterContentData(
    @g77(name = "filterType")
    val filterType: Int,
    @g77(name = "lutImage")
    val lutImage: String? = null,
    @g77(name = "blendImage")
    val blendImage: String? = null,
    @g77(name = "blendMode")
    val blendMode: String? = null,
    @g77(name = "intensity")
    val intensity: Float,
    @g77(name = "softlight")
    val softlight: Float = 0.0f,
    @g77(name = "vignette")
    val vignette: Float = 0.0f,
    @g77(name = "exposure")
    val exposure: Float = 0.0f,
    @g77(name = "blur")
    val blur: Float = 0.0f,
    @g77(name = "smooth")
    val smooth: Float = 0.0f,
    @g77(name = "motionBlur")
    val motionBlur: Float = 0.0f,
    @g77(name = "displacementImage")
    val displacementImage: String? = null,
    @g77(name = "displacementHorizontalScale")
    val displacementHorizontalScale: Float = 0f,
    @g77(name = "displacementVerticalScale")
    val displacementVerticalScale: Float = 0f,
    @g77(name = "radialBlur")
    val radialBlur: Float = 0f,
    @g77(name = "grain")
    val grain: Float = 0f,
    @g77(name = "aberration")
    val aberration: Float = 0f,
    @g77(name = "noise")
    val noise: Float = 0f,
    @g77(name = "halftone")
    val halftone: Float = 0f,
    @g77(name = "blacksoft")
    val blacksoft: Float = 0f,
    @g77(name = "sharpness")
    val sharpness: Float = 0f,
    @g77(name = "fixedBlendImage")
    val fixedBlendImage: String? = null,
    @g77(name = "fixedBlendMode")
    val fixedBlendMode: String? = null,
    @g77(name = "bulge")
    val bulge: Float = 0f,
    @g77(name = "blendPag")
    val blendPag: String? = null,
    @g77(name = "blendPagMode")
    val blendPagMode: String? = null,
    @g77(name = "lensEffectNum")
    val lensEffectNum: Int = 1,
    @g77(name = "lensFilterEffectType")
    val lensFilterEffectType: Int = 2,
    @g77(name = "kuwahara")
    val kuwahara: Float = 0f,
    @g77(name = "emboss")
    val emboss: Float = 0f,
    @g77(name = "partialBlurImage")
    val partialBlurImage: String? = null,
    @g77(name = "partialBlurBlendImage")
    val partialBlurBlendImage: String? = null,
    @g77(name = "pixelation")
    val pixelation: Float = 0f,
    @g77(name = "exposure2")
    val exposure2: Float = 0f,
    @g77(name = "dispersion")
    val dispersion: Float = 0f,
)
