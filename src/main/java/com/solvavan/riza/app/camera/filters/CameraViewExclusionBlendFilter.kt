package com.solvavan.riza.app.camera.filters

import jp.co.cyberagent.android.gpuimage.filter.GPUImageExclusionBlendFilter

/**
 * The camera frame blended with the second texture in GPUImage's Exclusion blend.
 */
class CameraViewExclusionBlendFilter : CameraViewBaseFilter() {
    override fun getFragmentShader(): String =
        convertBlendShader(GPUImageExclusionBlendFilter.EXCLUSION_BLEND_FRAGMENT_SHADER)
}
