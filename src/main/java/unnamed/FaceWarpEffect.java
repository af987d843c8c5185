/*
 * Wraps a face-driven GLSL warp as a Media3 GlEffect. toGlShaderProgram builds a
 * FaceWarpShaderProgram, and each drawFrame call asks the effect's timeToPoints function for
 * landmark arrays at the time elapsed since the first frame. The arrays are flattened and handed
 * to the shared FaceWarpSettings, which then receives the frame size through updateUniforms before
 * a full-frame quad is drawn. The fragment shader maps each output pixel back to a source position
 * through horn, eye-bulge and landmark-pair warps, samples the input there, and may blend a zoomed
 * mouth layer on top. One settings object is created per effect and every program built from it
 * holds that same object, so values set through getWarpState are read by all of them.
 */
package unnamed;

import kotlin.collections.CollectionsKt;

import android.content.Context;
import android.opengl.GLES20;

import androidx.annotation.NonNull;
import androidx.media3.common.VideoFrameProcessingException;
import androidx.media3.common.util.GlProgram;
import androidx.media3.common.util.GlUtil;
import androidx.media3.common.util.Size;
import androidx.media3.effect.BaseGlShaderProgram;
import androidx.media3.effect.GlEffect;
import androidx.media3.effect.GlShaderProgram;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * A filter that warps video frames based on face tracking data.
 * 
 * This filter applies various cartoon-style distortions (like shrinking the face, 
 * enlarging eyes, etc.) to the video frame based on detected face landmarks.
 */
public final class FaceWarpEffect implements GlEffect {

    /**
     * Maps milliseconds elapsed since a program's first drawn frame to a list of landmark arrays.
     * drawFrame joins the arrays in list order into one float array. The shader reads landmark k
     * as facePoints[2k] and facePoints[2k + 1] and has room for 278 points, so the joined arrays
     * need that x, y interleaved layout.
     */
    private final Function1<Long, List<float[]>> timeToPoints;

    /**
     * Created once with the effect and never reassigned. Every FaceWarpShaderProgram built by
     * toGlShaderProgram keeps this same instance, binds it in its constructor and calls reset on
     * it in release. Releasing one program therefore resets the object that any other program from
     * this effect still uses.
     */
    private final FaceWarpFilter.FaceWarpSettings warpState = new FaceWarpFilter.FaceWarpSettings();
    
    /**
     * Returns the live shared instance itself, so callers change the warp by mutating the returned
     * object.
     */
    public final FaceWarpFilter.FaceWarpSettings getWarpState() {
        return this.warpState;
    }

    /**
     * Draws each frame as one full-screen quad through a single GL program, and the fragment
     * shader works backward: for every output pixel it computes where in the input to sample. main
     * flips y into a top-down image space; sampleImage flips it back before texture2D. When
     * hasFace is 1, main applies, in fixed order, the horns, the two eye bulges and seven
     * landmark-pair warp groups, each transforming the coordinate the previous step produced.
     * gl_FragColor always gets alpha 1.0, so input alpha is dropped.
     */
    private static final class FaceWarpShaderProgram extends BaseGlShaderProgram {
        /**
         * Each landmark-pair group calls curveWarp. Let r be the aspect-corrected distance from
         * origin to target; a coordinate at distance d from origin is moved by -(target - origin)
         * * delta * clamp(1 - d / r, 0, 1). The shift is largest at the origin and zero from r
         * outward. Example with aspectRatio 1, origin (0.5, 0.5), target (0.6, 0.5) and delta 0.5:
         * the pixel at the origin samples (0.45, 0.5); one 0.05 away is shifted by 0.025; one 0.1
         * or more away is unchanged. A negative delta reverses the direction, and delta 0 leaves
         * every coordinate as it is.
         */
        private final GlProgram program;
        /**
         * -1 means no frame has been drawn by this program yet. drawFrame is the only writer and
         * writes it once, on the first frame, so that frame's relative time is 0 ms.
         */
        private long startTimeUs = -1;
        /**
         * Set by configure and passed to updateUniforms on every draw; both width and height stay
         * 0 if a frame were drawn before configure.
         */
        private int width;
        private int height;
        /**
         * Used in drawFrame to reach getTimeToPoints for each frame.
         */
        private final FaceWarpEffect effect;
        /**
         * The same object as effect.getWarpState(), cached in the constructor.
         */
        private final FaceWarpFilter.FaceWarpSettings warpState;

        // language=glsl
        private static final String VERTEX_SHADER =
                "attribute vec4 aFramePosition;\n"
                        + "varying vec2 vTexSamplingCoord;\n"
                        + "void main() {\n"
                        + "    gl_Position = aFramePosition;\n"
                        + "    vTexSamplingCoord = aFramePosition.xy * 0.5 + 0.5;\n"
                        + "}\n";

        // language=glsl
        private static final String FRAGMENT_SHADER =
                "precision highp float;\n"
                        + "varying highp vec2 textureCoordinate;\n"
                        + "uniform sampler2D inputImageTexture;\n"
                        + "\n"
                        + "uniform int hasFace;\n"
                        + "uniform highp float aspectRatio;\n"
                        + "uniform float facePoints[278 * 2];\n"
                        + "\n"
                        + "uniform float smallFaceDelta;\n"
                        + "uniform float shrinkMiddleFace1Delta;\n"
                        + "uniform float shrinkMiddleFace2Delta;\n"
                        + "\n"
                        + "uniform vec2 leftEyeCenter;\n"
                        + "uniform vec2 rightEyeCenter;\n"
                        + "uniform vec2 leftEyeRadius;\n"
                        + "uniform vec2 rightEyeRadius;\n"
                        + "uniform float eyesDelta;\n"
                        + "uniform float eyesScale;\n"
                        + "uniform float droopingEyes1Delta;\n"
                        + "uniform float droopingEyes2Delta;\n"
                        + "uniform float noseSizeDelta;\n"
                        + "uniform float noseSize2Delta;\n"
                        + "\n"
                        + "uniform float mouthIntensity;\n"
                        + "uniform float mouthScale;\n"
                        + "uniform float mouthEdgeTop;\n"
                        + "uniform float mouthEdgeBottom;\n"
                        + "uniform float mouthEdgeLeft;\n"
                        + "uniform float mouthEdgeRight;\n"
                        + "uniform float mouthFeather;\n"
                        + "uniform vec2 mouthCenter;\n"
                        + "uniform vec2 mouthSize;\n"
                        + "uniform float mouthOffsetY;\n"
                        + "\n"
                        + "uniform vec2 chinTip;\n"
                        + "uniform vec2 leftHornBase;\n"
                        + "uniform vec2 rightHornBase;\n"
                        + "uniform float hornLength;\n"
                        + "uniform float hornExtent;\n"
                        + "uniform float hornWidth;\n"
                        + "uniform float hornAngle;\n"
                        + "\n"
                        + "vec4 sampleImage(vec2 p) {\n"
                        + "    return texture2D(inputImageTexture, vec2(p.x, 1.0 - p.y));\n"
                        + "}\n"
                        + "\n"
                        + "vec2 toAspect(vec2 p) {\n"
                        + "    return vec2(p.x, p.y / aspectRatio);\n"
                        + "}\n"
                        + "\n"
                        + "vec2 fromAspect(vec2 p) {\n"
                        + "    return vec2(p.x, p.y * aspectRatio);\n"
                        + "}\n"
                        + "\n"
                        + "float smoother01(float t) {\n"
                        + "    t = clamp(t, 0.0, 1.0);\n"
                        + "    return t * t * t * (t * (t * 6.0 - 15.0) + 10.0);\n"
                        + "}\n"
                        + "\n"
                        + "vec2 cartoonBulge(vec2 coord, vec2 center, vec2 radius, float scale, float overall) {\n"
                        + "    if (radius.x <= 0.0001 || radius.y <= 0.0001 || (scale <= 0.0 && overall <= 0.0)) {\n"
                        + "        return coord;\n"
                        + "    }\n"
                        + "\n"
                        + "    vec2 dir = toAspect(coord) - toAspect(center);\n"
                        + "    vec2 n = vec2(dir.x / radius.x, dir.y / radius.y);\n"
                        + "    float dist = length(n);\n"
                        + "    if (dist >= 1.0 || dist <= 0.00001) {\n"
                        + "        return coord;\n"
                        + "    }\n"
                        + "\n"
                        + "    float t = clamp(dist, 0.0, 1.0);\n"
                        + "    float overallZoom = 1.0 + overall * 1.0;\n"
                        + "    float overallW = 1.0 - smoother01((t - 0.58) / 0.42);\n"
                        + "\n"
                        + "    float bulgeW = 1.0 - smoothstep(0.0, 1.0, t);\n"
                        + "    bulgeW *= bulgeW;\n"
                        + "    float bulgeZoom = 1.0 + scale * 1.5 * bulgeW;\n"
                        + "\n"
                        + "    float zoom = mix(1.0, overallZoom, overallW) * bulgeZoom;\n"
                        + "    n /= max(zoom, 1.0);\n"
                        + "    dir = vec2(n.x * radius.x, n.y * radius.y);\n"
                        + "    return fromAspect(toAspect(center) + dir);\n"
                        + "}\n"
                        + "\n"
                        + "vec2 curveWarp(vec2 textureCoord, vec2 originPosition, vec2 targetPosition, float delta) {\n"
                        + "\n"
                        + "    vec2 offset = vec2(0.0);\n"
                        + "    vec2 result = vec2(0.0);\n"
                        + "    vec2 direction = (targetPosition - originPosition) * delta;\n"
                        + "\n"
                        + "    float radius = distance(vec2(targetPosition.x, targetPosition.y / aspectRatio), vec2(originPosition.x, originPosition.y / aspectRatio));\n"
                        + "    float ratio = distance(vec2(textureCoord.x, textureCoord.y / aspectRatio), vec2(originPosition.x, originPosition.y / aspectRatio)) / radius;\n"
                        + "\n"
                        + "    ratio = 1.0 - ratio;\n"
                        + "    ratio = clamp(ratio, 0.0, 1.0);\n"
                        + "    offset = direction * ratio;\n"
                        + "\n"
                        + "    result = textureCoord - offset;\n"
                        + "\n"
                        + "    return result;\n"
                        + "}\n"
                        + "\n"
                        + "vec2 reshapeCircles(vec2 currentCoordinate, int centerIndex, int endIndex, float delta) {\n"
                        + "    if (abs(delta) < 0.00001) {\n"
                        + "        return currentCoordinate;\n"
                        + "    }\n"
                        + "    vec2 center = vec2(facePoints[centerIndex * 2], facePoints[centerIndex * 2 + 1]);\n"
                        + "    vec2 endP = vec2(facePoints[endIndex * 2], facePoints[endIndex * 2 + 1]);\n"
                        + "    float circLen = distance(center, endP) * 1.25;\n"
                        + "    for (int i = 0; i < 10; i++) {\n"
                        + "        float ang = radians(float(i) * 36.0);\n"
                        + "        vec2 targetPoint = vec2(center.x + circLen * cos(ang),\n"
                        + "                                center.y + circLen * sin(ang));\n"
                        + "        currentCoordinate = curveWarp(currentCoordinate, targetPoint, center, delta);\n"
                        + "    }\n"
                        + "    return currentCoordinate;\n"
                        + "}\n"
                        + "\n"
                        + "vec2 cartoonSmallFace(vec2 currentCoordinate) {\n"
                        + "\n"
                        + "   vec2 smallFaceIndexs[5];\n"
                        + "   smallFaceIndexs[0] = vec2(16., 54.);\n"
                        + "   smallFaceIndexs[1] = vec2(11., 54.);\n"
                        + "   smallFaceIndexs[2] = vec2(21., 54.);\n"
                        + "   smallFaceIndexs[3] = vec2(8., 4.);\n"
                        + "   smallFaceIndexs[4] = vec2(24., 28.);\n"
                        + "\n"
                        + "   for(int i = 0; i < 5; i++)\n"
                        + "   {\n"
                        + "       int originIndex = int(smallFaceIndexs[i].x);\n"
                        + "       int targetIndex = int(smallFaceIndexs[i].y);\n"
                        + "       vec2 originPoint = vec2(facePoints[originIndex * 2], facePoints[originIndex * 2 + 1]);\n"
                        + "       vec2 targetPoint = vec2(facePoints[targetIndex * 2], facePoints[targetIndex * 2 + 1]);\n"
                        + "       currentCoordinate = curveWarp(currentCoordinate, originPoint, targetPoint, smallFaceDelta);\n"
                        + "   }\n"
                        + "   return currentCoordinate;\n"
                        + "}\n"
                        + "\n"
                        + "vec2 cartoonShrinkMiddleFace1(vec2 currentCoordinate) {\n"
                        + "\n"
                        + "   vec2 shrinkIndexs[10];\n"
                        + "   shrinkIndexs[0] = vec2(16., 54.);\n"
                        + "   shrinkIndexs[1] = vec2(11., 54.);\n"
                        + "   shrinkIndexs[2] = vec2(21., 54.);\n"
                        + "   shrinkIndexs[3] = vec2(7., 0.);\n"
                        + "   shrinkIndexs[4] = vec2(25., 30.);\n"
                        + "   shrinkIndexs[5] = vec2(7., 2.);\n"
                        + "   shrinkIndexs[6] = vec2(25., 32.);\n"
                        + "   shrinkIndexs[7] = vec2(60., 51.);\n"
                        + "   shrinkIndexs[8] = vec2(57., 141.);\n"
                        + "   shrinkIndexs[9] = vec2(63., 152.);\n"
                        + "\n"
                        + "   for(int i = 0; i < 10; i++)\n"
                        + "   {\n"
                        + "       int originIndex = int(shrinkIndexs[i].x);\n"
                        + "       int targetIndex = int(shrinkIndexs[i].y);\n"
                        + "       vec2 originPoint = vec2(facePoints[originIndex * 2], facePoints[originIndex * 2 + 1]);\n"
                        + "       vec2 targetPoint = vec2(facePoints[targetIndex * 2], facePoints[targetIndex * 2 + 1]);\n"
                        + "       currentCoordinate = curveWarp(currentCoordinate, originPoint, targetPoint, shrinkMiddleFace1Delta);\n"
                        + "   }\n"
                        + "   return currentCoordinate;\n"
                        + "}\n"
                        + "\n"
                        + "vec2 cartoonShrinkMiddleFace2(vec2 currentCoordinate) {\n"
                        + "\n"
                        + "   vec2 shrinkIndexs[11];\n"
                        + "   shrinkIndexs[0] = vec2(16., 54.);\n"
                        + "   shrinkIndexs[1] = vec2(11., 54.);\n"
                        + "   shrinkIndexs[2] = vec2(21., 54.);\n"
                        + "   shrinkIndexs[3] = vec2(7., 0.);\n"
                        + "   shrinkIndexs[4] = vec2(25., 30.);\n"
                        + "   shrinkIndexs[5] = vec2(7., 2.);\n"
                        + "   shrinkIndexs[6] = vec2(25., 32.);\n"
                        + "   shrinkIndexs[7] = vec2(60., 51.);\n"
                        + "   shrinkIndexs[8] = vec2(57., 141.);\n"
                        + "   shrinkIndexs[9] = vec2(63., 152.);\n"
                        + "   shrinkIndexs[10] = vec2(16., 54.);\n"
                        + "\n"
                        + "   for(int i = 0; i < 11; i++)\n"
                        + "   {\n"
                        + "       int originIndex = int(shrinkIndexs[i].x);\n"
                        + "       int targetIndex = int(shrinkIndexs[i].y);\n"
                        + "       vec2 originPoint = vec2(facePoints[originIndex * 2], facePoints[originIndex * 2 + 1]);\n"
                        + "       vec2 targetPoint = vec2(facePoints[targetIndex * 2], facePoints[targetIndex * 2 + 1]);\n"
                        + "       currentCoordinate = curveWarp(currentCoordinate, originPoint, targetPoint, shrinkMiddleFace2Delta);\n"
                        + "   }\n"
                        + "   return currentCoordinate;\n"
                        + "}\n"
                        + "\n"
                        + "vec2 cartoonDroopingEyes1(vec2 currentCoordinate) {\n"
                        + "\n"
                        + "   vec2 droopingIndexs[2];\n"
                        + "   droopingIndexs[0] = vec2(68., 38.);\n"
                        + "   droopingIndexs[1] = vec2(76., 50.);\n"
                        + "\n"
                        + "   for(int i = 0; i < 2; i++)\n"
                        + "   {\n"
                        + "       int originIndex = int(droopingIndexs[i].x);\n"
                        + "       int targetIndex = int(droopingIndexs[i].y);\n"
                        + "       vec2 originPoint = vec2(facePoints[originIndex * 2], facePoints[originIndex * 2 + 1]);\n"
                        + "       vec2 targetPoint = vec2(facePoints[targetIndex * 2], facePoints[targetIndex * 2 + 1]);\n"
                        + "       currentCoordinate = curveWarp(currentCoordinate, originPoint, targetPoint, droopingEyes1Delta);\n"
                        + "   }\n"
                        + "   return currentCoordinate;\n"
                        + "}\n"
                        + "\n"
                        + "vec2 cartoonDroopingEyes2(vec2 currentCoordinate) {\n"
                        + "\n"
                        + "   vec2 droopingIndexs[12];\n"
                        + "   droopingIndexs[0] = vec2(130., 1.);\n"
                        + "   droopingIndexs[1] = vec2(73., 4.);\n"
                        + "   droopingIndexs[2] = vec2(69., 36.);\n"
                        + "   droopingIndexs[3] = vec2(68., 35.);\n"
                        + "   droopingIndexs[4] = vec2(67., 41.);\n"
                        + "   droopingIndexs[5] = vec2(163., 31.);\n"
                        + "   droopingIndexs[6] = vec2(79., 28.);\n"
                        + "   droopingIndexs[7] = vec2(75., 43.);\n"
                        + "   droopingIndexs[8] = vec2(76., 44.);\n"
                        + "   droopingIndexs[9] = vec2(66., 0.);\n"
                        + "   droopingIndexs[10] = vec2(78., 32.);\n"
                        + "   droopingIndexs[11] = vec2(77., 47.);\n"
                        + "\n"
                        + "   for(int i = 0; i < 12; i++)\n"
                        + "   {\n"
                        + "       int originIndex = int(droopingIndexs[i].x);\n"
                        + "       int targetIndex = int(droopingIndexs[i].y);\n"
                        + "       vec2 originPoint = vec2(facePoints[originIndex * 2], facePoints[originIndex * 2 + 1]);\n"
                        + "       vec2 targetPoint = vec2(facePoints[targetIndex * 2], facePoints[targetIndex * 2 + 1]);\n"
                        + "       currentCoordinate = curveWarp(currentCoordinate, originPoint, targetPoint, droopingEyes2Delta);\n"
                        + "   }\n"
                        + "   return currentCoordinate;\n"
                        + "}\n"
                        + "\n"
                        + "vec2 cartoonNoseSize(vec2 currentCoordinate) {\n"
                        + "\n"
                        + "   vec2 noseIndexs[13];\n"
                        + "   noseIndexs[0] = vec2(57., 54.);\n"
                        + "   noseIndexs[1] = vec2(56., 54.);\n"
                        + "   noseIndexs[2] = vec2(63., 54.);\n"
                        + "   noseIndexs[3] = vec2(64., 54.);\n"
                        + "   noseIndexs[4] = vec2(60., 54.);\n"
                        + "   noseIndexs[5] = vec2(54., 53.);\n"
                        + "   noseIndexs[6] = vec2(59., 54.);\n"
                        + "   noseIndexs[7] = vec2(56., 53.);\n"
                        + "   noseIndexs[8] = vec2(64., 53.);\n"
                        + "   noseIndexs[9] = vec2(58., 54.);\n"
                        + "   noseIndexs[10] = vec2(61., 54.);\n"
                        + "   noseIndexs[11] = vec2(52., 53.);\n"
                        + "   noseIndexs[12] = vec2(62., 54.);\n"
                        + "\n"
                        + "   for(int i = 0; i < 13; i++)\n"
                        + "   {\n"
                        + "       int originIndex = int(noseIndexs[i].x);\n"
                        + "       int targetIndex = int(noseIndexs[i].y);\n"
                        + "       vec2 originPoint = vec2(facePoints[originIndex * 2], facePoints[originIndex * 2 + 1]);\n"
                        + "       vec2 targetPoint = vec2(facePoints[targetIndex * 2], facePoints[targetIndex * 2 + 1]);\n"
                        + "       currentCoordinate = curveWarp(currentCoordinate, originPoint, targetPoint, noseSizeDelta);\n"
                        + "   }\n"
                        + "   return currentCoordinate;\n"
                        + "}\n"
                        + "\n"
                        + "vec2 cartoonNoseSize2(vec2 currentCoordinate) {\n"
                        + "\n"
                        + "   vec2 noseIndexs[11];\n"
                        + "   noseIndexs[0] = vec2(56., 54.);\n"
                        + "   noseIndexs[1] = vec2(63., 54.);\n"
                        + "   noseIndexs[2] = vec2(64., 54.);\n"
                        + "   noseIndexs[3] = vec2(56., 53.);\n"
                        + "   noseIndexs[4] = vec2(64., 53.);\n"
                        + "   noseIndexs[5] = vec2(58., 54.);\n"
                        + "   noseIndexs[6] = vec2(52., 53.);\n"
                        + "   noseIndexs[7] = vec2(62., 54.);\n"
                        + "   noseIndexs[8] = vec2(55., 51.);\n"
                        + "   noseIndexs[9] = vec2(65., 51.);\n"
                        + "   noseIndexs[10] = vec2(57., 54.);\n"
                        + "\n"
                        + "   for(int i = 0; i < 11; i++)\n"
                        + "   {\n"
                        + "       int originIndex = int(noseIndexs[i].x);\n"
                        + "       int targetIndex = int(noseIndexs[i].y);\n"
                        + "       vec2 originPoint = vec2(facePoints[originIndex * 2], facePoints[originIndex * 2 + 1]);\n"
                        + "       vec2 targetPoint = vec2(facePoints[targetIndex * 2], facePoints[targetIndex * 2 + 1]);\n"
                        + "       currentCoordinate = curveWarp(currentCoordinate, originPoint, targetPoint, noseSize2Delta);\n"
                        + "   }\n"
                        + "   currentCoordinate = reshapeCircles(currentCoordinate, 52, 53, noseSize2Delta);\n"
                        + "   return currentCoordinate;\n"
                        + "}\n"
                        + "\n"
                        + "vec2 applyLandmarkWarps(vec2 coord) {\n"
                        + "    if (abs(droopingEyes1Delta) > 0.0) {\n"
                        + "        coord = cartoonDroopingEyes1(coord);\n"
                        + "    }\n"
                        + "    if (abs(droopingEyes2Delta) > 0.0) {\n"
                        + "        coord = cartoonDroopingEyes2(coord);\n"
                        + "    }\n"
                        + "    if (smallFaceDelta > 0.0) {\n"
                        + "        coord = cartoonSmallFace(coord);\n"
                        + "    }\n"
                        + "    if (shrinkMiddleFace1Delta > 0.0) {\n"
                        + "        coord = cartoonShrinkMiddleFace1(coord);\n"
                        + "    }\n"
                        + "    if (shrinkMiddleFace2Delta > 0.0) {\n"
                        + "        coord = cartoonShrinkMiddleFace2(coord);\n"
                        + "    }\n"
                        + "    if (abs(noseSizeDelta) > 0.0) {\n"
                        + "        coord = cartoonNoseSize(coord);\n"
                        + "    }\n"
                        + "    if (abs(noseSize2Delta) > 0.0) {\n"
                        + "        coord = cartoonNoseSize2(coord);\n"
                        + "    }\n"
                        + "    return coord;\n"
                        + "}\n"
                        + "\n"
                        + "vec2 getWarpedPoint(vec2 p) {\n"
                        + "    if (abs(smallFaceDelta) < 0.00001 &&\n"
                        + "        abs(shrinkMiddleFace1Delta) < 0.00001 &&\n"
                        + "        abs(shrinkMiddleFace2Delta) < 0.00001 &&\n"
                        + "        abs(droopingEyes1Delta) < 0.00001 &&\n"
                        + "        abs(droopingEyes2Delta) < 0.00001 &&\n"
                        + "        abs(noseSizeDelta) < 0.00001 &&\n"
                        + "        abs(noseSize2Delta) < 0.00001) {\n"
                        + "        return p;\n"
                        + "    }\n"
                        + "    vec2 q = p;\n"
                        + "    for (int k = 0; k < 4; k++) {\n"
                        + "        q += p - applyLandmarkWarps(q);\n"
                        + "    }\n"
                        + "    return q;\n"
                        + "}\n"
                        + "\n"
                        + "vec2 rotateHornAxis(vec2 upN, vec2 outN, float ang) {\n"
                        + "    float c = cos(ang);\n"
                        + "    float s = sin(ang);\n"
                        + "    vec2 outP = outN - upN * dot(outN, upN);\n"
                        + "    float len = length(outP);\n"
                        + "    if (len < 0.0001 || s <= 0.0001) {\n"
                        + "        return upN;\n"
                        + "    }\n"
                        + "    outP /= len;\n"
                        + "    return normalize(upN * c + outP * s);\n"
                        + "}\n"
                        + "\n"
                        + "vec2 cartoonHorn(vec2 coord, vec2 base, vec2 upN, vec2 perpN) {\n"
                        + "    if (hornLength <= 0.0 || hornExtent <= 0.0001 || hornWidth <= 0.0001) {\n"
                        + "        return coord;\n"
                        + "    }\n"
                        + "\n"
                        + "    vec2 b = toAspect(base);\n"
                        + "    vec2 a = toAspect(coord);\n"
                        + "\n"
                        + "    float along = dot(a - b, upN);\n"
                        + "    float across = dot(a - b, perpN);\n"
                        + "    float rootPad = hornExtent * 0.36;\n"
                        + "    if (along < -rootPad || along > hornExtent) {\n"
                        + "        return coord;\n"
                        + "    }\n"
                        + "\n"
                        + "    float t = clamp(along / hornExtent, 0.0, 1.0);\n"
                        + "    float halfW = hornWidth * pow(max(1.0 - t, 0.0), 0.72);\n"
                        + "    halfW = max(halfW, hornWidth * 0.06);\n"
                        + "    if (along < 0.0) {\n"
                        + "        float rootT = clamp(-along / max(rootPad, 0.0001), 0.0, 1.0);\n"
                        + "        halfW *= sqrt(max(1.0 - rootT * rootT, 0.0));\n"
                        + "    }\n"
                        + "    if (halfW <= 0.0001) {\n"
                        + "        return coord;\n"
                        + "    }\n"
                        + "\n"
                        + "    float side = 1.0 - smoother01(abs(across) / halfW);\n"
                        + "    float baseFade = smoother01((along + rootPad) / max(rootPad + hornExtent * 0.34, 0.0001));\n"
                        + "    float tipFade = 1.0 - smoother01((along - hornExtent * 0.86) / max(hornExtent * 0.14, 0.0001));\n"
                        + "    float w = side * baseFade * tipFade;\n"
                        + "    if (w <= 0.001) {\n"
                        + "        return coord;\n"
                        + "    }\n"
                        + "\n"
                        + "    float pull = hornLength * w;\n"
                        + "    float srcAlong = mix(along, along * 0.04, pull);\n"
                        + "    float srcAcross = mix(across, across * mix(1.0, 0.35, t), pull * 0.45);\n"
                        + "    vec2 src = b + upN * srcAlong + perpN * srcAcross;\n"
                        + "    return mix(coord, fromAspect(src), w);\n"
                        + "}\n"
                        + "\n"
                        + "vec2 cartoonHorns(vec2 coord) {\n"
                        + "    vec2 mid = (leftHornBase + rightHornBase) * 0.5;\n"
                        + "    vec2 upN = normalize(toAspect(mid) - toAspect(chinTip));\n"
                        + "    if (length(upN) < 0.0001) {\n"
                        + "        return coord;\n"
                        + "    }\n"
                        + "    float ang = clamp(hornAngle, 0.0, 1.5) * 1.04719755;\n"
                        + "    vec2 leftUp = rotateHornAxis(upN, toAspect(leftHornBase) - toAspect(mid), ang);\n"
                        + "    vec2 rightUp = rotateHornAxis(upN, toAspect(rightHornBase) - toAspect(mid), ang);\n"
                        + "    coord = cartoonHorn(coord, leftHornBase, leftUp, vec2(-leftUp.y, leftUp.x));\n"
                        + "    coord = cartoonHorn(coord, rightHornBase, rightUp, vec2(-rightUp.y, rightUp.x));\n"
                        + "    return coord;\n"
                        + "}\n"
                        + "\n"
                        + "vec4 overlayMouth(vec2 warpedDest, vec2 screenDest, vec2 sampleCenter, vec2 radius, float amount, float scale) {\n"
                        + "    if (radius.x <= 0.0001 || radius.y <= 0.0001) {\n"
                        + "        return vec4(0.0);\n"
                        + "    }\n"
                        + "    float blend = clamp(amount, 0.0, 1.0);\n"
                        + "    if (blend <= 0.0) {\n"
                        + "        return vec4(0.0);\n"
                        + "    }\n"
                        + "\n"
                        + "    float extentT = max(mouthEdgeTop, 0.01);\n"
                        + "    float extentB = max(mouthEdgeBottom, 0.01);\n"
                        + "    float extentL = max(mouthEdgeLeft, 0.01);\n"
                        + "    float extentR = max(mouthEdgeRight, 0.01);\n"
                        + "    vec2 cSample = toAspect(sampleCenter);\n"
                        + "\n"
                        + "    vec2 p16 = vec2(facePoints[16 * 2], facePoints[16 * 2 + 1]);\n"
                        + "    vec2 p51 = vec2(facePoints[51 * 2], facePoints[51 * 2 + 1]);\n"
                        + "    vec2 p53 = vec2(facePoints[53 * 2], facePoints[53 * 2 + 1]);\n"
                        + "    vec2 p8 = vec2(facePoints[8 * 2], facePoints[8 * 2 + 1]);\n"
                        + "    vec2 p24 = vec2(facePoints[24 * 2], facePoints[24 * 2 + 1]);\n"
                        + "    vec2 upN = toAspect(p51) - toAspect(p16);\n"
                        + "    if (length(upN) < 0.0001) {\n"
                        + "        upN = vec2(0.0, 1.0);\n"
                        + "    } else {\n"
                        + "        upN = normalize(upN);\n"
                        + "    }\n"
                        + "    vec2 perpN = vec2(-upN.y, upN.x);\n"
                        + "    vec2 cPlace = cSample;\n"
                        + "    if (abs(mouthOffsetY) > 0.0001) {\n"
                        + "        cPlace += upN * radius.y * mouthOffsetY;\n"
                        + "    }\n"
                        + "\n"
                        + "    vec2 a = toAspect(warpedDest);\n"
                        + "    vec2 delta = a - cPlace;\n"
                        + "    float along = dot(delta, upN);\n"
                        + "    float across = dot(delta, perpN);\n"
                        + "    float rAlong = (along >= 0.0) ? radius.y * extentT : radius.y * extentB;\n"
                        + "    float rAcross = (across >= 0.0) ? radius.x * extentR : radius.x * extentL;\n"
                        + "    vec2 n = vec2(across / max(rAcross, 0.0001), along / max(rAlong, 0.0001));\n"
                        + "    float dist = length(n);\n"
                        + "    if (dist >= 1.0) {\n"
                        + "        return vec4(0.0);\n"
                        + "    }\n"
                        + "\n"
                        + "    vec2 n53 = toAspect(p53);\n"
                        + "    float alongPad = radius.y * extentT * max(extentT - 1.0, 0.0);\n"
                        + "    float along53 = dot(a - n53, upN);\n"
                        + "    if (along53 >= alongPad) {\n"
                        + "        return vec4(0.0);\n"
                        + "    }\n"
                        + "    float feather = clamp(mouthFeather, 0.0, 1.0);\n"
                        + "    float fadeLen = rAlong * mix(0.04, 0.32, feather);\n"
                        + "    float clipT = clamp((along53 - alongPad + fadeLen) / fadeLen, 0.0, 1.0);\n"
                        + "    float noseClip = 1.0 - smoother01(clipT);\n"
                        + "\n"
                        + "    float halfJawBase = length(toAspect(p24) - toAspect(p8)) * 0.50;\n"
                        + "    float halfJaw = halfJawBase * ((across < 0.0) ? extentL : extentR);\n"
                        + "    float sideT = 0.0;\n"
                        + "    float sideClip = 1.0;\n"
                        + "    if (halfJaw > 0.0001) {\n"
                        + "        float sideFade = halfJaw * mix(0.04, 0.32, feather);\n"
                        + "        sideT = clamp((abs(across) - (halfJaw - sideFade)) / sideFade, 0.0, 1.0);\n"
                        + "        if (abs(across) >= halfJaw) {\n"
                        + "            return vec4(0.0);\n"
                        + "        }\n"
                        + "        sideClip = 1.0 - smoother01(sideT);\n"
                        + "    }\n"
                        + "\n"
                        + "    vec2 p82 = vec2(facePoints[82 * 2], facePoints[82 * 2 + 1]);\n"
                        + "    vec2 p88 = vec2(facePoints[88 * 2], facePoints[88 * 2 + 1]);\n"
                        + "    vec2 lipC = (toAspect(p82) + toAspect(p88)) * 0.5;\n"
                        + "    vec2 placeScreen = getWarpedPoint(sampleCenter);\n"
                        + "    vec2 cScreen = toAspect(placeScreen);\n"
                        + "    if (abs(mouthOffsetY) > 0.0001) {\n"
                        + "        cScreen += upN * radius.y * mouthOffsetY;\n"
                        + "    }\n"
                        + "    vec2 deltaS = toAspect(screenDest) - cScreen;\n"
                        + "    float zoom = 1.0 + scale * 1.90;\n"
                        + "    vec2 srcA = lipC + (cSample + deltaS - lipC) / zoom;\n"
                        + "    vec2 src = fromAspect(srcA);\n"
                        + "    vec4 overlay = sampleImage(src);\n"
                        + "\n"
                        + "    float fadeSpan = mix(0.06, 0.55, feather);\n"
                        + "    float fadeStart = 1.0 - fadeSpan;\n"
                        + "    float edgeT = clamp((dist - fadeStart) / fadeSpan, 0.0, 1.0);\n"
                        + "    float edgeAlpha = 1.0 - smoother01(edgeT);\n"
                        + "    float alpha = edgeAlpha * noseClip * sideClip * blend;\n"
                        + "    if (alpha <= 0.001) {\n"
                        + "        return vec4(0.0);\n"
                        + "    }\n"
                        + "    overlay.a = alpha;\n"
                        + "    return overlay;\n"
                        + "}\n"
                        + "\n"
                        + "\n"
                        + "void main()\n"
                        + "{\n"
                        + "    vec2 imageCoordinate = vec2(textureCoordinate.x, 1.0 - textureCoordinate.y);\n"
                        + "    vec2 positionToUse = imageCoordinate;\n"
                        + "\n"
                        + "    if (hasFace == 1) {\n"
                        + "        if (hornLength > 0.0) {\n"
                        + "            positionToUse = cartoonHorns(positionToUse);\n"
                        + "        }\n"
                        + "        if (eyesDelta > 0.0 || eyesScale > 0.0) {\n"
                        + "            positionToUse = cartoonBulge(positionToUse, leftEyeCenter, leftEyeRadius, eyesDelta, eyesScale);\n"
                        + "            positionToUse = cartoonBulge(positionToUse, rightEyeCenter, rightEyeRadius, eyesDelta, eyesScale);\n"
                        + "        }\n"
                        + "        positionToUse = cartoonDroopingEyes1(positionToUse);\n"
                        + "        positionToUse = cartoonDroopingEyes2(positionToUse);\n"
                        + "        positionToUse = cartoonSmallFace(positionToUse);\n"
                        + "        positionToUse = cartoonShrinkMiddleFace1(positionToUse);\n"
                        + "        positionToUse = cartoonShrinkMiddleFace2(positionToUse);\n"
                        + "        positionToUse = cartoonNoseSize(positionToUse);\n"
                        + "        positionToUse = cartoonNoseSize2(positionToUse);\n"
                        + "    }\n"
                        + "\n"
                        + "    vec4 color = sampleImage(positionToUse);\n"
                        + "    if (hasFace == 1 && mouthIntensity > 0.0) {\n"
                        + "        vec4 mouthLayer = overlayMouth(positionToUse, imageCoordinate, mouthCenter, mouthSize, mouthIntensity, mouthScale);\n"
                        + "        color.rgb = mix(color.rgb, mouthLayer.rgb, mouthLayer.a);\n"
                        + "    }\n"
                        + "    gl_FragColor = vec4(color.rgb, 1.0);\n"
                        + "}\n";

        /**
         * Compiles and links the program, attaches the quad attribute, makes the program current
         * and gives its GL id to the shared settings, in that order. useHdr is passed as
         * BaseGlShaderProgram's high-precision color flag, and 1 is its texture pool capacity.
         */
        public FaceWarpShaderProgram(boolean useHdr, FaceWarpEffect effect) throws VideoFrameProcessingException {
            super(/* useHighPrecisionColorComponents= */ useHdr, 1);
            this.effect = effect;
            this.warpState = effect.getWarpState();
            // The vertex shader passes the quad's clip-space corners through unchanged and maps x
            // and y from -1..1 to 0..1, so corner (-1, -1) samples (0, 0) and (1, 1) samples (1,
            // 1). String.replace rewrites every occurrence, so the sampler declaration and the
            // texture2D call inside sampleImage both end up using uTexSampler, the name drawFrame
            // binds.
            try {
                // The fragment shader's sampler and varying names are mapped to the vertex shader's.
                program = new GlProgram(
                        /* vertexShaderGlsl= */ VERTEX_SHADER,
                        /* fragmentShaderGlsl= */ FRAGMENT_SHADER
                                .replace("inputImageTexture", "uTexSampler")
                                .replace("textureCoordinate", "vTexSamplingCoord")
                );
            } catch (GlUtil.GlException e) {
                // Compile or link failures leave this constructor as
                // VideoFrameProcessingException, the only checked exception it declares.
                throw new VideoFrameProcessingException(e);
            }
            // The second try covers attribute setup, making the program current and querying its
            // id; any GL failure here is wrapped the same way.
            try {
                // Four components per vertex from the normalized coordinate bounds give the four
                // corners that drawFrame draws as a GL_TRIANGLE_STRIP, which covers the whole
                // output.
                program.setBufferAttribute("aFramePosition", GlUtil.getNormalizedCoordinateBounds(), 4);
                // Must come before the query below, because GL_CURRENT_PROGRAM reports whichever
                // program is current; without this call the id could belong to another program.
                program.use();
                int[] currentProgramId = new int[1];
                // GL writes the single integer into index 0 of the one-element array.
                GLES20.glGetIntegerv(GLES20.GL_CURRENT_PROGRAM, currentProgramId, 0);
                // Raises a GlException if the query failed, before the id is passed on.
                GlUtil.checkGlError();
                // Hands the raw GL id of this linked program to the shared settings. Because the
                // settings object is shared, each program built from the same effect makes this
                // call on it with its own id.
                warpState.bindUniformLocations(currentProgramId[0]);
            } catch (GlUtil.GlException e) {
                // Wraps failures from the attribute setup, program use or id query.
                throw new VideoFrameProcessingException(e);
            }
        }

        /**
         * Output size equals input size, because the warp only moves sampling positions and never
         * resizes. The dimensions are kept for updateUniforms in drawFrame.
         */
        @NonNull
        @Override
        public Size configure(int inputWidth, int inputHeight) {
            this.width = inputWidth;
            this.height = inputHeight;
            return new Size(width, height);
        }

        /**
         * Per frame: fix the time origin, make the program current, bind the input texture, fetch
         * and flatten landmarks, hand them and the frame size to the settings, then draw.
         */
        @Override
        public void drawFrame(int inputTexId, long presentationTimeUs) throws VideoFrameProcessingException {
            // Only the first call takes this branch, making that frame the zero point for
            // timeToPoints.
            if (this.startTimeUs == -1) {
                this.startTimeUs = presentationTimeUs;
            }
            try {
                // Makes this program current on every frame. Other programs in the processing
                // chain can use the same context between draws, and the uniform and draw calls
                // below act on the current program.
                program.use();
                // Unit 0 feeds both the warped sample and overlayMouth's second sample. When
                // hasFace is 1 and mouthIntensity is above 0, overlayMouth samples the unwarped
                // input zoomed by 1 + mouthScale * 1.9 around the midpoint of landmarks 82 and 88.
                // Example: mouthScale 0.5 gives zoom 1.95, so a pixel 0.02 from that midpoint
                // samples about 0.0103 from it. The layer covers an ellipse with separate top,
                // bottom, left and right extents and fades at the ellipse rim, near landmark 53
                // and sideways at half the landmark 8 to 24 distance. mouthFeather widens these
                // fades.
                program.setSamplerTexIdUniform("uTexSampler", inputTexId, 0);
                // Called after the sampler is set so that GlProgram applies the texture id and
                // unit stored just above, along with the quad attribute.
                program.bindAttributesAndUniforms();
                // Integer division truncates. Example: start 2,000,000 µs and current 2,033,333 µs
                // give 33,333 / 1000 = 33 ms. A timestamp earlier than the first frame gives a
                // negative value, which is passed on as is.
                long relativeTimeMs = (presentationTimeUs - this.startTimeUs) / 1000L;
                // relativeTimeMs is boxed to Long for the Kotlin function. A null list, or a null
                // array inside it, throws NullPointerException in flattenPoints.
                float[] points = flattenPoints(effect.getTimeToPoints().invoke(relativeTimeMs));
                // The landmark-pair warps are also used by the shader's getWarpedPoint, which
                // approximately inverts them. Starting from q = p, it takes four fixed-point steps
                // q += p - applyLandmarkWarps(q). overlayMouth uses it to find where mouthCenter
                // lands after those warps, so the layer sits over the warped face. getWarpedPoint
                // returns p unchanged when all seven deltas are below 0.00001, and it ignores
                // horns and eye bulges.
                warpState.setFacePoints(points);
                // Calling this after program.use keeps any glUniform writes aimed at this program.
                // For horns, the shader clamps hornAngle to 0..1.5 and multiplies it by π/3, so
                // each horn axis tilts from the chin-to-base-midpoint direction toward its base's
                // outward side by at most 90 degrees. A horn region runs from 0.36 * hornExtent
                // below its base to hornExtent above it. Its width tapers as (1 - t)^0.72 to no
                // less than 6 % of hornWidth. Samples are pulled toward the base by hornLength
                // times a fade weight, which stretches the image outward along the axis.
                warpState.updateUniforms(width, height);
                // For each eye bulge, the pixel's offset from the eye center is divided by the
                // radius to give n. Pixels with length(n) of 1 or more, or at the exact center,
                // are untouched; the rest sample at center + offset / zoom, which magnifies.
                // Example: length(n) 0.5 with eyesDelta 1 and eyesScale 1 gives bulgeW = (1 -
                // smoothstep(0, 1, 0.5))^2 = 0.25, so bulgeZoom is 1.375. overallW is 1 because
                // (0.5 - 0.58) / 0.42 clamps to 0, and overallZoom is 2. Zoom is then 2.75, and
                // the pixel samples at 0.5 / 2.75 ≈ 0.18 of the radius.
                GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
                // Turns any GL error from this frame's calls into a GlException, which the catch
                // below converts.
                GlUtil.checkGlError();
            } catch (GlUtil.GlException e) {
                // GL errors while drawing are rethrown with this frame's timestamp.
                throw VideoFrameProcessingException.from(e, presentationTimeUs);
            }
        }

        /**
         * Works in two passes: it first sums the lengths so the result is allocated once, then
         * copies each array in list order. Example: [[1, 2], [3, 4, 5]] gives total 5 and [1, 2,
         * 3, 4, 5]. An empty list, or one holding only empty arrays, gives a zero-length array.
         */
        private static float[] flattenPoints(List<float[]> arrays) {
            int total = 0;
            for (float[] a : arrays) {
                total += a.length;
            }
            float[] out = new float[total];
            int pos = 0;
            for (float[] a : arrays) {
                System.arraycopy(a, 0, out, pos, a.length);
                // pos marks the next free slot; after the loop it equals total, so the result is
                // filled exactly.
                pos += a.length;
            }
            return out;
        }

        /**
         * Frees the base class's resources first, then resets the shared settings, then deletes
         * the GL program. If the delete fails, the reset has already happened before the exception
         * is thrown.
         */
        @Override
        public void release() throws VideoFrameProcessingException {
            super.release();
            warpState.reset();
            try {
                program.delete();
            } catch (GlUtil.GlException e) {
                throw new VideoFrameProcessingException(e);
            }
        }
    }

    /**
     * The supplier is stored without a null check. A null supplier only fails later, on the first
     * drawFrame, when invoke is called on it.
     */
    public FaceWarpEffect(Function1<Long, List<float[]>> timeToPoints) {
        this.timeToPoints = timeToPoints;
    }

    /**
     * Read by every program built from this effect, once per drawn frame.
     */
    public final Function1<Long, List<float[]>> getTimeToPoints() {
        return timeToPoints;
    }

    /**
     * Each call builds a new program tied to this effect and its single shared settings object;
     * context is not used.
     */
    @NonNull
    @Override
    public GlShaderProgram toGlShaderProgram(@NonNull Context context, boolean useHighPrecisionColorComponents) throws VideoFrameProcessingException {
        return new FaceWarpShaderProgram(useHighPrecisionColorComponents, this);
    }

    /**
     * Always returns false, whatever the width and height, so Media3 runs this effect on every
     * frame even when no warp setting is active.
     */
    @Override
    public boolean isNoOp(int width, int height) {
        return false;
    }
}
