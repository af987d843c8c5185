/*
 * Applies per-hue HSV edits and then a YIQ white balance in one GPU pass. Nine hue bands each take
 * a hue, saturation and value change, and pixels less saturated than the threshold skip the bands.
 * The fields keep the last values, and onInitialized re-sends them all once the program exists.
 * Temperature and tint are stored in user units and scaled just before upload.
 */
package unnamed

import android.opengl.GLES20
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

class HsvWhiteBalanceFilter : GPUImageFilter(
    vertexShader,
    fragmentShader,
) {

    /**
     * A location of -1 means onInit has not run yet, and uploadChanges treats it as not ready.
     */
    private var changesLocation = -1
    private var saturationThresholdLocation = -1
    private var temperatureLocation = -1
    private var tintLocation = -1
    // Nine hue bands, each with a hue, saturation and value change
    private val changes = FloatArray(27)
    private var saturationThreshold = 0f
    /**
     * The default 5000 scales to 0, so it adds no shift.
     */
    private var temperature = 5000f
    private var tint = 0f

    companion object {
        /**
         * Reads the 27 floats as nine vec3 uniforms, in the shader's band order. It does nothing
         * while the location is still -1.
         */
        fun uploadChanges(ez: HsvWhiteBalanceFilter, fs: FloatArray) {
            val location = ez.changesLocation
            if (location == -1) return
            GLES20.glUniform3fv(location, 9, fs, 0)
        }
    }

    /**
     * This runs before onInitialized, so the locations exist when the stored values are re-sent.
     */
    override fun onInit() {
        super.onInit()
        changesLocation = GLES20.glGetUniformLocation(getProgram(), "changes")
        saturationThresholdLocation = GLES20.glGetUniformLocation(getProgram(), "saturationThreshold")
        temperatureLocation = GLES20.glGetUniformLocation(getProgram(), "temperature")
        tintLocation = GLES20.glGetUniformLocation(getProgram(), "tint")
    }

    /**
     * Re-sends every stored value once the program is ready, so its uniforms match the fields.
     */
    override fun onInitialized() {
        super.onInitialized()
        setChanges(changes)
        setSaturationThreshold(saturationThreshold)
        setTemperature(temperature)
        setTint(tint)
    }

    /**
     * Only the first 27 floats are used, and extra entries are ignored.
     */
    fun setChanges(fs: FloatArray) {
        // An array shorter than 27 is rejected, and the stored bands and the uniform stay
        // unchanged.
        if (fs.size >= 27) {
            // The values are copied into this filter's own array. The deferred upload reads that
            // array when it runs, so it sends whatever values are newest at that time.
            fs.copyInto(changes, 0, 0, 27)
            runOnDraw { uploadChanges(this, changes) }
        } else {
            throw IllegalArgumentException("Input array must have 27 elements.")
        }
    }

    /**
     * Saturation runs from 0 to 1 in the shader, so 0 sends every pixel through the bands.
     */
    fun setSaturationThreshold(value: Float) {
        saturationThreshold = value
        setFloat(saturationThresholdLocation, value)
    }

    fun setTemperature(value: Float) {
        this.temperature = value
        setFloat(temperatureLocation, (value - 5000) / 3000f)
    }

    fun setTint(value: Float) {
        this.tint = value
        // This maps 50 to 0.5, which the shader adds to the Q channel.
        setFloat(tintLocation, value / 100f)
    }

}

/**
 * Passes the position and the texture coordinate straight through.
 */
private const val vertexShader = """attribute vec4 position;
attribute vec4 inputTextureCoordinate;
 
varying vec2 textureCoordinate;
 
void main()
{
    gl_Position = position;
    textureCoordinate = inputTextureCoordinate.xy;
}"""

/**
 * Every band measures the circular distance from the pixel's original hue, so a hue of 350 is 10
 * away from a centre of 0. The weight is smoothstep(range, 0, dist). For hue 20, the band centred
 * at 15 with range 30 gives dist 5 and a weight of about 0.926. A hue change of 1 then moves the
 * hue by about 16.9 degrees. Saturation is scaled by 1 + change*weight, and value is scaled by the
 * saturation times the change and the weight. Later bands keep adjusting the saturation and value
 * left by earlier ones.
 */
private const val fragmentShader = """precision mediump float;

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
