/*
 * Adjusts colours per hue band and then shifts white balance for each pixel of the external camera
 * texture in a fragment shader. In the shader a pixel goes from RGB to HSV, through nine hue-band
 * transforms, back to RGB, and through a YIQ shift by temperature and tint. onCreate finds the
 * four uniform locations, onPreDraw turns the public fields into uniform values each frame, and
 * onDestroy clears the locations.
 */
package unnamed

import android.opengl.GLES20
import com.otaliastudios.cameraview.filter.BaseFilter
import com.otaliastudios.opengl.core.Egloo

class WhiteBalanceFilter(
    var hsvChanges: FloatArray = FloatArray(27),
    var temperature: Float = 5000.0f,
    var tint: Float = 0.0f,
) : BaseFilter() {

    /**
     * Uniform locations in the current program; -1 before onCreate and after onDestroy.
     */
    private var changesLocation: Int = -1
    private var saturationThresholdLocation: Int = -1
    private var temperatureLocation: Int = -1
    private var tintLocation: Int = -1

    /**
     * The sampler declaration is swapped to samplerExternalOES before the general
     * inputImageTexture rename, because after that rename the declaration text would no longer
     * match. The remaining names become sTexture and vTextureCoord, the names BaseFilter uses. The
     * extension line is required for samplerExternalOES.
     */
    override fun getFragmentShader(): String {
        // rgb2hsv gives hue in degrees in [0, 360) and saturation and value in [0, 1]. Within
        // range of a band target, transform weights by smoothstep(range, 0, dist), which is 1 at
        // the target and 0 at the edge. It adds change.x * 18.3 * weight degrees to hue with
        // wrap-around, scales saturation by 1 + change.y * weight, and raises value by v * s *
        // change.z * weight. Example: hue 10 with changes[0] = (1, 0, 0) gives t = 2/3, weight
        // about 0.741 and a new hue of about 23.6. A zero triple changes nothing.
        return (
            "#extension GL_OES_EGL_image_external : require\n" +
                "precision mediump float;\n" +
                "\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "\n" +
                "uniform vec3 changes[9];\n" +
                "uniform float saturationThreshold;\n" +
                "\n" +
                "uniform float temperature;\n" +
                "uniform float tint;\n" +
                "\n" +
                "const mat3 RGBtoYIQ = mat3(\n" +
                "    0.299, 0.596, 0.212, \n" +
                "    0.587, -0.274, -0.523, \n" +
                "    0.114, -0.322, 0.311\n" +
                ");\n" +
                "const mat3 YIQtoRGB = mat3(\n" +
                "    1.0, 1.0, 1.0,\n" +
                "    0.956, -0.272, -1.106,\n" +
                "    0.621, -0.647, 1.703\n" +
                ");\n" +
                "\n" +
                "vec3 rgb2hsv(vec3 rgb) {\n" +
                "    float rc = rgb.r;\n" +
                "    float gc = rgb.g;\n" +
                "    float bc = rgb.b;\n" +
                "    float max_v = max(rc, max(gc, bc));\n" +
                "    float min_v = min(rc, min(gc, bc));\n" +
                "    float delta = max_v - min_v;\n" +
                "    float v = max_v;\n" +
                "    float s = 0.0;\n" +
                "    if (max_v != 0.0) {\n" +
                "        s = delta / max_v;\n" +
                "    }\n" +
                "\n" +
                "    float h = 0.0;\n" +
                "    if (s == 0.0) {\n" +
                "        h = 0.0;\n" +
                "    } else {\n" +
                "        if (rc == max_v) {\n" +
                "            h = (gc - bc) / delta;\n" +
                "        } else if (gc == max_v) {\n" +
                "            h = 2.0 + (bc - rc) / delta;\n" +
                "        } else if (bc == max_v) {\n" +
                "            h = 4.0 + (rc - gc) / delta;\n" +
                "        }\n" +
                "\n" +
                "        h *= 60.0;\n" +
                "        if (h < 0.0) {\n" +
                "            h += 360.0;\n" +
                "        }\n" +
                "    }\n" +
                "    return vec3(h, s, v);\n" +
                "}\n" +
                "\n" +
                "vec3 hsv2rgb(vec3 hsv) {\n" +
                "    float h = hsv.r / 60.0;\n" +
                "    float s = hsv.g;\n" +
                "    float v = hsv.b;\n" +
                "    vec3 rgb;\n" +
                "    if (s == 0.0) {\n" +
                "        rgb = vec3(v, v, v);\n" +
                "    } else {\n" +
                "        int i = int(floor(h));\n" +
                "        float f = h - float(i);\n" +
                "        float p = v * (1.0 - s);\n" +
                "        float q = v * (1.0 - s * f);\n" +
                "        float t = v * (1.0 - s * (1.0 - f));\n" +
                "\n" +
                "        float r;\n" +
                "        float g;\n" +
                "        float b;\n" +
                "        if (i == 0) {\n" +
                "            r = v;\n" +
                "            g = t;\n" +
                "            b = p;\n" +
                "        } else if (i == 1) {\n" +
                "            r = q;\n" +
                "            g = v;\n" +
                "            b = p;\n" +
                "        } else if (i == 2) {\n" +
                "            r = p;\n" +
                "            g = v;\n" +
                "            b = t;\n" +
                "        } else if (i == 3) {\n" +
                "            r = p;\n" +
                "            g = q;\n" +
                "            b = v;\n" +
                "        } else if (i == 4) {\n" +
                "            r = t;\n" +
                "            g = p;\n" +
                "            b = v;\n" +
                "        } else {\n" +
                "            r = v;\n" +
                "            g = p;\n" +
                "            b = q;\n" +
                "        }\n" +
                "        rgb = vec3(r, g, b);\n" +
                "    }\n" +
                "    return rgb;\n" +
                "}\n" +
                "\n" +
                "vec3 transform(vec3 hsv, float hue, vec3 change, float target, float range) {\n" +
                "    if ((change.x == 0.0) && (change.y == 0.0) && (change.z == 0.0)) {\n" +
                "        return hsv;\n" +
                "    }\n" +
                "\n" +
                "    float delta = abs(hue - target);\n" +
                "    float dist = min(delta, 360.0 - delta);\n" +
                "\n" +
                "    vec3 result = hsv;\n" +
                "    if (dist <= range) {\n" +
                "        float ratio = smoothstep(range, 0.0, dist);\n" +
                "        result.x = hsv.r + change.x * 18.3 * ratio;\n" +
                "\n" +
                "        if (result.x >= 360.0) {\n" +
                "            result.x -= 360.0;\n" +
                "        } else if (result.x < 0.0) {\n" +
                "            result.x += 360.0;\n" +
                "        }\n" +
                "        result.y = clamp(hsv.y + hsv.y * change.y * ratio, 0.0, 1.0);\n" +
                "        result.z = clamp(hsv.z + hsv.z * hsv.y * change.z * ratio, 0.0, 1.0);\n" +
                "    }\n" +
                "\n" +
                "    return result;\n" +
                "}\n" +
                "\n" +
                "vec3 applyWhiteBalance(vec3 source) {\n" +
                "    vec3 yiq = RGBtoYIQ * source.rgb; \n" +
                "    yiq.y = clamp(yiq.y + temperature, -0.5957, 0.5957);\n" +
                "    yiq.z = clamp(yiq.z + tint, -0.5226, 0.5226);\n" +
                "    return clamp(YIQtoRGB * yiq, 0.0, 1.0);\n" +
                "}\n" +
                "\n" +
                "void main() {\n" +
                "    vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "    vec3 hsv = rgb2hsv(textureColor.rgb);\n" +
                "    if (hsv.y < saturationThreshold) {\n" +
                "        gl_FragColor = vec4(applyWhiteBalance(textureColor.rgb), textureColor.a);\n" +
                "        return;\n" +
                "    }\n" +
                "    float hue = hsv.r;\n" +
                "    hsv = transform(hsv, hue, changes[0], 0.0, 30.0);\n" +
                "    hsv = transform(hsv, hue, changes[1], 15.0, 30.0);\n" +
                "    hsv = transform(hsv, hue, changes[2], 30.0, 30.0);\n" +
                "    hsv = transform(hsv, hue, changes[3], 50.0, 45.0);\n" +
                "    hsv = transform(hsv, hue, changes[4], 120.0, 80.0);\n" +
                "    hsv = transform(hsv, hue, changes[5], 180.0, 28.0);\n" +
                "    hsv = transform(hsv, hue, changes[6], 240.0, 80.0);\n" +
                "    hsv = transform(hsv, hue, changes[7], 300.0, 40.0);\n" +
                "    hsv = transform(hsv, hue, changes[8], 330.0, 20.0);\n" +
                "    gl_FragColor = vec4(applyWhiteBalance(hsv2rgb(hsv)), textureColor.a);\n" +
                "}"
            )
            .replace(
                "uniform sampler2D inputImageTexture;",
                "uniform samplerExternalOES sTexture;",
            )
            .replace("inputImageTexture", "sTexture")
            .replace("textureCoordinate", "vTextureCoord")
    }

    /**
     * Egloo.checkGlProgramLocation rejects a negative location, so all four uniforms must be
     * active in the compiled shader or creation fails here.
     */
    override fun onCreate(programHandle: Int) {
        super.onCreate(programHandle)
        changesLocation = GLES20.glGetUniformLocation(programHandle, "changes")
        Egloo.checkGlProgramLocation(changesLocation, "changes")
        saturationThresholdLocation = GLES20.glGetUniformLocation(
            programHandle,
            "saturationThreshold",
        )
        Egloo.checkGlProgramLocation(saturationThresholdLocation, "saturationThreshold")
        temperatureLocation = GLES20.glGetUniformLocation(programHandle, "temperature")
        Egloo.checkGlProgramLocation(temperatureLocation, "temperature")
        tintLocation = GLES20.glGetUniformLocation(programHandle, "tint")
        Egloo.checkGlProgramLocation(tintLocation, "tint")
    }

    /**
     * Clearing the locations keeps values from the destroyed program from being reused; onCreate
     * fills them again for a new program.
     */
    override fun onDestroy() {
        super.onDestroy()
        changesLocation = -1
        saturationThresholdLocation = -1
        temperatureLocation = -1
        tintLocation = -1
    }

    /**
     * Runs each frame after the base class's setup and reads the public fields at that moment, so
     * a field change shows on the next frame.
     */
    override fun onPreDraw(
        presentationTimeUs: Long,
        transformMatrix: FloatArray,
    ) {
        super.onPreDraw(presentationTimeUs, transformMatrix)

        // Sends 9 vec3 starting at offset 0, so hsvChanges needs at least 27 floats. Triple i
        // drives the band at 0, 15, 30, 50, 120, 180, 240, 300 or 330 degrees. Each band is tested
        // against the pixel's unshifted hue, so overlapping bands apply their changes in turn.
        GLES20.glUniform3fv(changesLocation, 9, hsvChanges, 0)
        Egloo.checkGlError("glUniform3fv")
        // Pixels whose HSV saturation is below this value skip the hue bands and get white balance
        // only.
        val saturationThreshold = 0.0f
        GLES20.glUniform1f(saturationThresholdLocation, saturationThreshold)
        Egloo.checkGlError("glUniform1f")
        val temperatureDelta = (temperature - 5000.0f) / 3000.0f
        GLES20.glUniform1f(temperatureLocation, temperatureDelta)
        Egloo.checkGlError("glUniform1f")
        // Float division: tint 50 adds 0.5 to Q, which the shader clamps to 0.5226.
        val tintDelta = tint / 100
        GLES20.glUniform1f(tintLocation, tintDelta)
        Egloo.checkGlError("glUniform1f")
    }

    /**
     * The copy gets the same hsvChanges array object, so later element writes show in both
     * filters; temperature and tint are copied by value.
     */
    override fun onCopy(): BaseFilter = WhiteBalanceFilter(hsvChanges, temperature, tint)
}
