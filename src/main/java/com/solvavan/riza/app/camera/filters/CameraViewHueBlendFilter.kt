package com.solvavan.riza.app.camera.filters

import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueBlendFilter

/**
 * The camera frame blended with the second texture in GPUImage's Hue blend.
 */
class CameraViewHueBlendFilter : CameraViewBaseFilter() {
    override fun getFragmentShader(): String =
        convertBlendShader(GPUImageHueBlendFilter.HUE_BLEND_FRAGMENT_SHADER)
}
