package com.solvavan.riza.app.camera.filters

import jp.co.cyberagent.android.gpuimage.filter.GPUImageSubtractBlendFilter

/**
 * The camera frame blended with the second texture in GPUImage's Subtract blend.
 */
class CameraViewSubtractBlendFilter : CameraViewBaseFilter() {
    override fun getFragmentShader(): String =
        convertBlendShader(GPUImageSubtractBlendFilter.SUBTRACT_BLEND_FRAGMENT_SHADER)
}
