package com.solvavan.riza.app.camera.filters

import jp.co.cyberagent.android.gpuimage.filter.GPUImageOverlayBlendFilter

/**
 * The camera frame blended with the second texture in GPUImage's Overlay blend.
 */
class CameraViewOverlayBlendFilter : CameraViewBaseFilter() {
    override fun getFragmentShader(): String =
        convertBlendShader(GPUImageOverlayBlendFilter.OVERLAY_BLEND_FRAGMENT_SHADER)
}
