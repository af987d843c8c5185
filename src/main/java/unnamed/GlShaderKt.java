/*
 * Holds the GLSL ES 2.0 sources and GLES20 helpers for an image filter chain. createProgram links
 * any fragment shader here with the shared vertex shader, which passes position and texture
 * coordinate straight through. allocateTextureTargets pairs each texture with a framebuffer so a
 * pass can render into one texture and the next pass can sample it. The shaders blur, downsample,
 * run an edge-aware bilateral pass built by buildFilterShader, and add back band differences in
 * the detail shader. Every GL call needs a current GL context on the calling thread.
 */
package unnamed;

import kotlin.text.StringsKt;
import android.graphics.Rect;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public abstract class GlShaderKt {
    public static final String VERTEX_SHADER = "attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}";
    /**
     * The single float color is copied into all four channels, so 0.5 gives grey with alpha 0.5.
     */
    public static final String SOLID_COLOR_FRAGMENT_SHADER = "precision highp float;\nuniform float color;\n\nvoid main() {\n    gl_FragColor = vec4(color);\n}";
    /**
     * Seventeen taps from -8 to 8 steps along sampleStep, each weighted exp(-0.5 (i/3)^2) and
     * normalised by the weight sum; only the red channel is read, and the result fills all four
     * channels. Tap 3 weighs about 0.61 and tap 8 about 0.03.
     */
    public static final String GAUSSIAN_BLUR_FRAGMENT_SHADER = "precision highp float;\nvarying vec2 textureCoordinate;\nuniform sampler2D inputImageTexture;\nuniform vec2 sampleStep;\n\nvoid main() {\n    float sum = 0.0;\n    float total = 0.0;\n    for (int i = -8; i <= 8; ++i) {\n        float t = float(i) / 3.0;\n        float weight = exp(-0.5 * t * t);\n        sum += texture2D(inputImageTexture, textureCoordinate + float(i) * sampleStep).r * weight;\n        total += weight;\n    }\n    float mask = sum / total;\n    gl_FragColor = vec4(mask);\n}";
    public static final String PASSTHROUGH_FRAGMENT_SHADER = "precision highp float;\nvarying vec2 textureCoordinate;\nuniform sampler2D inputImageTexture;\n\nvoid main() {\n    gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n}";
    /**
     * A 3x3 tent filter with weights 1 2 1, 2 4 2, 1 2 1, whose sum of 16 is the divisor.
     */
    public static final String BOX_BLUR_FRAGMENT_SHADER = "precision highp float;\nvarying vec2 textureCoordinate;\nuniform sampler2D inputImageTexture;\nuniform vec2 texelSize;\n\nvoid main() {\n    vec4 sum = vec4(0.0);\n    for (int y = -1; y <= 1; ++y) {\n        for (int x = -1; x <= 1; ++x) {\n            float weight = (x == 0 ? 2.0 : 1.0) * (y == 0 ? 2.0 : 1.0);\n            vec2 offset = vec2(float(x), float(y)) * texelSize;\n            sum += texture2D(inputImageTexture, textureCoordinate + offset) * weight;\n        }\n    }\n    gl_FragColor = sum / 16.0;\n}";
    /**
     * Four diagonal taps at 0.75 texel are averaged; with linear filtering each tap already blends
     * neighbouring texels, so one pass covers a wider area.
     */
    public static final String DOWNSAMPLE_FRAGMENT_SHADER = "precision highp float;\nvarying vec2 textureCoordinate;\nuniform sampler2D inputImageTexture;\nuniform vec2 texelSize;\n\nvoid main() {\n    vec2 offset = 0.75 * texelSize;\n    vec4 sum = texture2D(inputImageTexture, textureCoordinate + vec2(-offset.x, -offset.y));\n    sum += texture2D(inputImageTexture, textureCoordinate + vec2(offset.x, -offset.y));\n    sum += texture2D(inputImageTexture, textureCoordinate + vec2(-offset.x, offset.y));\n    sum += texture2D(inputImageTexture, textureCoordinate + vec2(offset.x, offset.y));\n    gl_FragColor = sum * 0.25;\n}";
    /**
     * Pixels with mask 0 keep the source. Up to strength 1 the correction is 0.62 (medium - fine)
     * + 0.12 (coarse - medium); at strength 2 the factors become 0.92 and 0.25, and at 4 or more
     * 0.98 and 0.50. Luma change is soft-limited as y/(1+|y|/L), so it never exceeds L (0.045 at
     * strength 1), chroma is shrunk further, and a central-difference gradient on fineTexture
     * lowers the change near strong edges before the result is clamped to 0..1.
     */
    public static final String DETAIL_ENHANCE_FRAGMENT_SHADER = "precision highp float;\nvarying vec2 textureCoordinate;\nuniform sampler2D inputImageTexture;\nuniform sampler2D fineTexture;\nuniform sampler2D mediumTexture;\nuniform sampler2D coarseTexture;\nuniform sampler2D maskTexture;\nuniform float strength;\nuniform vec2 edgeStep;\nconst vec3 LUMA = vec3(0.299, 0.587, 0.114);\n\nvoid main() {\n    vec2 uv = textureCoordinate;\n    vec4 source = texture2D(inputImageTexture, uv);\n    float mask = texture2D(maskTexture, uv).r;\n    if (mask == 0.0) {\n        gl_FragColor = source;\n        return;\n    }\n    vec3 fine = texture2D(fineTexture, uv).rgb;\n    vec3 medium = texture2D(mediumTexture, uv).rgb;\n    vec3 coarse = texture2D(coarseTexture, uv).rgb;\n\n    vec3 correction = 0.62 * (medium - fine) + 0.12 * (coarse - medium);\n    float boost = clamp(strength - 1.0, 0.0, 1.0);\n    float extraBoost = clamp(strength - 2.0, 0.0, 2.0);\n    if (strength > 1.0) {\n        correction = (0.62 + 0.30 * boost + 0.03 * extraBoost) * (medium - fine)\n                   + (0.12 + 0.13 * boost + 0.125 * extraBoost) * (coarse - medium);\n    }\n    float dy = dot(correction, LUMA);\n    vec3 chroma = correction - vec3(dy);\n    float luminanceLimit = 0.045 + 0.025 * boost + 0.025 * extraBoost;\n    float limitedY = dy / (1.0 + abs(dy) / luminanceLimit);\n    chroma *= 0.35 / (1.0 + length(chroma) / 0.025);\n\n    float gx = dot(texture2D(fineTexture, uv + vec2(edgeStep.x, 0.0)).rgb\n                 - texture2D(fineTexture, uv - vec2(edgeStep.x, 0.0)).rgb, LUMA);\n    float gy = dot(texture2D(fineTexture, uv + vec2(0.0, edgeStep.y)).rgb\n                 - texture2D(fineTexture, uv - vec2(0.0, edgeStep.y)).rgb, LUMA);\n    float edgeProtection = exp(-(gx * gx + gy * gy) / 0.0128);\n    vec3 delta = (vec3(limitedY) + chroma) * min(strength, 1.0) * mask * edgeProtection;\n    gl_FragColor = vec4(clamp(source.rgb + delta, 0.0, 1.0), source.a);\n}";

    /**
     * Deletes and regenerates every texture and framebuffer name in the arrays, then gives texture
     * i blank RGBA storage and attaches it as colour attachment 0 of framebuffer i. framebuffers
     * needs at least as many entries as textures, and the last framebuffer is left bound.
     */
    public static final void allocateTextureTargets(int[] textures, int[] framebuffers, int width, int height) {
        GLES20.glDeleteTextures(textures.length, textures, 0);
        GLES20.glDeleteFramebuffers(framebuffers.length, framebuffers, 0);
        GLES20.glGenTextures(textures.length, textures, 0);
        GLES20.glGenFramebuffers(framebuffers.length, framebuffers, 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        for (int i = 0; i < textures.length; i++) {
            uploadTexture(textures[i], width, height, null);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffers[i]);
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, textures[i], 0);
        }
    }

    // Difference between the largest and smallest value at the even indices 0..64.
    public static final float computeChannelSpread(float[] samples) {
        float max = samples[0];
        float min = max;
        // Index 0 already seeds min and max, so the loop runs from 1; i = 32 reaches index 64, so
        // samples needs at least 65 entries.
        for (int i = 1; i < 33; i++) {
            int index = i * 2;
            min = Math.min(min, samples[index]);
            max = Math.max(max, samples[index]);
        }
        return max - min;
    }

    /**
     * Returns the shader handle straight after compiling; createProgram uses it for both stages.
     */
    public static final int compileShader(int type, String shaderCode) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, shaderCode);
        GLES20.glCompileShader(shader);
        return shader;
    }

    public static final FloatBuffer createFloatBuffer(float[] data) {
        // Four bytes per float in a direct, native-order buffer, the layout GL reads vertex data
        // from; 8 floats take 32 bytes.
        FloatBuffer buffer = ByteBuffer.allocateDirect(data.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        // The position is reset to 0 so GL reads from the first float.
        buffer.put(data).position(0);
        return buffer;
    }

    public static final int createProgram(String fragmentShader) {
        int vertexShaderId = compileShader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER);
        int fragmentShaderId = compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentShader);
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertexShaderId);
        GLES20.glAttachShader(program, fragmentShaderId);
        GLES20.glLinkProgram(program);
        // GL defers deleting an attached shader until it is detached, so the linked program keeps
        // working while the shader objects are freed with it.
        GLES20.glDeleteShader(vertexShaderId);
        GLES20.glDeleteShader(fragmentShaderId);
        return program;
    }

    public static final void uploadTexture(int textureId, int width, int height, ByteBuffer data) {
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        // Linear min and mag filtering, and clamp-to-edge wrapping, so taps past
        // the border repeat the edge texel.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        // A null data buffer allocates storage without contents; otherwise data must hold width *
        // height * 4 bytes.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, data);
    }

    // Grows the rectangle by the margins, clamped to 0..maxX and 0..maxY.
    public static final void expandRect(Rect rect, int marginX, int marginY, int maxX, int maxY) {
        // For example, rect (10, 10, 50, 50) with margins 20 and maxima 60 becomes (0, 0, 60, 60).
        int left = rect.left - marginX;
        int clampedLeft = left < 0 ? 0 : left;
        int top = rect.top - marginY;
        int clampedTop = top >= 0 ? top : 0;
        int right = rect.right + marginX;
        int clampedRight = right <= maxX ? right : maxX;
        int bottom = rect.bottom + marginY;
        rect.set(clampedLeft, clampedTop, clampedRight, bottom <= maxY ? bottom : maxY);
    }

    public static final void applyScissor(Rect rect) {
        // rect.top is used as GL's scissor y, which counts from the bottom of the framebuffer, so
        // rect must already be in those coordinates.
        GLES20.glScissor(rect.left, rect.top, rect.width(), rect.height());
    }

    // Builds a bilateral filter pass along sampleStep, guided by originalTexture.
    public static final String buildFilterShader(int radius, boolean maskAlpha) {
        // radius * 2 is baked in as the loop bound because GLSL ES 2.0 loops need a constant
        // limit; with radius 4 and sampleRadius 4, offsets run -4..4. Each tap weighs a spatial
        // Gaussian with sampleSigma times a colour term on the guide's luma and chroma difference
        // from the centre. With maskAlpha, guide colours are averaged, weighted by mask times
        // guide alpha, and the output alpha is multiplied by the centre mask. Without it,
        // inputImageTexture colours are averaged, weighted by their alpha, falling back to mask
        // times guide alpha below 0.25 or outside 0..1 in y. Near-zero total weight keeps the
        // centre colour.
        return StringsKt.trimIndent("\nprecision highp float;\nvarying vec2 textureCoordinate;\nuniform sampler2D inputImageTexture;\nuniform sampler2D originalTexture;\nuniform sampler2D maskTexture;\nuniform vec2 sampleStep;\nuniform float sampleSigma;\nuniform float sampleRadius;\nconst vec3 LUMA = vec3(0.299, 0.587, 0.114);\n\nvoid main() {\n    vec2 uv = textureCoordinate;\n    vec4 center = texture2D(originalTexture, uv);\n    float centerMask = texture2D(maskTexture, uv).r;\n    if (centerMask < 0.001) {\n        gl_FragColor = vec4(center.rgb, "
                + (maskAlpha ? "centerMask * center.a" : "center.a")
                + ");\n        return;\n    }\n    vec3 sum = vec3(0.0);\n    float total = 0.0;\n    for (int i = 0; i <= "
                + radius * 2
                + "; ++i) {\n        float offset = float(i) - sampleRadius;\n        if (offset > sampleRadius) {\n            break;\n        }\n        float t = offset / sampleSigma;\n        vec2 p = uv + offset * sampleStep;\n        vec4 guide = texture2D(originalTexture, p);\n        "
                + (maskAlpha ? "" : "vec4 filtered = texture2D(inputImageTexture, p);")
                + "\n        vec3 diff = guide.rgb - center.rgb;\n        float dy = dot(diff, LUMA);\n        vec3 chroma = diff - vec3(dy);\n        float range = dy * dy / 0.0144 + dot(chroma, chroma) / 0.02;\n        float weight = exp(-0.5 * (t * t + range));\n        "
                + (maskAlpha ? "weight *= texture2D(maskTexture, p).r * guide.a;"
                : "float coverage = filtered.a;\nif (coverage < 0.25 || p.y < 0.0 || p.y > 1.0) {\n    coverage = texture2D(maskTexture, p).r * guide.a;\n}\nweight *= coverage;")
                + "\n        sum += " + (maskAlpha ? "guide.rgb" : "filtered.rgb")
                + " * weight;\n        total += weight;\n    }\n    gl_FragColor = vec4(total > 0.0001 ? sum / total : center.rgb, "
                + (maskAlpha ? "centerMask * center.a" : "center.a") + ");\n}\n");
    }

    /**
     * These accessors return the shared constant sources, so repeated calls give the same string.
     */
    public static final String getSolidColorShader() {
        return SOLID_COLOR_FRAGMENT_SHADER;
    }

    public static final String getGaussianBlurShader() {
        return GAUSSIAN_BLUR_FRAGMENT_SHADER;
    }

    public static final String getPassthroughShader() {
        return PASSTHROUGH_FRAGMENT_SHADER;
    }

    public static final String getBoxBlurShader() {
        return BOX_BLUR_FRAGMENT_SHADER;
    }

    public static final String getDownsampleShader() {
        return DOWNSAMPLE_FRAGMENT_SHADER;
    }

    public static final String getDetailEnhanceShader() {
        return DETAIL_ENHANCE_FRAGMENT_SHADER;
    }
}
