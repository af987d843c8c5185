/*
 * Tiles the camera frame into repeated copies by remapping texture coordinates in the fragment
 * shader, with the layout chosen by the count uniform. A count of 2 or 3 repeats a central band
 * vertically, 4 makes a 2×2 grid and 9 a 3×3 grid; any other count draws the frame unchanged.
 * setSplitCount only stores the count, and onPreDraw uploads it on every frame.
 */
package com.solvavan.riza.app.camera.filters

import android.opengl.GLES20
import com.otaliastudios.cameraview.filter.BaseFilter
import com.otaliastudios.opengl.core.Egloo

class CameraViewSplitFilter @JvmOverloads constructor(
    private var splitCount: Int = 1
) :
    BaseFilter() {
    companion object

    private var countLocation = -1

    override fun getFragmentShader(): String {
        // Count 2: y = 0.6 → mod(0.6, 0.5) × 2 = 0.2 → mix(0.25, 0.75, 0.2) = 0.35, so each half
        // shows the middle half of the frame at full width. Count 3 does the same with the middle
        // third. Count 4: (0.7, 0.3) → (0.4, 0.6).
        return "#extension GL_OES_EGL_image_external : require\n" +
            "precision mediump float;\n" +
            "uniform samplerExternalOES sTexture;\n" +
            "varying vec2 vTextureCoord;\n" +
            "uniform int count;\n" +
            "\n" +
            "vec2 transform4(vec2 coordinate) {\n" +
            "    return vec2(mod(coordinate.x, 1.0 / 2.0) * 2.0, mod(coordinate.y, 1.0 / 2.0) * 2.0);\n" +
            "}\n" +
            "\n" +
            "vec2 transform2Vertically(vec2 coordinate) {\n" +
            "    return vec2(coordinate.x, mix(0.25, 0.75, mod(coordinate.y, 1.0 / 2.0) * 2.0));\n" +
            "}\n" +
            "\n" +
            "vec2 transform3Vertically(vec2 coordinate) {\n" +
            "    return vec2(coordinate.x, mix(1.0 / 3.0, 2.0 / 3.0, mod(coordinate.y, 1.0 / 3.0) * 3.0));\n" +
            "}\n" +
            "\n" +
            "vec2 transform9(vec2 coordinate) {\n" +
            "    return vec2(mod(coordinate.x, 1.0 / 3.0) * 3.0, mod(coordinate.y, 1.0 / 3.0) * 3.0);\n" +
            "}\n" +
            "\n" +
            "void main() {\n" +
            "    vec2 coordinate = vTextureCoord;\n" +
            "    if (count == 2) {\n" +
            "        coordinate = transform2Vertically(coordinate);\n" +
            "    } else if (count == 3) {\n" +
            "        coordinate = transform3Vertically(coordinate);\n" +
            "    } else if (count == 4) {\n" +
            "        coordinate = transform4(coordinate);\n" +
            "    } else if (count == 9) {\n" +
            "        coordinate = transform9(coordinate);\n" +
            "    }\n" +
            "    gl_FragColor = texture2D(sTexture, coordinate);\n" +
            "}"
    }

    override fun onCreate(programId: Int) {
        super.onCreate(programId)
        countLocation = GLES20.glGetUniformLocation(programId, "count")
        Egloo.checkGlProgramLocation(countLocation, "count")
    }

    override fun onDestroy() {
        super.onDestroy()
        countLocation = -1
    }

    /**
     * The copy carries only the split count.
     */
    override fun onCopy(): BaseFilter {
        return CameraViewSplitFilter(splitCount)
    }

    override fun onPreDraw(timestamp: Long, matrix: FloatArray) {
        super.onPreDraw(timestamp, matrix)

        // count is an int uniform, so it is uploaded with glUniform1i.
        GLES20.glUniform1i(countLocation, splitCount)
        Egloo.checkGlError("glUniform1i")
    }

    fun setSplitCount(splitCount: Int) {
        this.splitCount = splitCount
    }
}
