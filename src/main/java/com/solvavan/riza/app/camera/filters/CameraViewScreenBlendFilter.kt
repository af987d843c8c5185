package com.solvavan.riza.app.camera.filters

import jp.co.cyberagent.android.gpuimage.filter.GPUImageScreenBlendFilter

/**
 * The camera frame blended with the second texture in GPUImage's Screen blend.
 */
class CameraViewScreenBlendFilter : CameraViewBaseFilter() {
    override fun getFragmentShader(): String =
        convertBlendShader(GPUImageScreenBlendFilter.SCREEN_BLEND_FRAGMENT_SHADER)
}
