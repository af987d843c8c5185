package com.solvavan.riza.app.camera.filters

import jp.co.cyberagent.android.gpuimage.filter.GPUImageLinearBurnBlendFilter

/**
 * The camera frame blended with the second texture in GPUImage's LinearBurn blend.
 */
class CameraViewLinearBurnBlendFilter : CameraViewBaseFilter() {
    override fun getFragmentShader(): String =
        convertBlendShader(GPUImageLinearBurnBlendFilter.LINEAR_BURN_BLEND_FRAGMENT_SHADER)
}
