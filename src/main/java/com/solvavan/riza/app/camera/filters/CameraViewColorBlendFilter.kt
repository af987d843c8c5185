package com.solvavan.riza.app.camera.filters

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorBlendFilter

/**
 * The camera frame blended with the second texture in GPUImage's Color blend.
 */
class CameraViewColorBlendFilter : CameraViewBaseFilter() {
    override fun getFragmentShader(): String =
        convertBlendShader(GPUImageColorBlendFilter.COLOR_BLEND_FRAGMENT_SHADER)
}
