package com.solvavan.riza.app.camera.filters

import jp.co.cyberagent.android.gpuimage.filter.GPUImageSourceOverBlendFilter

/**
 * The camera frame blended with the second texture in GPUImage's SourceOver blend.
 */
class CameraViewSourceOverBlendFilter : CameraViewBaseFilter() {
    override fun getFragmentShader(): String =
        convertBlendShader(GPUImageSourceOverBlendFilter.SOURCE_OVER_BLEND_FRAGMENT_SHADER)
}
