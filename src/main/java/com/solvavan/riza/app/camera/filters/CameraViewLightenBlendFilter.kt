package com.solvavan.riza.app.camera.filters

import jp.co.cyberagent.android.gpuimage.filter.GPUImageLightenBlendFilter

/**
 * The camera frame blended with the second texture in GPUImage's Lighten blend.
 */
class CameraViewLightenBlendFilter : CameraViewBaseFilter() {
    override fun getFragmentShader(): String =
        convertBlendShader(GPUImageLightenBlendFilter.LIGHTEN_BLEND_FRAGMENT_SHADER)
}
