package com.solvavan.riza.app.camera.filters

import jp.co.cyberagent.android.gpuimage.filter.GPUImageLuminosityBlendFilter

/**
 * The camera frame blended with the second texture in GPUImage's Luminosity blend.
 */
class CameraViewLuminosityBlendFilter : CameraViewBaseFilter() {
    override fun getFragmentShader(): String =
        convertBlendShader(GPUImageLuminosityBlendFilter.LUMINOSITY_BLEND_FRAGMENT_SHADER)
}
