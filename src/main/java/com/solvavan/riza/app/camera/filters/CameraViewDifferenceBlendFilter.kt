package com.solvavan.riza.app.camera.filters

import jp.co.cyberagent.android.gpuimage.filter.GPUImageDifferenceBlendFilter

/**
 * The camera frame blended with the second texture in GPUImage's Difference blend.
 */
class CameraViewDifferenceBlendFilter : CameraViewBaseFilter() {
    override fun getFragmentShader(): String =
        convertBlendShader(GPUImageDifferenceBlendFilter.DIFFERENCE_BLEND_FRAGMENT_SHADER)
}
