/*
 * Gives blend modes two renderings: create maps each BlendMode2 to a GPUImage two-input filter,
 * while modeIndex and BLEND_FUNCTION let the app's shaders blend in GLSL. The two cover different
 * sets of modes: create handles every entry, but the shader function knows only nine formulas.
 * prepare keeps an assembled filter list drawable when it ends up empty.
 */
package unnamed

import jp.co.cyberagent.android.gpuimage.filter.GPUImageAddBlendFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageAlphaBlendFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageChromaKeyBlendFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorBlendFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorBurnBlendFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorDodgeBlendFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageDarkenBlendFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageDifferenceBlendFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageDissolveBlendFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageDivideBlendFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExclusionBlendFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHardLightBlendFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueBlendFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLightenBlendFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLinearBurnBlendFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLuminosityBlendFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageMultiplyBlendFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageNormalBlendFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageOverlayBlendFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationBlendFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageScreenBlendFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSoftLightBlendFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSourceOverBlendFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSubtractBlendFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter

/**
 * The GPUImage blend filters by the filters' blend modes, and the blend function the app's own
 * shaders share.
 */
object BlendFilters {
    /** The blend filter of [mode]; its second image is the blend image. */
    fun create(mode: BlendModes.BlendMode2): GPUImageTwoInputFilter = when (mode) {
        // The when has no else and covers every entry, so a new BlendMode2 entry will not compile
        // until it gets a filter here.
        BlendModes.BlendMode2.Difference -> GPUImageDifferenceBlendFilter()
        BlendModes.BlendMode2.SourceOver -> GPUImageSourceOverBlendFilter()
        BlendModes.BlendMode2.ColorBurn -> GPUImageColorBurnBlendFilter()
        BlendModes.BlendMode2.ColorDodge -> GPUImageColorDodgeBlendFilter()
        BlendModes.BlendMode2.Darken -> GPUImageDarkenBlendFilter()
        BlendModes.BlendMode2.Dissolve -> GPUImageDissolveBlendFilter()
        BlendModes.BlendMode2.Exclusion -> GPUImageExclusionBlendFilter()
        BlendModes.BlendMode2.HardLight -> GPUImageHardLightBlendFilter()
        BlendModes.BlendMode2.Lighten -> GPUImageLightenBlendFilter()
        BlendModes.BlendMode2.Add -> GPUImageAddBlendFilter()
        BlendModes.BlendMode2.Divide -> GPUImageDivideBlendFilter()
        BlendModes.BlendMode2.Multiply -> GPUImageMultiplyBlendFilter()
        BlendModes.BlendMode2.Overlay -> GPUImageOverlayBlendFilter()
        BlendModes.BlendMode2.Screen -> GPUImageScreenBlendFilter()
        BlendModes.BlendMode2.Alpha -> GPUImageAlphaBlendFilter()
        BlendModes.BlendMode2.Color -> GPUImageColorBlendFilter()
        BlendModes.BlendMode2.Hue -> GPUImageHueBlendFilter()
        BlendModes.BlendMode2.Saturation -> GPUImageSaturationBlendFilter()
        BlendModes.BlendMode2.Luminosity -> GPUImageLuminosityBlendFilter()
        BlendModes.BlendMode2.LinearBurn -> GPUImageLinearBurnBlendFilter()
        BlendModes.BlendMode2.SoftLight -> GPUImageSoftLightBlendFilter()
        BlendModes.BlendMode2.Subtract -> GPUImageSubtractBlendFilter()
        BlendModes.BlendMode2.ChromaKey -> GPUImageChromaKeyBlendFilter()
        BlendModes.BlendMode2.Normal -> GPUImageNormalBlendFilter()
    }

    /**
     * Makes the finished list drawable as a group: a group with no filter draws nothing, so an
     * empty list gets the plain filter that draws the photo as it is.
     */
    fun prepare(filters: MutableList<GPUImageFilter>) {
        // Changes the list in place; a non-empty list is left as it is.
        if (filters.isEmpty()) filters.add(GPUImageFilter())
    }

    /** The index [BLEND_FUNCTION] takes for [mode]; the modes it has no formula for draw normally. */
    fun modeIndex(mode: BlendModes.BlendMode2): Int = when (mode) {
        // These numbers must match the if-chain in BLEND_FUNCTION; changing one side alone draws a
        // different mode. Multiply, for example, turns base 0.5 and blend 0.4 into 0.2.
        BlendModes.BlendMode2.Multiply -> 1
        // Screen brightens: base 0.5 and blend 0.5 give 1 - 0.5 * 0.5 = 0.75.
        BlendModes.BlendMode2.Screen -> 2
        // Overlay picks its branch by the base: base 0.25 gives step 0, so with blend 0.5 the
        // result is 2 * 0.25 * 0.5 = 0.25.
        BlendModes.BlendMode2.Overlay -> 3
        // Soft light picks its branch by the blend: base 0.25 and blend 0.25 give 2 * 0.25 * 0.25
        // + 0.0625 * 0.5 = 0.15625.
        BlendModes.BlendMode2.SoftLight -> 4
        BlendModes.BlendMode2.Darken -> 5
        BlendModes.BlendMode2.Lighten -> 6
        // Add clamps at 1: base 0.7 and blend 0.6 give min(1.3, 1.0) = 1.0.
        BlendModes.BlendMode2.Add -> 7
        // Difference is symmetric: base 0.2 and blend 0.7 give 0.5, the same as with the two
        // swapped.
        BlendModes.BlendMode2.Difference -> 8
        // Subtract clamps at 0: base 0.3 and blend 0.5 give 0. Every other mode, Normal and
        // ColorBurn included, gets 0, for which blendColors returns the blend colour unchanged.
        BlendModes.BlendMode2.Subtract -> 9
        else -> 0
    }

    /** blendColors(base, blend, mode): blend laid over base by the mode of [modeIndex]. */
    const val BLEND_FUNCTION = """
vec3 blendColors(vec3 base, vec3 blend, int mode) {
    if (mode == 1) return base * blend;
    if (mode == 2) return 1.0 - (1.0 - base) * (1.0 - blend);
    if (mode == 3) return mix(2.0 * base * blend, 1.0 - 2.0 * (1.0 - base) * (1.0 - blend), step(0.5, base));
    if (mode == 4) return mix(2.0 * base * blend + base * base * (1.0 - 2.0 * blend), sqrt(base) * (2.0 * blend - 1.0) + 2.0 * base * (1.0 - blend), step(0.5, blend));
    if (mode == 5) return min(base, blend);
    if (mode == 6) return max(base, blend);
    if (mode == 7) return min(base + blend, 1.0);
    if (mode == 8) return abs(base - blend);
    if (mode == 9) return max(base - blend, 0.0);
    return blend;
}
"""
}
