package unnamed

import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter

/**
 * The base of the app's filters that draw a second image over the photo (EyeEnhanceFilter's eye
 * mask, HairBlendFilter's colour, RadialBlurFilter): GPUImage's two-input filter.
 */
typealias EffectContent = GPUImageTwoInputFilter
