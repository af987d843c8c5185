package com.solvavan.riza.app.camera.filters

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorBurnBlendFilter

/**
 * The camera frame blended with the second texture in GPUImage's ColorBurn blend.
 */
class CameraViewColorBurnBlendFilter : CameraViewBaseFilter() {
    override fun getFragmentShader(): String =
        convertBlendShader(GPUImageColorBurnBlendFilter.COLOR_BURN_BLEND_FRAGMENT_SHADER)
}
