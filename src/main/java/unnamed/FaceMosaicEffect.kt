/*
 * Pixelates a circular face region in a fragment shader: buildShaderSource emits the GLSL body,
 * bindUniformLocations caches the uniform handles, and diff uploads the cell size, center and
 * radius each frame. Until bindUniformLocations runs, every location is -1 and GLES20 ignores the
 * uploads.
 */
package unnamed

import android.opengl.GLES20

class FaceMosaicEffect {

    private var pixelLocation = -1
    private var faceCenterLocation = -1
    private val faceCenter = FloatArray(2)
    private var faceRadiusLocation = -1

    fun diff(list: List<*>, mirrored: Boolean = false) {
        GLES20.glUniform1f(pixelLocation, 0.05f)
        // Only the first entry is read; a non-null entry of another type throws
        // ClassCastException.
        val points = list.firstOrNull() as FloatArray?
        if (points != null) {
            val x = points[106]
            val y = points[107]
            faceCenter[0] = if (mirrored) 1.0f - x else x
            faceCenter[1] = 1.0f - y
            GLES20.glUniform2fv(faceCenterLocation, 1, faceCenter, 0)
            // The radius is the distance from the unflipped center to the pair at indices 32 and
            // 33, enlarged by 10%.
            GLES20.glUniform1f(faceRadiusLocation, GeometryUtils.distance(x, y, points[32], points[33]) * 1.1f)
        } else {
            // A zero radius makes the shader pass every fragment through unchanged.
            GLES20.glUniform1f(faceRadiusLocation, 0.0f)
        }
    }

    fun bindUniformLocations(program: Int) {
        pixelLocation = GLES20.glGetUniformLocation(program, "pixel")
        faceCenterLocation = GLES20.glGetUniformLocation(program, "faceCenter")
        faceRadiusLocation = GLES20.glGetUniformLocation(program, "faceRadius")
    }

    companion object {
        fun buildShaderSource(samplerName: String, coordName: String): String {
            // A 0.05 cell gives 20 mosaic cells per axis; past 80% of the radius the output blends
            // back to the original color, e.g. weight 0.5 at 90%.
            return "\n                float distance = distance(faceCenter, $coordName);\n                vec4 color = texture2D($samplerName, $coordName);\n                if (faceRadius <= 0.0 || distance >= faceRadius) {\n                    gl_FragColor = color;\n                    return;\n                }\n                vec2 uv  = $coordName.xy;\n                float dx = pixel;\n                float dy = pixel;\n                vec2 coord = vec2(dx * floor(uv.x / dx), dy * floor(uv.y / dy));\n                vec3 tc = texture2D($samplerName, coord).xyz;\n                if (distance / faceRadius >= 0.8) {\n                    gl_FragColor = mix(vec4(tc, 1.0), color, ((distance / faceRadius) - 0.8) / 0.2);\n                } else {\n                    gl_FragColor = vec4(tc, 1.0);\n            }".trimIndent()
        }
    }
}
