package com.solvavan.riza.app.camera.filters

import jp.co.cyberagent.android.gpuimage.filter.GPUImageHardLightBlendFilter

/**
 * The camera frame blended with the second texture in GPUImage's HardLight blend.
 */
class CameraViewHardLightBlendFilter : CameraViewBaseFilter() {
    override fun getFragmentShader(): String =
        convertBlendShader(GPUImageHardLightBlendFilter.HARD_LIGHT_BLEND_FRAGMENT_SHADER)
}
