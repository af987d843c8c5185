/*
 * Supplies a GLSL fragment shader that adds a colored glow taken from the bright parts of a
 * texture, plus two weight arrays for its blur. The tap count i is written into the shader source
 * as both the uniform array length and the loop bound. The uploaded weight array must therefore
 * have exactly i entries: 37 for the large set, 25 for the small. Each weight array is built once,
 * on first access through a Kotlin Lazy delegate, and then reused.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class GlowBlurData {
    /**
     * The default LazyKt.lazy is synchronized, so the array is created once even if threads race
     * on first access, and later calls get that same instance.
     */
    public static final Lazy largeWeights$delegate = LazyKt.lazy(GlowBlurData::createLargeWeights);
    public static final Lazy smallWeights$delegate = LazyKt.lazy(GlowBlurData::createSmallWeights);

    // Symmetric blur kernel, 37 taps
    public static float[] createLargeWeights() {
        return new float[]{0.00944269F, 0.0105343F, 0.01373655F, 0.01473666F, 0.01826387F, 0.01909992F, 0.0232192F,
                0.02363355F, 0.02782645F, 0.02788008F, 0.03240424F, 0.0317701F, 0.0360261F, 0.03489663F, 0.03917051F,
                0.0372155F, 0.04086891F, 0.03840807F, 0.04173336F, 0.03840807F, 0.04086891F, 0.0372155F, 0.03917051F,
                0.03489663F, 0.0360261F, 0.0317701F, 0.03240424F, 0.02788008F, 0.02782645F, 0.02363355F, 0.0232192F,
                0.01909992F, 0.01826387F, 0.01473666F, 0.01373655F, 0.0105343F, 0.00944269F};
    }

    // Symmetric blur kernel, 25 taps
    public static float[] createSmallWeights() {
        return new float[]{0.02802992F, 0.02853011F, 0.03359172F, 0.03365647F, 0.03911798F, 0.03835246F, 0.04349024F,
                0.04212676F, 0.04728613F, 0.04492608F, 0.04933642F, 0.04636572F, 0.05037997F, 0.04636572F, 0.04933642F,
                0.04492608F, 0.04728613F, 0.04212676F, 0.04349024F, 0.03835246F, 0.03911798F, 0.03365647F, 0.03359172F,
                0.02853011F, 0.02802992F};
    }

    /**
     * i must be positive, since it becomes a GLSL array size.
     */
    public static final String getShaderSource(int i) {
        return buildShaderSource(i);
    }

    public static final float[] getLargeWeights() {
        return loadLargeWeights();
    }

    public static final float[] getSmallWeights() {
        return loadSmallWeights();
    }

    /**
     * Sample (i, j) of an i-by-i grid is weighted by blurWeights[i] * blurWeights[j]. Offsets run
     * from -(n-1)/2 to (n-1)/2 steps, scaled by blurOffset and blurRadius: for n = 25 that is
     * -12..12, or 625 texture reads per pixel. A squared smoothstep over luminance
     * threshold..threshold+0.13 keeps only highlights. The glow is screen-blended as 1 - (1 -
     * original) * (1 - glow), and the original alpha is kept.
     */
    public static final String buildShaderSource(int i) {
        return "precision mediump float;\nvarying vec2 textureCoordinate;\n\nuniform sampler2D inputImageTexture;\nuniform float threshold;\nuniform float intensity;\nuniform vec3 glowColor;\nuniform vec2 blurOffset;\nuniform float blurRadius;\nuniform float blurWeights["
                + i + "];\n\nconst int blurSamples = " + i
                + ";\n\nvec3 highlightWeighted(vec4 color) {\n    float lum = dot(color.rgb, vec3(0.299, 0.587, 0.114));\n    float w = smoothstep(threshold, threshold + 0.13, lum);\n    w = w * w;\n    return color.rgb * w;\n}\n\nvec3 blurredHighlights() {\n    vec3 sum = vec3(0.0);\n    for (int i = 0; i < blurSamples; ++i) {\n        float iOffset = blurOffset.x * float(i - ((blurSamples - 1) / 2)) * blurRadius;\n        for (int j = 0; j < blurSamples; ++j) {\n            vec2 blurStep = vec2(iOffset, blurOffset.y * float(j - ((blurSamples - 1) / 2)) * blurRadius);\n            vec4 color = texture2D(inputImageTexture, clamp(textureCoordinate + blurStep, 0.0, 1.0));\n            sum += highlightWeighted(color) * (blurWeights[i] * blurWeights[j]);\n        }\n    }\n    return sum;\n}\n\nvoid main() {\n    vec4 original = texture2D(inputImageTexture, textureCoordinate);\n    vec3 blurred = blurredHighlights();\n    float lum = dot(blurred, vec3(0.299, 0.587, 0.114));\n    vec3 glow = glowColor * intensity * lum;\n    vec3 outColor = 1.0 - (1.0 - original.rgb) * (1.0 - glow);\n    gl_FragColor = vec4(outColor, original.a);\n}";
    }

    /**
     * Casts the Lazy's untyped value back to float[]. The same array is returned each time, so
     * writing into it changes it for every caller.
     */
    public static final float[] loadLargeWeights() {
        return (float[]) largeWeights$delegate.getValue();
    }

    public static final float[] loadSmallWeights() {
        return (float[]) smallWeights$delegate.getValue();
    }
}
