/*
 * Sharpens the camera preview with a five-tap kernel: each fragment is weighted by 1 + 4 ×
 * sharpness, and its four neighbours one pixel left, right, above and below are each subtracted
 * with weight sharpness. onCreate looks up the three uniform locations and setSize records the
 * frame size. onPreDraw uploads sharpness and the reciprocal pixel sizes on each frame, and
 * onDestroy resets the locations to -1.
 */
package com.solvavan.riza.app.camera.filters

import android.opengl.GLES20
import com.otaliastudios.cameraview.filter.BaseFilter
import unnamed.FrameSize
import com.otaliastudios.opengl.core.Egloo
import unnamed.MathUtils as MathUtils3
import com.otaliastudios.cameraview.filter.OneParameterFilter

class CameraViewSharpnessFilter(private var sharpness: Float = 0.5f) : BaseFilter(), OneParameterFilter, FrameSize {
    companion object {}

    override var width: Int = 0
    override var height: Int = 0
    /**
     * Feeds the shader's centerMultiplier and edgeMultiplier. In a flat area where all five
     * samples are 0.5 and sharpness is 0.5, the result is 0.5 × 3 − 4 × 0.5 × 0.5 = 0.5, so only
     * edges change. Output alpha is read from the bottom neighbour.
     */
    private var sharpnessLocation = -1
    /**
     * One-pixel horizontal step. The vertex shader offsets the raw texture coordinate by it before
     * applying uTexMatrix, so neighbour positions get the same transform as the centre.
     */
    private var imageWidthFactorLocation = -1
    private var imageHeightFactorLocation = -1

    //language=glsl version=100
    override fun getFragmentShader() =
        """#extension GL_OES_EGL_image_external : require
precision mediump float;
uniform samplerExternalOES sTexture;
varying vec2 vTextureCoord;

varying highp vec2 leftTextureCoordinate;
varying highp vec2 rightTextureCoordinate; 
varying highp vec2 topTextureCoordinate;
varying highp vec2 bottomTextureCoordinate;

varying highp float centerMultiplier;
varying highp float edgeMultiplier;

void main()
{
    mediump vec3 textureColor = texture2D(sTexture, vTextureCoord).rgb;
    mediump vec3 leftTextureColor = texture2D(sTexture, leftTextureCoordinate).rgb;
    mediump vec3 rightTextureColor = texture2D(sTexture, rightTextureCoordinate).rgb;
    mediump vec3 topTextureColor = texture2D(sTexture, topTextureCoordinate).rgb;
    mediump vec3 bottomTextureColor = texture2D(sTexture, bottomTextureCoordinate).rgb;

    gl_FragColor = vec4((textureColor * centerMultiplier - (leftTextureColor * edgeMultiplier + rightTextureColor * edgeMultiplier + topTextureColor * edgeMultiplier + bottomTextureColor * edgeMultiplier)), texture2D(sTexture, bottomTextureCoordinate).w);
}"""

    //language=glsl version=100
    override fun getVertexShader() =
        """
uniform mat4 uMVPMatrix;
uniform mat4 uTexMatrix;
attribute vec4 aPosition;
attribute vec4 aTextureCoord;
varying vec2 vTextureCoord;

uniform float imageWidthFactor; 
uniform float imageHeightFactor; 
uniform float sharpness;

varying vec2 leftTextureCoordinate;
varying vec2 rightTextureCoordinate; 
varying vec2 topTextureCoordinate;
varying vec2 bottomTextureCoordinate;

varying float centerMultiplier;
varying float edgeMultiplier;

void main()
{
     gl_Position = uMVPMatrix * aPosition;
    
    mediump vec2 widthStep = vec2(imageWidthFactor, 0.0);
    mediump vec2 heightStep = vec2(0.0, imageHeightFactor);
    
    vTextureCoord = (uTexMatrix * aTextureCoord).xy;
    vec2 leftTextureCoordinateOriginal = aTextureCoord.xy - widthStep;
    leftTextureCoordinate = (uTexMatrix * vec4(leftTextureCoordinateOriginal.x, leftTextureCoordinateOriginal.y, 0, 1)).xy;
    vec2 rightTextureCoordinateOriginal = aTextureCoord.xy + widthStep;
    rightTextureCoordinate = (uTexMatrix * vec4(rightTextureCoordinateOriginal.x, rightTextureCoordinateOriginal.y, 0, 1)).xy;
    vec2 topTextureCoordinateOriginal = aTextureCoord.xy + heightStep;
    topTextureCoordinate = (uTexMatrix * vec4(topTextureCoordinateOriginal.x, topTextureCoordinateOriginal.y, 0, 1)).xy;     
    vec2 bottomTextureCoordinateOriginal = aTextureCoord.xy - heightStep;
    bottomTextureCoordinate = (uTexMatrix * vec4(bottomTextureCoordinateOriginal.x, bottomTextureCoordinateOriginal.y, 0, 1)).xy;
    
    centerMultiplier = 1.0 + 4.0 * sharpness;
    edgeMultiplier = sharpness;
}"""

    /**
     * The normalized view uses MathUtils3.normalize with bounds -4 and 4, and setParameter1
     * applies MathUtils3.denormalize with the same bounds, so the field holds the value the shader
     * receives.
     */
    override fun getParameter1(): Float = MathUtils3.normalize(-4f, 4f, sharpness)

    override fun setParameter1(value: Float) {
            this.sharpness = MathUtils3.denormalize(-4f, 4f, value)
        }

    /**
     * Must follow super.onCreate, which receives the linked program. Each lookup is checked by
     * name and then reused by onPreDraw.
     */
    override fun onCreate(program: Int) {
        super.onCreate(program)
        sharpnessLocation = GLES20.glGetUniformLocation(program, "sharpness")
        Egloo.checkGlProgramLocation(sharpnessLocation, "sharpness")
        imageWidthFactorLocation = GLES20.glGetUniformLocation(program, "imageWidthFactor")
        Egloo.checkGlProgramLocation(imageWidthFactorLocation, "imageWidthFactor")
        imageHeightFactorLocation = GLES20.glGetUniformLocation(program, "imageHeightFactor")
        Egloo.checkGlProgramLocation(imageHeightFactorLocation, "imageHeightFactor")
    }

    override fun setSize(width: Int, height: Int) {
        super.setSize(width, height)
        this.width = width
        this.height = height
    }

    override fun onDestroy() {
        super.onDestroy()
        sharpnessLocation = -1
        imageWidthFactorLocation = -1
        imageHeightFactorLocation = -1
    }

    /**
     * The copy keeps only sharpness; its width and height are 0 until setSize runs on it.
     */
    override fun onCopy(): BaseFilter = CameraViewSharpnessFilter(sharpness)

    override fun onPreDraw(timestamp: Long, matrix: FloatArray) {
        super.onPreDraw(timestamp, matrix)

        GLES20.glUniform1f(sharpnessLocation, sharpness)
        Egloo.checkGlError("glUniform1f")
        // A 1080-pixel-wide frame gives a step of about 0.000926. Sizes must be non-zero by the
        // first draw, since 1f / 0 yields infinity here rather than an error.
        GLES20.glUniform1f(imageWidthFactorLocation, 1f / width)
        Egloo.checkGlError("glUniform1f")
        GLES20.glUniform1f(imageHeightFactorLocation, 1f / height)
        Egloo.checkGlError("glUniform1f")
    }

    /**
     * Stores the value as given, without the denormalize step that setParameter1 applies.
     */
    fun setSharpness(sharpness: Float) {
        this.sharpness = sharpness
    }
}
