package com.solvavan.riza.app.camera.filters

import jp.co.cyberagent.android.gpuimage.filter.GPUImageDarkenBlendFilter

/**
 * The camera frame blended with the second texture in GPUImage's Darken blend.
 */
class CameraViewDarkenBlendFilter : CameraViewBaseFilter() {
    override fun getFragmentShader(): String =
        convertBlendShader(GPUImageDarkenBlendFilter.DARKEN_BLEND_FRAGMENT_SHADER)
}
