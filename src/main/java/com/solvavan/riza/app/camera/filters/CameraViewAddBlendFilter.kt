package com.solvavan.riza.app.camera.filters

import jp.co.cyberagent.android.gpuimage.filter.GPUImageAddBlendFilter

/**
 * The camera frame blended with the second texture in GPUImage's Add blend.
 */
class CameraViewAddBlendFilter : CameraViewBaseFilter() {
    override fun getFragmentShader(): String =
        convertBlendShader(GPUImageAddBlendFilter.ADD_BLEND_FRAGMENT_SHADER)
}
