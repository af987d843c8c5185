package com.solvavan.riza.app.camera.filters

import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationBlendFilter

/**
 * The camera frame blended with the second texture in GPUImage's Saturation blend.
 */
class CameraViewSaturationBlendFilter : CameraViewBaseFilter() {
    override fun getFragmentShader(): String =
        convertBlendShader(GPUImageSaturationBlendFilter.SATURATION_BLEND_FRAGMENT_SHADER)
}
