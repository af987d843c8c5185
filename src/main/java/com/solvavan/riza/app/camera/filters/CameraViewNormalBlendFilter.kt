package com.solvavan.riza.app.camera.filters

import jp.co.cyberagent.android.gpuimage.filter.GPUImageNormalBlendFilter

/**
 * The camera frame blended with the second texture in GPUImage's Normal blend.
 */
class CameraViewNormalBlendFilter : CameraViewBaseFilter() {
    override fun getFragmentShader(): String =
        convertBlendShader(GPUImageNormalBlendFilter.NORMAL_BLEND_FRAGMENT_SHADER)
}
