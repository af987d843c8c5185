package com.solvavan.riza.app.camera.filters

import jp.co.cyberagent.android.gpuimage.filter.GPUImageDivideBlendFilter

/**
 * The camera frame blended with the second texture in GPUImage's Divide blend.
 */
class CameraViewDivideBlendFilter : CameraViewBaseFilter() {
    override fun getFragmentShader(): String =
        convertBlendShader(GPUImageDivideBlendFilter.DIVIDE_BLEND_FRAGMENT_SHADER)
}
