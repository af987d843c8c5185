/*
 * Adjusts only pixels whose brightness lies in a band: the constructor fixes level, shift,
 * channel, detail and the band into ShaderUniforms, and each draw pushes them to the program. The
 * shader adds level to all channels and shift to one, scales contrast around 0.5 by 1 + detail,
 * then mixes in the result, fading it out over 0.1 of luma beyond either band edge.
 */
package unnamed

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

/**
 * A level, a colour channel's shift (channel 0 red, 1 green, 2 blue) and a detail (contrast) drawn
 * on the pixels of the [regions] (by brightness, soft at the edges).
 */
class LocalAdjustmentFilter(
    level: Float = 0f,
    shift: Float = 0f,
    channel: Int = 0,
    detail: Float = 0f,
    regions: List<AdjustmentRegions.Region>,
) : GPUImageFilter(NO_FILTER_VERTEX_SHADER, SHADER) {
    private val uniforms = ShaderUniforms().apply {
        this["level"] = level
        this["shift"] = shift
        this["channel"] = channel
        this["detail"] = detail
        // All regions merge into one band from the lowest from to the highest to, so regions
        // 0.2–0.4 and 0.6–0.8 give 0.2–0.8, gap included; no regions give 0 to 0.
        this["range"] = floatArrayOf(regions.minOfOrNull { it.from } ?: 0f, regions.maxOfOrNull { it.to } ?: 0f)
    }

    override fun onDrawArraysPre() {
        super.onDrawArraysPre()
        uniforms.apply(program)
    }

    private companion object {
        const val SHADER = """precision mediump float;
varying highp vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform float level;
uniform float shift;
uniform int channel;
uniform float detail;
uniform vec2 range;
void main() {
    vec4 color = texture2D(inputImageTexture, textureCoordinate);
    float luma = dot(color.rgb, vec3(0.299, 0.587, 0.114));
    float weight = smoothstep(range.x - 0.1, range.x, luma) * (1.0 - smoothstep(range.y, range.y + 0.1, luma));
    vec3 adjusted = color.rgb + level;
    if (channel == 0) adjusted.r += shift;
    if (channel == 1) adjusted.g += shift;
    if (channel == 2) adjusted.b += shift;
    adjusted = (adjusted - 0.5) * (1.0 + detail) + 0.5;
    gl_FragColor = vec4(mix(color.rgb, clamp(adjusted, 0.0, 1.0), weight), color.a);
}"""
    }
}
