package com.solvavan.riza.app.camera.filters

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorDodgeBlendFilter

/**
 * The camera frame blended with the second texture in GPUImage's ColorDodge blend.
 */
class CameraViewColorDodgeBlendFilter : CameraViewBaseFilter() {
    override fun getFragmentShader(): String =
        convertBlendShader(GPUImageColorDodgeBlendFilter.COLOR_DODGE_BLEND_FRAGMENT_SHADER)
}
