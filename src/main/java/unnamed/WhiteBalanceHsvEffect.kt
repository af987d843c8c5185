/*
 * Applies per-hue HSV adjustments and then a temperature and tint white balance to each video
 * frame on the GPU. WhiteBalanceHsvEffect only holds the parameters, and toGlShaderProgram builds
 * a WhiteBalanceShaderProgram from them. That program compiles the shaders and sets the quad,
 * matrices and threshold once at construction. On every drawFrame it reads temperature, tint and
 * changes from the effect again, uploads them and draws. Output frames keep the input size.
 */
package unnamed

import androidx.media3.common.VideoFrameProcessingException
import android.annotation.SuppressLint
import android.content.Context
import android.opengl.GLES20.GL_TRIANGLE_STRIP
import android.opengl.GLES20.glDrawArrays
import android.opengl.GLES20.glUniform3fv
import androidx.media3.common.util.GlProgram
import androidx.media3.common.util.GlUtil
import androidx.media3.common.util.Size
import androidx.media3.effect.BaseGlShaderProgram
import androidx.media3.effect.GlEffect
import androidx.media3.effect.GlShaderProgram
import java.io.IOException

@SuppressLint("UnsafeOptInUsageError")
class WhiteBalanceHsvEffect(
    val changes: FloatArray,
    val temperature: Float,
    val tint: Float
) : GlEffect {

    /**
     * Reports a no-op only when every changes entry is zero, temperature is 5000 and tint is 0,
     * which are the values drawFrame turns into zero shader offsets; an empty changes array counts
     * as all zero.
     */
    override fun isNoOp(inputWidth: Int, inputHeight: Int): Boolean {
        for (change in changes) {
            if (change != 0f)
                return false
        }
        return temperature == 5000f && tint == 0f
    }

    override fun toGlShaderProgram(context: Context, useHdr: Boolean): GlShaderProgram {
        return WhiteBalanceShaderProgram(useHdr, this)
    }

    class WhiteBalanceShaderProgram(
        useHdr: Boolean,
        private val effect: WhiteBalanceHsvEffect
    ) : BaseGlShaderProgram(useHdr, 1) {

        /**
         * The fragment shader's sampler and varying names are rewritten to uTexSampler and
         * vTexSamplingCoord so they match the vertex shader and the sampler uniform set in
         * drawFrame. Compile or IO failures surface as VideoFrameProcessingException.
         */
        private val program: GlProgram = try {
            GlProgram(
                VERTEX_SHADER, FRAGMENT_SHADER
                    .replace("inputImageTexture", "uTexSampler")
                    .replace("textureCoordinate", "vTexSamplingCoord")
            )
        } catch (e: IOException) {
            throw VideoFrameProcessingException(e)
        } catch (e: GlUtil.GlException) {
            throw VideoFrameProcessingException(e)
        }

        init {
            // Each vertex takes four components from the normalized coordinate bounds, and the
            // corners are drawn as a four-vertex triangle strip covering the frame.
            program.setBufferAttribute(
                "aFramePosition",
                GlUtil.getNormalizedCoordinateBounds(),
                4
            )
            GlUtil.create4x4IdentityMatrix().let {
                program.setFloatsUniform("uTransformationMatrix", it)
                program.setFloatsUniform("uTexTransformationMatrix", it)
            }
            // With a threshold of 0, the shader's early white-balance-only branch is not taken for
            // colors in 0..1, whose saturation is never negative, so every pixel goes through the
            // hue bands.
            program.setFloatUniform("saturationThreshold", 0f)
        }

        override fun configure(inputWidth: Int, inputHeight: Int): Size {
            return Size(inputWidth, inputHeight)
        }

        override fun drawFrame(texId: Int, presentationTimeUs: Long) {
            try {
                program.use()
                program.setSamplerTexIdUniform("uTexSampler", texId, 0)
                program.setFloatUniform("temperature", (effect.temperature - 5000f) / 3000f)
                // A tint of 50 becomes 0.5, which is added to the Q channel and clamped to
                // ±0.5226.
                program.setFloatUniform("tint", effect.tint / 100f)
                program.bindAttributesAndUniforms()
                // Set directly through GLES while the program is in use. The nine vec3 values read
                // 27 floats from changes starting at index 0, so the array needs at least that
                // many.
                glUniform3fv(
                    program.getUniformLocation("changes"),
                    9,
                    effect.changes,
                    0
                )
                glDrawArrays(GL_TRIANGLE_STRIP, 0, 4)
            } catch (e: GlUtil.GlException) {
                throw VideoFrameProcessingException(e, presentationTimeUs)
            }
        }

        /**
         * Releases the base class's resources first, then deletes the GL program, wrapping any GL
         * failure.
         */
        override fun release() {
            super.release()
            try {
                program.delete()
            } catch (e: GlUtil.GlException) {
                throw VideoFrameProcessingException(e)
            }
        }

        companion object {
            /**
             * Maps each position from -1..1 to a texture coordinate in 0..1 before the identity
             * texture matrix; for example, x = -1 gives 0 and x = 1 gives 1.
             */
            const val VERTEX_SHADER =
                """attribute vec4 aFramePosition;
uniform mat4 uTransformationMatrix;
uniform mat4 uTexTransformationMatrix;
varying vec2 vTexSamplingCoord;

void main() {
  gl_Position = uTransformationMatrix * aFramePosition;
  vec4 texturePosition = vec4(aFramePosition.x * 0.5 + 0.5,
                              aFramePosition.y * 0.5 + 0.5, 0.0, 1.0);
  vTexSamplingCoord = (uTexTransformationMatrix * texturePosition).xy;
}"""

            /**
             * Converts each texel to HSV, with hue in degrees 0..360 and grey pixels at hue 0,
             * then runs nine transform calls, each with its own target hue and range. Distance is
             * measured around the circle, so hue 350 is 10 degrees from target 0 and falls in that
             * 30-degree band. Inside a band, hue moves by change.x times 18.3 times the weight and
             * wraps (355 + 10 gives 5). Saturation scales by 1 + change.y times the weight, and
             * value by change.z times saturation. Every band compares against the original hue
             * while the shifts accumulate, and the result goes back to RGB and through the YIQ
             * white balance.
             */
            const val FRAGMENT_SHADER =
                """precision mediump float;

varying vec2 textureCoordinate;
uniform sampler2D inputImageTexture;

uniform vec3 changes[9];
uniform float saturationThreshold;

uniform float temperature;
uniform float tint;

const mat3 RGBtoYIQ = mat3(
    0.299, 0.596, 0.212, 
    0.587, -0.274, -0.523, 
    0.114, -0.322, 0.311
);
const mat3 YIQtoRGB = mat3(
    1.0, 1.0, 1.0,
    0.956, -0.272, -1.106,
    0.621, -0.647, 1.703
);

vec3 rgb2hsv(vec3 rgb) {
    float rc = rgb.r;
    float gc = rgb.g;
    float bc = rgb.b;
    float max_v = max(rc, max(gc, bc));
    float min_v = min(rc, min(gc, bc));
    float delta = max_v - min_v;
    float v = max_v;
    float s = 0.0;
    if (max_v != 0.0) {
        s = delta / max_v;
    }

    float h = 0.0;
    if (s == 0.0) {
        h = 0.0;
    } else {
        if (rc == max_v) {
            h = (gc - bc) / delta;
        } else if (gc == max_v) {
            h = 2.0 + (bc - rc) / delta;
        } else if (bc == max_v) {
            h = 4.0 + (rc - gc) / delta;
        }

        h *= 60.0;
        if (h < 0.0) {
            h += 360.0;
        }
    }
    return vec3(h, s, v);
}

vec3 hsv2rgb(vec3 hsv) {
    float h = hsv.r / 60.0;
    float s = hsv.g;
    float v = hsv.b;
    vec3 rgb;
    if (s == 0.0) {
        rgb = vec3(v, v, v);
    } else {
        int i = int(floor(h));
        float f = h - float(i);
        float p = v * (1.0 - s);
        float q = v * (1.0 - s * f);
        float t = v * (1.0 - s * (1.0 - f));

        float r;
        float g;
        float b;
        if (i == 0) {
            r = v;
            g = t;
            b = p;
        } else if (i == 1) {
            r = q;
            g = v;
            b = p;
        } else if (i == 2) {
            r = p;
            g = v;
            b = t;
        } else if (i == 3) {
            r = p;
            g = q;
            b = v;
        } else if (i == 4) {
            r = t;
            g = p;
            b = v;
        } else {
            r = v;
            g = p;
            b = q;
        }
        rgb = vec3(r, g, b);
    }
    return rgb;
}

vec3 transform(vec3 hsv, float hue, vec3 change, float target, float range) {
    if ((change.x == 0.0) && (change.y == 0.0) && (change.z == 0.0)) {
        return hsv;
    }

    float delta = abs(hue - target);
    float dist = min(delta, 360.0 - delta);

    vec3 result = hsv;
    if (dist <= range) {
        float ratio = smoothstep(range, 0.0, dist);
        result.x = hsv.r + change.x * 18.3 * ratio;

        if (result.x >= 360.0) {
            result.x -= 360.0;
        } else if (result.x < 0.0) {
            result.x += 360.0;
        }
        result.y = clamp(hsv.y + hsv.y * change.y * ratio, 0.0, 1.0);
        result.z = clamp(hsv.z + hsv.z * hsv.y * change.z * ratio, 0.0, 1.0);
    }

    return result;
}

vec3 applyWhiteBalance(vec3 source) {
    vec3 yiq = RGBtoYIQ * source.rgb; 
    yiq.y = clamp(yiq.y + temperature, -0.5957, 0.5957);
    yiq.z = clamp(yiq.z + tint, -0.5226, 0.5226);
    return clamp(YIQtoRGB * yiq, 0.0, 1.0);
}

void main() {
    vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);
    vec3 hsv = rgb2hsv(textureColor.rgb);
    if (hsv.y < saturationThreshold) {
        gl_FragColor = vec4(applyWhiteBalance(textureColor.rgb), textureColor.a);
        return;
    }
    float hue = hsv.r;
    hsv = transform(hsv, hue, changes[0], 0.0, 30.0);
    hsv = transform(hsv, hue, changes[1], 15.0, 30.0);
    hsv = transform(hsv, hue, changes[2], 30.0, 30.0);
    hsv = transform(hsv, hue, changes[3], 50.0, 45.0);
    hsv = transform(hsv, hue, changes[4], 120.0, 80.0);
    hsv = transform(hsv, hue, changes[5], 180.0, 28.0);
    hsv = transform(hsv, hue, changes[6], 240.0, 80.0);
    hsv = transform(hsv, hue, changes[7], 300.0, 40.0);
    hsv = transform(hsv, hue, changes[8], 330.0, 20.0);
    gl_FragColor = vec4(applyWhiteBalance(hsv2rgb(hsv)), textureColor.a);
}"""
        }
    }
}
