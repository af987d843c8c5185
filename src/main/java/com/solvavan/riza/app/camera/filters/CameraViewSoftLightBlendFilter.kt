package com.solvavan.riza.app.camera.filters

import jp.co.cyberagent.android.gpuimage.filter.GPUImageSoftLightBlendFilter

/**
 * The camera frame blended with the second texture in GPUImage's SoftLight blend.
 */
class CameraViewSoftLightBlendFilter : CameraViewBaseFilter() {
    override fun getFragmentShader(): String =
        convertBlendShader(GPUImageSoftLightBlendFilter.SOFT_LIGHT_BLEND_FRAGMENT_SHADER)
}
