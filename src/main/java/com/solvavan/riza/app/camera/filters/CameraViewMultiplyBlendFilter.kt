package com.solvavan.riza.app.camera.filters

import jp.co.cyberagent.android.gpuimage.filter.GPUImageMultiplyBlendFilter

/**
 * The camera frame blended with the second texture in GPUImage's Multiply blend.
 */
class CameraViewMultiplyBlendFilter : CameraViewBaseFilter() {
    override fun getFragmentShader(): String =
        convertBlendShader(GPUImageMultiplyBlendFilter.MULTIPLY_BLEND_FRAGMENT_SHADER)
}
