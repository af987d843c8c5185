/*
 * Applies face-landmark-driven warps and a mouth overlay to a camera or image frame on the GPU.
 * The fragment shader reads 278 landmark points and a set of per-effect strengths as uniforms. For
 * every output pixel it works out which source coordinate to sample, then blends an optional mouth
 * layer on top. FaceWarpSettings stores those strengths, looks up the uniform locations once the
 * program is linked, and uploads every value before each draw. The filter's lifecycle hooks drive
 * it: bind in onInit, upload in onDrawArraysPre, drop the binding in onDestroy.
 */
package unnamed

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import android.opengl.GLES20
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt

/**
 * The fragment shader works backwards: it picks the source coordinate to sample for each
 * destination pixel. main flips y into image space. Only when hasFace is 1 does it run the horns,
 * then both eye bulges, then seven landmark warps, each step feeding the next. sampleImage flips y
 * back before the texture read. facePoints holds interleaved x,y pairs. toAspect divides y by
 * aspectRatio, so distances use output-width units on both axes. The mouth layer is mixed in last
 * using its own alpha, and the written alpha is always 1.
 */
class FaceWarpFilter : GPUImageFilter(
    // vertex shader
    """attribute vec4 position;
attribute vec4 inputTextureCoordinate;
 
varying vec2 textureCoordinate;
 
void main()
{
    gl_Position = position;
    textureCoordinate = inputTextureCoordinate.xy;
}""",
    // fragment shader
    """precision highp float;
varying highp vec2 textureCoordinate;
uniform sampler2D inputImageTexture;

uniform int hasFace;
uniform highp float aspectRatio;
uniform float facePoints[278 * 2];

uniform float smallFaceDelta;
uniform float shrinkMiddleFace1Delta;
uniform float shrinkMiddleFace2Delta;

uniform vec2 leftEyeCenter;
uniform vec2 rightEyeCenter;
uniform vec2 leftEyeRadius;
uniform vec2 rightEyeRadius;
uniform float eyesDelta;
uniform float eyesScale;
uniform float droopingEyes1Delta;
uniform float droopingEyes2Delta;
uniform float noseSizeDelta;
uniform float noseSize2Delta;

uniform float mouthIntensity;
uniform float mouthScale;
uniform float mouthEdgeTop;
uniform float mouthEdgeBottom;
uniform float mouthEdgeLeft;
uniform float mouthEdgeRight;
uniform float mouthFeather;
uniform vec2 mouthCenter;
uniform vec2 mouthSize;
uniform float mouthOffsetY;

uniform vec2 chinTip;
uniform vec2 leftHornBase;
uniform vec2 rightHornBase;
uniform float hornLength;
uniform float hornExtent;
uniform float hornWidth;
uniform float hornAngle;

vec4 sampleImage(vec2 p) {
    return texture2D(inputImageTexture, vec2(p.x, 1.0 - p.y));
}

vec2 toAspect(vec2 p) {
    return vec2(p.x, p.y / aspectRatio);
}

vec2 fromAspect(vec2 p) {
    return vec2(p.x, p.y * aspectRatio);
}

float smoother01(float t) {
    t = clamp(t, 0.0, 1.0);
    return t * t * t * (t * (t * 6.0 - 15.0) + 10.0);
}

vec2 cartoonBulge(vec2 coord, vec2 center, vec2 radius, float scale, float overall) {
    if (radius.x <= 0.0001 || radius.y <= 0.0001 || (scale <= 0.0 && overall <= 0.0)) {
        return coord;
    }

    vec2 dir = toAspect(coord) - toAspect(center);
    vec2 n = vec2(dir.x / radius.x, dir.y / radius.y);
    float dist = length(n);
    if (dist >= 1.0 || dist <= 0.00001) {
        return coord;
    }

    float t = clamp(dist, 0.0, 1.0);
    float overallZoom = 1.0 + overall * 1.0;
    float overallW = 1.0 - smoother01((t - 0.58) / 0.42);

    float bulgeW = 1.0 - smoothstep(0.0, 1.0, t);
    bulgeW *= bulgeW;
    float bulgeZoom = 1.0 + scale * 1.5 * bulgeW;

    float zoom = mix(1.0, overallZoom, overallW) * bulgeZoom;
    n /= max(zoom, 1.0);
    dir = vec2(n.x * radius.x, n.y * radius.y);
    return fromAspect(toAspect(center) + dir);
}

vec2 curveWarp(vec2 textureCoord, vec2 originPosition, vec2 targetPosition, float delta) {

    vec2 offset = vec2(0.0);
    vec2 result = vec2(0.0);
    vec2 direction = (targetPosition - originPosition) * delta;

    float radius = distance(vec2(targetPosition.x, targetPosition.y / aspectRatio), vec2(originPosition.x, originPosition.y / aspectRatio));
    float ratio = distance(vec2(textureCoord.x, textureCoord.y / aspectRatio), vec2(originPosition.x, originPosition.y / aspectRatio)) / radius;

    ratio = 1.0 - ratio;
    ratio = clamp(ratio, 0.0, 1.0);
    offset = direction * ratio;

    result = textureCoord - offset;

    return result;
}

vec2 reshapeCircles(vec2 currentCoordinate, int centerIndex, int endIndex, float delta) {
    if (abs(delta) < 0.00001) {
        return currentCoordinate;
    }
    vec2 center = vec2(facePoints[centerIndex * 2], facePoints[centerIndex * 2 + 1]);
    vec2 endP = vec2(facePoints[endIndex * 2], facePoints[endIndex * 2 + 1]);
    float circLen = distance(center, endP) * 1.25;
    for (int i = 0; i < 10; i++) {
        float ang = radians(float(i) * 36.0);
        vec2 targetPoint = vec2(center.x + circLen * cos(ang),
                                center.y + circLen * sin(ang));
        currentCoordinate = curveWarp(currentCoordinate, targetPoint, center, delta);
    }
    return currentCoordinate;
}

vec2 cartoonSmallFace(vec2 currentCoordinate) {

   vec2 smallFaceIndexs[5];
   smallFaceIndexs[0] = vec2(16., 54.);
   smallFaceIndexs[1] = vec2(11., 54.);
   smallFaceIndexs[2] = vec2(21., 54.);
   smallFaceIndexs[3] = vec2(8., 4.);
   smallFaceIndexs[4] = vec2(24., 28.);

   for(int i = 0; i < 5; i++)
   {
       int originIndex = int(smallFaceIndexs[i].x);
       int targetIndex = int(smallFaceIndexs[i].y);
       vec2 originPoint = vec2(facePoints[originIndex * 2], facePoints[originIndex * 2 + 1]);
       vec2 targetPoint = vec2(facePoints[targetIndex * 2], facePoints[targetIndex * 2 + 1]);
       currentCoordinate = curveWarp(currentCoordinate, originPoint, targetPoint, smallFaceDelta);
   }
   return currentCoordinate;
}

vec2 cartoonShrinkMiddleFace1(vec2 currentCoordinate) {

   vec2 shrinkIndexs[10];
   shrinkIndexs[0] = vec2(16., 54.);
   shrinkIndexs[1] = vec2(11., 54.);
   shrinkIndexs[2] = vec2(21., 54.);
   shrinkIndexs[3] = vec2(7., 0.);
   shrinkIndexs[4] = vec2(25., 30.);
   shrinkIndexs[5] = vec2(7., 2.);
   shrinkIndexs[6] = vec2(25., 32.);
   shrinkIndexs[7] = vec2(60., 51.);
   shrinkIndexs[8] = vec2(57., 141.);
   shrinkIndexs[9] = vec2(63., 152.);

   for(int i = 0; i < 10; i++)
   {
       int originIndex = int(shrinkIndexs[i].x);
       int targetIndex = int(shrinkIndexs[i].y);
       vec2 originPoint = vec2(facePoints[originIndex * 2], facePoints[originIndex * 2 + 1]);
       vec2 targetPoint = vec2(facePoints[targetIndex * 2], facePoints[targetIndex * 2 + 1]);
       currentCoordinate = curveWarp(currentCoordinate, originPoint, targetPoint, shrinkMiddleFace1Delta);
   }
   return currentCoordinate;
}

vec2 cartoonShrinkMiddleFace2(vec2 currentCoordinate) {

   vec2 shrinkIndexs[11];
   shrinkIndexs[0] = vec2(16., 54.);
   shrinkIndexs[1] = vec2(11., 54.);
   shrinkIndexs[2] = vec2(21., 54.);
   shrinkIndexs[3] = vec2(7., 0.);
   shrinkIndexs[4] = vec2(25., 30.);
   shrinkIndexs[5] = vec2(7., 2.);
   shrinkIndexs[6] = vec2(25., 32.);
   shrinkIndexs[7] = vec2(60., 51.);
   shrinkIndexs[8] = vec2(57., 141.);
   shrinkIndexs[9] = vec2(63., 152.);
   shrinkIndexs[10] = vec2(16., 54.);

   for(int i = 0; i < 11; i++)
   {
       int originIndex = int(shrinkIndexs[i].x);
       int targetIndex = int(shrinkIndexs[i].y);
       vec2 originPoint = vec2(facePoints[originIndex * 2], facePoints[originIndex * 2 + 1]);
       vec2 targetPoint = vec2(facePoints[targetIndex * 2], facePoints[targetIndex * 2 + 1]);
       currentCoordinate = curveWarp(currentCoordinate, originPoint, targetPoint, shrinkMiddleFace2Delta);
   }
   return currentCoordinate;
}

vec2 cartoonDroopingEyes1(vec2 currentCoordinate) {

   vec2 droopingIndexs[2];
   droopingIndexs[0] = vec2(68., 38.);
   droopingIndexs[1] = vec2(76., 50.);

   for(int i = 0; i < 2; i++)
   {
       int originIndex = int(droopingIndexs[i].x);
       int targetIndex = int(droopingIndexs[i].y);
       vec2 originPoint = vec2(facePoints[originIndex * 2], facePoints[originIndex * 2 + 1]);
       vec2 targetPoint = vec2(facePoints[targetIndex * 2], facePoints[targetIndex * 2 + 1]);
       currentCoordinate = curveWarp(currentCoordinate, originPoint, targetPoint, droopingEyes1Delta);
   }
   return currentCoordinate;
}

vec2 cartoonDroopingEyes2(vec2 currentCoordinate) {

   vec2 droopingIndexs[12];
   droopingIndexs[0] = vec2(130., 1.);
   droopingIndexs[1] = vec2(73., 4.);
   droopingIndexs[2] = vec2(69., 36.);
   droopingIndexs[3] = vec2(68., 35.);
   droopingIndexs[4] = vec2(67., 41.);
   droopingIndexs[5] = vec2(163., 31.);
   droopingIndexs[6] = vec2(79., 28.);
   droopingIndexs[7] = vec2(75., 43.);
   droopingIndexs[8] = vec2(76., 44.);
   droopingIndexs[9] = vec2(66., 0.);
   droopingIndexs[10] = vec2(78., 32.);
   droopingIndexs[11] = vec2(77., 47.);

   for(int i = 0; i < 12; i++)
   {
       int originIndex = int(droopingIndexs[i].x);
       int targetIndex = int(droopingIndexs[i].y);
       vec2 originPoint = vec2(facePoints[originIndex * 2], facePoints[originIndex * 2 + 1]);
       vec2 targetPoint = vec2(facePoints[targetIndex * 2], facePoints[targetIndex * 2 + 1]);
       currentCoordinate = curveWarp(currentCoordinate, originPoint, targetPoint, droopingEyes2Delta);
   }
   return currentCoordinate;
}

vec2 cartoonNoseSize(vec2 currentCoordinate) {

   vec2 noseIndexs[13];
   noseIndexs[0] = vec2(57., 54.);
   noseIndexs[1] = vec2(56., 54.);
   noseIndexs[2] = vec2(63., 54.);
   noseIndexs[3] = vec2(64., 54.);
   noseIndexs[4] = vec2(60., 54.);
   noseIndexs[5] = vec2(54., 53.);
   noseIndexs[6] = vec2(59., 54.);
   noseIndexs[7] = vec2(56., 53.);
   noseIndexs[8] = vec2(64., 53.);
   noseIndexs[9] = vec2(58., 54.);
   noseIndexs[10] = vec2(61., 54.);
   noseIndexs[11] = vec2(52., 53.);
   noseIndexs[12] = vec2(62., 54.);

   for(int i = 0; i < 13; i++)
   {
       int originIndex = int(noseIndexs[i].x);
       int targetIndex = int(noseIndexs[i].y);
       vec2 originPoint = vec2(facePoints[originIndex * 2], facePoints[originIndex * 2 + 1]);
       vec2 targetPoint = vec2(facePoints[targetIndex * 2], facePoints[targetIndex * 2 + 1]);
       currentCoordinate = curveWarp(currentCoordinate, originPoint, targetPoint, noseSizeDelta);
   }
   return currentCoordinate;
}

vec2 cartoonNoseSize2(vec2 currentCoordinate) {

   vec2 noseIndexs[11];
   noseIndexs[0] = vec2(56., 54.);
   noseIndexs[1] = vec2(63., 54.);
   noseIndexs[2] = vec2(64., 54.);
   noseIndexs[3] = vec2(56., 53.);
   noseIndexs[4] = vec2(64., 53.);
   noseIndexs[5] = vec2(58., 54.);
   noseIndexs[6] = vec2(52., 53.);
   noseIndexs[7] = vec2(62., 54.);
   noseIndexs[8] = vec2(55., 51.);
   noseIndexs[9] = vec2(65., 51.);
   noseIndexs[10] = vec2(57., 54.);

   for(int i = 0; i < 11; i++)
   {
       int originIndex = int(noseIndexs[i].x);
       int targetIndex = int(noseIndexs[i].y);
       vec2 originPoint = vec2(facePoints[originIndex * 2], facePoints[originIndex * 2 + 1]);
       vec2 targetPoint = vec2(facePoints[targetIndex * 2], facePoints[targetIndex * 2 + 1]);
       currentCoordinate = curveWarp(currentCoordinate, originPoint, targetPoint, noseSize2Delta);
   }
   currentCoordinate = reshapeCircles(currentCoordinate, 52, 53, noseSize2Delta);
   return currentCoordinate;
}

vec2 applyLandmarkWarps(vec2 coord) {
    if (abs(droopingEyes1Delta) > 0.0) {
        coord = cartoonDroopingEyes1(coord);
    }
    if (abs(droopingEyes2Delta) > 0.0) {
        coord = cartoonDroopingEyes2(coord);
    }
    if (smallFaceDelta > 0.0) {
        coord = cartoonSmallFace(coord);
    }
    if (shrinkMiddleFace1Delta > 0.0) {
        coord = cartoonShrinkMiddleFace1(coord);
    }
    if (shrinkMiddleFace2Delta > 0.0) {
        coord = cartoonShrinkMiddleFace2(coord);
    }
    if (abs(noseSizeDelta) > 0.0) {
        coord = cartoonNoseSize(coord);
    }
    if (abs(noseSize2Delta) > 0.0) {
        coord = cartoonNoseSize2(coord);
    }
    return coord;
}

vec2 getWarpedPoint(vec2 p) {
    if (abs(smallFaceDelta) < 0.00001 &&
        abs(shrinkMiddleFace1Delta) < 0.00001 &&
        abs(shrinkMiddleFace2Delta) < 0.00001 &&
        abs(droopingEyes1Delta) < 0.00001 &&
        abs(droopingEyes2Delta) < 0.00001 &&
        abs(noseSizeDelta) < 0.00001 &&
        abs(noseSize2Delta) < 0.00001) {
        return p;
    }
    vec2 q = p;
    for (int k = 0; k < 4; k++) {
        q += p - applyLandmarkWarps(q);
    }
    return q;
}

vec2 rotateHornAxis(vec2 upN, vec2 outN, float ang) {
    float c = cos(ang);
    float s = sin(ang);
    vec2 outP = outN - upN * dot(outN, upN);
    float len = length(outP);
    if (len < 0.0001 || s <= 0.0001) {
        return upN;
    }
    outP /= len;
    return normalize(upN * c + outP * s);
}

vec2 cartoonHorn(vec2 coord, vec2 base, vec2 upN, vec2 perpN) {
    if (hornLength <= 0.0 || hornExtent <= 0.0001 || hornWidth <= 0.0001) {
        return coord;
    }

    vec2 b = toAspect(base);
    vec2 a = toAspect(coord);

    float along = dot(a - b, upN);
    float across = dot(a - b, perpN);
    float rootPad = hornExtent * 0.36;
    if (along < -rootPad || along > hornExtent) {
        return coord;
    }

    float t = clamp(along / hornExtent, 0.0, 1.0);
    float halfW = hornWidth * pow(max(1.0 - t, 0.0), 0.72);
    halfW = max(halfW, hornWidth * 0.06);
    if (along < 0.0) {
        float rootT = clamp(-along / max(rootPad, 0.0001), 0.0, 1.0);
        halfW *= sqrt(max(1.0 - rootT * rootT, 0.0));
    }
    if (halfW <= 0.0001) {
        return coord;
    }

    float side = 1.0 - smoother01(abs(across) / halfW);
    float baseFade = smoother01((along + rootPad) / max(rootPad + hornExtent * 0.34, 0.0001));
    float tipFade = 1.0 - smoother01((along - hornExtent * 0.86) / max(hornExtent * 0.14, 0.0001));
    float w = side * baseFade * tipFade;
    if (w <= 0.001) {
        return coord;
    }

    float pull = hornLength * w;
    float srcAlong = mix(along, along * 0.04, pull);
    float srcAcross = mix(across, across * mix(1.0, 0.35, t), pull * 0.45);
    vec2 src = b + upN * srcAlong + perpN * srcAcross;
    return mix(coord, fromAspect(src), w);
}

vec2 cartoonHorns(vec2 coord) {
    vec2 mid = (leftHornBase + rightHornBase) * 0.5;
    vec2 upN = normalize(toAspect(mid) - toAspect(chinTip));
    if (length(upN) < 0.0001) {
        return coord;
    }
    float ang = clamp(hornAngle, 0.0, 1.5) * 1.04719755;
    vec2 leftUp = rotateHornAxis(upN, toAspect(leftHornBase) - toAspect(mid), ang);
    vec2 rightUp = rotateHornAxis(upN, toAspect(rightHornBase) - toAspect(mid), ang);
    coord = cartoonHorn(coord, leftHornBase, leftUp, vec2(-leftUp.y, leftUp.x));
    coord = cartoonHorn(coord, rightHornBase, rightUp, vec2(-rightUp.y, rightUp.x));
    return coord;
}

vec4 overlayMouth(vec2 warpedDest, vec2 screenDest, vec2 sampleCenter, vec2 radius, float amount, float scale) {
    if (radius.x <= 0.0001 || radius.y <= 0.0001) {
        return vec4(0.0);
    }
    float blend = clamp(amount, 0.0, 1.0);
    if (blend <= 0.0) {
        return vec4(0.0);
    }

    float extentT = max(mouthEdgeTop, 0.01);
    float extentB = max(mouthEdgeBottom, 0.01);
    float extentL = max(mouthEdgeLeft, 0.01);
    float extentR = max(mouthEdgeRight, 0.01);
    vec2 cSample = toAspect(sampleCenter);

    vec2 p16 = vec2(facePoints[16 * 2], facePoints[16 * 2 + 1]);
    vec2 p51 = vec2(facePoints[51 * 2], facePoints[51 * 2 + 1]);
    vec2 p53 = vec2(facePoints[53 * 2], facePoints[53 * 2 + 1]);
    vec2 p8 = vec2(facePoints[8 * 2], facePoints[8 * 2 + 1]);
    vec2 p24 = vec2(facePoints[24 * 2], facePoints[24 * 2 + 1]);
    vec2 upN = toAspect(p51) - toAspect(p16);
    if (length(upN) < 0.0001) {
        upN = vec2(0.0, 1.0);
    } else {
        upN = normalize(upN);
    }
    vec2 perpN = vec2(-upN.y, upN.x);
    vec2 cPlace = cSample;
    if (abs(mouthOffsetY) > 0.0001) {
        cPlace += upN * radius.y * mouthOffsetY;
    }

    vec2 a = toAspect(warpedDest);
    vec2 delta = a - cPlace;
    float along = dot(delta, upN);
    float across = dot(delta, perpN);
    float rAlong = (along >= 0.0) ? radius.y * extentT : radius.y * extentB;
    float rAcross = (across >= 0.0) ? radius.x * extentR : radius.x * extentL;
    vec2 n = vec2(across / max(rAcross, 0.0001), along / max(rAlong, 0.0001));
    float dist = length(n);
    if (dist >= 1.0) {
        return vec4(0.0);
    }

    vec2 n53 = toAspect(p53);
    float alongPad = radius.y * extentT * max(extentT - 1.0, 0.0);
    float along53 = dot(a - n53, upN);
    if (along53 >= alongPad) {
        return vec4(0.0);
    }
    float feather = clamp(mouthFeather, 0.0, 1.0);
    float fadeLen = rAlong * mix(0.04, 0.32, feather);
    float clipT = clamp((along53 - alongPad + fadeLen) / fadeLen, 0.0, 1.0);
    float noseClip = 1.0 - smoother01(clipT);

    float halfJawBase = length(toAspect(p24) - toAspect(p8)) * 0.50;
    float halfJaw = halfJawBase * ((across < 0.0) ? extentL : extentR);
    float sideT = 0.0;
    float sideClip = 1.0;
    if (halfJaw > 0.0001) {
        float sideFade = halfJaw * mix(0.04, 0.32, feather);
        sideT = clamp((abs(across) - (halfJaw - sideFade)) / sideFade, 0.0, 1.0);
        if (abs(across) >= halfJaw) {
            return vec4(0.0);
        }
        sideClip = 1.0 - smoother01(sideT);
    }

    vec2 p82 = vec2(facePoints[82 * 2], facePoints[82 * 2 + 1]);
    vec2 p88 = vec2(facePoints[88 * 2], facePoints[88 * 2 + 1]);
    vec2 lipC = (toAspect(p82) + toAspect(p88)) * 0.5;
    vec2 placeScreen = getWarpedPoint(sampleCenter);
    vec2 cScreen = toAspect(placeScreen);
    if (abs(mouthOffsetY) > 0.0001) {
        cScreen += upN * radius.y * mouthOffsetY;
    }
    vec2 deltaS = toAspect(screenDest) - cScreen;
    float zoom = 1.0 + scale * 1.90;
    vec2 srcA = lipC + (cSample + deltaS - lipC) / zoom;
    vec2 src = fromAspect(srcA);
    vec4 overlay = sampleImage(src);

    float fadeSpan = mix(0.06, 0.55, feather);
    float fadeStart = 1.0 - fadeSpan;
    float edgeT = clamp((dist - fadeStart) / fadeSpan, 0.0, 1.0);
    float edgeAlpha = 1.0 - smoother01(edgeT);
    float alpha = edgeAlpha * noseClip * sideClip * blend;
    if (alpha <= 0.001) {
        return vec4(0.0);
    }
    overlay.a = alpha;
    return overlay;
}


void main()
{
    vec2 imageCoordinate = vec2(textureCoordinate.x, 1.0 - textureCoordinate.y);
    vec2 positionToUse = imageCoordinate;

    if (hasFace == 1) {
        if (hornLength > 0.0) {
            positionToUse = cartoonHorns(positionToUse);
        }
        if (eyesDelta > 0.0 || eyesScale > 0.0) {
            positionToUse = cartoonBulge(positionToUse, leftEyeCenter, leftEyeRadius, eyesDelta, eyesScale);
            positionToUse = cartoonBulge(positionToUse, rightEyeCenter, rightEyeRadius, eyesDelta, eyesScale);
        }
        positionToUse = cartoonDroopingEyes1(positionToUse);
        positionToUse = cartoonDroopingEyes2(positionToUse);
        positionToUse = cartoonSmallFace(positionToUse);
        positionToUse = cartoonShrinkMiddleFace1(positionToUse);
        positionToUse = cartoonShrinkMiddleFace2(positionToUse);
        positionToUse = cartoonNoseSize(positionToUse);
        positionToUse = cartoonNoseSize2(positionToUse);
    }

    vec4 color = sampleImage(positionToUse);
    if (hasFace == 1 && mouthIntensity > 0.0) {
        vec4 mouthLayer = overlayMouth(positionToUse, imageCoordinate, mouthCenter, mouthSize, mouthIntensity, mouthScale);
        color.rgb = mix(color.rgb, mouthLayer.rgb, mouthLayer.a);
    }
    gl_FragColor = vec4(color.rgb, 1.0);
}
"""
) {
    // Owned by this filter and read on every draw. Callers change effects through its setters,
    // which clamp values, and the new values take effect on the next frame's upload.
    val settings = FaceWarpSettings()

    // super.onInit compiles and links the shader program, so the program handle is only valid
    // after that call. Binding the locations before it would query an unlinked program.
    override fun onInit() {
        super.onInit()
        settings.bindUniformLocations(program)
    }

    // GPUImageFilter calls this hook while drawing, after its program is in use. The glUniform
    // calls inside therefore target this shader. Before the output size is known, outputWidth and
    // outputHeight can be 0, and updateUniforms then sends hasFace = 0.
    override fun onDrawArraysPre() {
        settings.updateUniforms(outputWidth, outputHeight)
    }

    // Clearing the flag first means later draws skip uploads to locations of a program that
    // super.onDestroy is about to delete.
    override fun onDestroy() {
        settings.reset()
        super.onDestroy()
    }

    // Holds the effect parameters and the cached uniform locations. bindUniformLocations must run
    // before updateUniforms does anything; until then the update returns at once. Each value has a
    // private setter that clamps it to a fixed range, so the shader only ever receives bounded
    // strengths. The one unclamped value is mouthOffsetY.
    class FaceWarpSettings {

        /**
         * Scratch space for a mirrored copy of the landmarks, sized for 278 x,y pairs. It is
         * reused every frame, so the caller's array is never modified when the image is flipped.
         */
        private val landmarkBuffer = FloatArray(556)
        /**
         * Set only by bindUniformLocations and cleared by reset. It guards against uploading to
         * the zero locations that the fields below hold before binding.
         */
        private var initialized = false
        /**
         * Interleaved x,y landmarks in 0..1 texture space. A null value, or one with fewer than
         * 556 floats, makes the shader skip every face effect.
         */
        private var facePoints: FloatArray? = null
        /**
         * Polled once per frame in updateUniforms. When it returns true, landmark x values are
         * mirrored and the left and right mouth edges are swapped.
         */
        private var flipProvider: () -> Boolean = { false }

        /**
         * Uniform locations, filled in by bindUniformLocations. OpenGL returns -1 for a uniform
         * the program lacks or optimised away, and glUniform calls with -1 are silently ignored.
         */
        private var hasFaceLocation = 0
        private var aspectRatioLocation = 0
        private var facePointsLocation = 0
        private var smallFaceDeltaLocation = 0
        private var shrinkMiddleFace1DeltaLocation = 0
        private var shrinkMiddleFace2DeltaLocation = 0
        private var leftEyeCenterLocation = 0
        private var rightEyeCenterLocation = 0
        private var leftEyeRadiusLocation = 0
        private var rightEyeRadiusLocation = 0
        private var eyesDeltaLocation = 0
        private var eyesScaleLocation = 0
        private var droopingEyes1DeltaLocation = 0
        private var droopingEyes2DeltaLocation = 0
        private var noseSizeDeltaLocation = 0
        private var noseSize2DeltaLocation = 0
        private var mouthIntensityLocation = 0
        private var mouthScaleLocation = 0
        private var mouthEdgeTopLocation = 0
        private var mouthEdgeBottomLocation = 0
        private var mouthEdgeLeftLocation = 0
        private var mouthEdgeRightLocation = 0
        private var mouthFeatherLocation = 0
        private var mouthCenterLocation = 0
        private var mouthSizeLocation = 0
        private var mouthOffsetYLocation = 0
        private var chinTipLocation = 0
        private var leftHornBaseLocation = 0
        private var rightHornBaseLocation = 0
        private var hornLengthLocation = 0
        private var hornExtentLocation = 0
        private var hornWidthLocation = 0
        private var hornAngleLocation = 0

        /**
         * Effect strengths with their defaults. eyesDelta and eyesScale start at 1, so the eye
         * bulge is active by default. mouthIntensity also starts at 1, but mouthScale 0 gives the
         * overlay a zoom of 1. hornLength 0 turns horns off. Only the setters and copyTo change
         * these.
         */
        var smallFaceDelta = 0.0f
            private set
        var shrinkMiddleFace1Delta = 0.0f
            private set
        var shrinkMiddleFace2Delta = 0.0f
            private set
        var eyesDelta = 1.0f
            private set
        var eyesScale = 1.0f
            private set
        var eyeRadiusX = 1.35f
            private set
        var eyeRadiusY = 1.35f
            private set
        var droopingEyes1Delta = 0.0f
            private set
        var droopingEyes2Delta = 0.0f
            private set
        var noseSizeDelta = 0.0f
            private set
        var noseSize2Delta = 0.0f
            private set
        var mouthIntensity = 1.0f
            private set
        var mouthScale = 0.0f
            private set
        var mouthEdgeTop = 1.0f
            private set
        var mouthEdgeBottom = 1.0f
            private set
        var mouthEdgeLeft = 1.0f
            private set
        var mouthEdgeRight = 1.0f
            private set
        var mouthFeather = 0.65f
            private set
        var mouthOffsetY = 0.0f
            private set
        var chinPull = 0.0f
            private set
        var hornLength = 0.0f
            private set
        var hornExtentScale = 2.46f
            private set
        var hornWidthScale = 0.4f
            private set
        var tipScale = 1.0f
            private set
        var hornAngle = 0.0f
            private set

        /**
         * Stores the reference as given; the array is not copied. Later changes the caller makes
         * to it show up in the next upload.
         */
        fun setFacePoints(value: FloatArray?) {
            facePoints = value
        }

        fun setFlipProvider(value: () -> Boolean) {
            flipProvider = value
        }

        /**
         * Clamped to 0..0.6. In the shader this delta scales each curveWarp pull in
         * cartoonSmallFace.
         */
        fun setSmallFaceDelta(value: Float) {
            smallFaceDelta = value.coerceIn(0.0f, 0.6f)
        }

        fun setShrinkMiddleFace1Delta(value: Float) {
            shrinkMiddleFace1Delta = value.coerceIn(0.0f, 0.5f)
        }

        fun setShrinkMiddleFace2Delta(value: Float) {
            shrinkMiddleFace2Delta = value.coerceIn(0.0f, 0.5f)
        }

        /**
         * eyesDelta becomes the shader's bulge scale, which peaks at the ellipse centre. eyesScale
         * becomes the overall zoom, which fades out between normalised distance 0.58 and 1.
         */
        fun setEyesDelta(value: Float) {
            eyesDelta = value.coerceIn(0.0f, 1.5f)
        }

        fun setEyesScale(value: Float) {
            eyesScale = value.coerceIn(0.0f, 1.5f)
        }

        /**
         * Both eye radius factors multiply the eye span, so the radius uploaded for the shader is
         * this factor times the measured span.
         */
        fun setEyeRadiusX(value: Float) {
            eyeRadiusX = value.coerceIn(0.0f, 1.5f)
        }

        fun setEyeRadiusY(value: Float) {
            eyeRadiusY = value.coerceIn(0.0f, 2.5f)
        }

        /**
         * Signed values reverse the warp. curveWarp scales its direction by delta, so a negative
         * value moves content the opposite way along each landmark pair.
         */
        fun setDroopingEyes1Delta(value: Float) {
            droopingEyes1Delta = value.coerceIn(-0.5f, 0.5f)
        }

        fun setDroopingEyes2Delta(value: Float) {
            droopingEyes2Delta = value.coerceIn(-0.5f, 0.5f)
        }

        fun setNoseSizeDelta(value: Float) {
            noseSizeDelta = value.coerceIn(-0.5f, 0.5f)
        }

        fun setNoseSize2Delta(value: Float) {
            noseSize2Delta = value.coerceIn(-0.5f, 0.5f)
        }

        fun setMouthIntensity(value: Float) {
            mouthIntensity = value.coerceIn(0.0f, 1.0f)
        }

        fun setMouthScale(value: Float) {
            mouthScale = value.coerceIn(0.0f, 1.0f)
        }

        /**
         * The four mouth edges scale the overlay ellipse's radius on their own side, and the
         * shader floors each at 0.01. mouthEdgeTop also widens the nose clip: alongPad = radius.y
         * * top * (top - 1). For example, top 2 gives a pad of 2 * radius.y, while any top of 1 or
         * less gives 0.
         */
        fun setMouthEdgeTop(value: Float) {
            mouthEdgeTop = value.coerceIn(0.5f, 2.0f)
        }

        fun setMouthEdgeBottom(value: Float) {
            mouthEdgeBottom = value.coerceIn(0.5f, 2.0f)
        }

        fun setMouthEdgeLeft(value: Float) {
            mouthEdgeLeft = value.coerceIn(0.5f, 2.0f)
        }

        fun setMouthEdgeRight(value: Float) {
            mouthEdgeRight = value.coerceIn(0.5f, 2.0f)
        }

        fun setMouthFeather(value: Float) {
            mouthFeather = value.coerceIn(0.0f, 1.0f)
        }

        /**
         * Not clamped, so any float passes through. The shader moves the overlay centre along the
         * face's up direction by radius.y times this value, and skips the shift when its magnitude
         * is 0.0001 or less.
         */
        fun setMouthOffsetY(value: Float) {
            mouthOffsetY = value
        }

        /**
         * Added to the 0.22 fraction of face height that updateUniforms uses to move the horn
         * bases away from the ear landmarks. Within -0.6..0.3 the total fraction runs from -0.38
         * to 0.52.
         */
        fun setChinPull(value: Float) {
            chinPull = value.coerceIn(-0.6f, 0.3f)
        }

        /**
         * Zero disables horns twice over. The shader only calls cartoonHorns when hornLength > 0,
         * and the uploaded hornExtent is multiplied by it.
         */
        fun setHornLength(value: Float) {
            hornLength = value.coerceIn(0.0f, 1.0f)
        }

        fun setHornExtentScale(value: Float) {
            hornExtentScale = value.coerceIn(0.0f, 2.5f)
        }

        fun setHornWidthScale(value: Float) {
            hornWidthScale = value.coerceIn(0.0f, 2.5f)
        }

        /**
         * Spreads the two horn bases about their midpoint. 1 keeps them in place, 2 doubles their
         * separation, and 0 puts both at the midpoint. At 0, rotateHornAxis gets a zero outward
         * vector and falls back to the unrotated up axis.
         */
        fun setTipScale(value: Float) {
            tipScale = value.coerceIn(0.0f, 2.0f)
        }

        /**
         * Clamped to 0..1.5 before upload; the shader clamps it again and scales it by a constant.
         * At 0 the sine is 0, so rotateHornAxis returns the shared up axis and both horns point
         * the same way.
         */
        fun setHornAngle(value: Float) {
            hornAngle = value.coerceIn(0.0f, 1.5f)
        }

        /**
         * Each string must match a uniform name declared in the fragment shader exactly. A
         * mismatch yields -1, and that uniform is then silently never set. This requires a linked
         * program and a current GL context.
         */
        fun bindUniformLocations(program: Int) {
            hasFaceLocation = GLES20.glGetUniformLocation(program, "hasFace")
            aspectRatioLocation = GLES20.glGetUniformLocation(program, "aspectRatio")
            facePointsLocation = GLES20.glGetUniformLocation(program, "facePoints")
            smallFaceDeltaLocation = GLES20.glGetUniformLocation(program, "smallFaceDelta")
            shrinkMiddleFace1DeltaLocation = GLES20.glGetUniformLocation(program, "shrinkMiddleFace1Delta")
            shrinkMiddleFace2DeltaLocation = GLES20.glGetUniformLocation(program, "shrinkMiddleFace2Delta")
            leftEyeCenterLocation = GLES20.glGetUniformLocation(program, "leftEyeCenter")
            rightEyeCenterLocation = GLES20.glGetUniformLocation(program, "rightEyeCenter")
            leftEyeRadiusLocation = GLES20.glGetUniformLocation(program, "leftEyeRadius")
            rightEyeRadiusLocation = GLES20.glGetUniformLocation(program, "rightEyeRadius")
            eyesDeltaLocation = GLES20.glGetUniformLocation(program, "eyesDelta")
            eyesScaleLocation = GLES20.glGetUniformLocation(program, "eyesScale")
            droopingEyes1DeltaLocation = GLES20.glGetUniformLocation(program, "droopingEyes1Delta")
            droopingEyes2DeltaLocation = GLES20.glGetUniformLocation(program, "droopingEyes2Delta")
            noseSizeDeltaLocation = GLES20.glGetUniformLocation(program, "noseSizeDelta")
            noseSize2DeltaLocation = GLES20.glGetUniformLocation(program, "noseSize2Delta")
            mouthIntensityLocation = GLES20.glGetUniformLocation(program, "mouthIntensity")
            mouthScaleLocation = GLES20.glGetUniformLocation(program, "mouthScale")
            mouthEdgeTopLocation = GLES20.glGetUniformLocation(program, "mouthEdgeTop")
            mouthEdgeBottomLocation = GLES20.glGetUniformLocation(program, "mouthEdgeBottom")
            mouthEdgeLeftLocation = GLES20.glGetUniformLocation(program, "mouthEdgeLeft")
            mouthEdgeRightLocation = GLES20.glGetUniformLocation(program, "mouthEdgeRight")
            mouthFeatherLocation = GLES20.glGetUniformLocation(program, "mouthFeather")
            mouthCenterLocation = GLES20.glGetUniformLocation(program, "mouthCenter")
            mouthSizeLocation = GLES20.glGetUniformLocation(program, "mouthSize")
            mouthOffsetYLocation = GLES20.glGetUniformLocation(program, "mouthOffsetY")
            chinTipLocation = GLES20.glGetUniformLocation(program, "chinTip")
            leftHornBaseLocation = GLES20.glGetUniformLocation(program, "leftHornBase")
            rightHornBaseLocation = GLES20.glGetUniformLocation(program, "rightHornBase")
            hornLengthLocation = GLES20.glGetUniformLocation(program, "hornLength")
            hornExtentLocation = GLES20.glGetUniformLocation(program, "hornExtent")
            hornWidthLocation = GLES20.glGetUniformLocation(program, "hornWidth")
            hornAngleLocation = GLES20.glGetUniformLocation(program, "hornAngle")
            // Set last, so updateUniforms cannot run against a partly filled set of locations.
            initialized = true
        }

        /**
         * Runs once per frame with the program current. It first validates the input and sends
         * hasFace = 0 on any failure; uniforms not sent that frame keep their earlier values, but
         * the shader ignores them without a face. It then uploads the landmarks, optionally
         * mirrored, followed by the derived eye, mouth and horn geometry. Every derived length is
         * in output-width units, to match toAspect in the shader.
         */
        fun updateUniforms(outputWidth: Int, outputHeight: Int) {
            if (!initialized) {
                return
            }
            // With no landmarks only hasFace is updated. The shader then samples the unwarped
            // coordinate and draws no mouth layer.
            val points = facePoints ?: run {
                GLES20.glUniform1i(hasFaceLocation, 0)
                return
            }
            // Every index read below, up to 277, and the fixed 556-float upload both need at least
            // 278 pairs.
            if (points.size < 278 * 2) {
                GLES20.glUniform1i(hasFaceLocation, 0)
                return
            }
            // Guards the division below; a zero height would make the aspect ratio infinite.
            if (outputWidth <= 0 || outputHeight <= 0) {
                GLES20.glUniform1i(hasFaceLocation, 0)
                return
            }

            GLES20.glUniform1i(hasFaceLocation, 1)

            // For example, 1080 by 1920 gives 0.5625, so a y difference of 0.1 counts as 0.1 /
            // 0.5625 ≈ 0.178 width units.
            val aspect = outputWidth.toFloat() / outputHeight.toFloat()
            GLES20.glUniform1f(aspectRatioLocation, aspect)

            val flipped = flipProvider()
            // arraycopy copies exactly 556 floats, which the size check above allows. Only even
            // indices are x, so mirroring flips 1 - x and leaves y as it is.
            val shaderPoints = if (flipped) {
                System.arraycopy(points, 0, landmarkBuffer, 0, landmarkBuffer.size)
                // mirror the x coordinates (even indices)
                for (index in landmarkBuffer.indices step 2) {
                    landmarkBuffer[index] = 1f - landmarkBuffer[index]
                }
                landmarkBuffer
            } else {
                points
            }
            // Sends exactly 556 floats from offset 0. Any extra floats in a longer caller array
            // are ignored.
            GLES20.glUniform1fv(facePointsLocation, 278 * 2, shaderPoints, 0)

            // curveWarp subtracts (target - origin) * delta * ratio, where ratio falls linearly
            // from 1 at the origin to 0 at distance |target - origin|. For example, with origin
            // (0.5, 0.5), target (0.6, 0.5), aspect 1 and delta 0.2, a pixel at the origin samples
            // (0.48, 0.5). A pixel 0.05 away is shifted by 0.01.
            GLES20.glUniform1f(smallFaceDeltaLocation, smallFaceDelta)
            GLES20.glUniform1f(shrinkMiddleFace1DeltaLocation, shrinkMiddleFace1Delta)
            GLES20.glUniform1f(shrinkMiddleFace2DeltaLocation, shrinkMiddleFace2Delta)

            // Eye centres are read from the possibly mirrored points, so they stay in the same
            // frame as facePoints.
            val leftEyeX = shaderPoints.landmarkX(257)
            val leftEyeY = shaderPoints.landmarkY(257)
            val rightEyeX = shaderPoints.landmarkX(277)
            val rightEyeY = shaderPoints.landmarkY(277)
            GLES20.glUniform2f(leftEyeCenterLocation, leftEyeX, leftEyeY)
            GLES20.glUniform2f(rightEyeCenterLocation, rightEyeX, rightEyeY)
            // The spans are measured in width units by landmarkDistance. They scale both the eye
            // radii and, further down, the horn width.
            val leftSpan = shaderPoints.landmarkDistance(141, 151, aspect)
            val rightSpan = shaderPoints.landmarkDistance(152, 163, aspect)
            // For example, a span of 0.08 and a factor of 1.35 give a radius of 0.108.
            // cartoonBulge divides the offset by this per axis and leaves pixels at normalised
            // distance 1 or more untouched.
            GLES20.glUniform2f(leftEyeRadiusLocation, eyeRadiusX * leftSpan, eyeRadiusY * leftSpan)
            GLES20.glUniform2f(rightEyeRadiusLocation, eyeRadiusX * rightSpan, eyeRadiusY * rightSpan)
            // Near the centre, with both values at 1, the bulge weight is about 1, giving a zoom
            // of 1 + 1.5 = 2.5. The overall zoom is 2, so the combined zoom is 5 and the pixel
            // samples at one fifth of its offset, which magnifies the eye. Zoom is floored at 1,
            // so these values never shrink the eye.
            GLES20.glUniform1f(eyesDeltaLocation, eyesDelta)
            GLES20.glUniform1f(eyesScaleLocation, eyesScale)

            // main calls every landmark warp without checking its delta. A zero delta makes
            // curveWarp's direction zero, and reshapeCircles returns early on a near-zero delta.
            // applyLandmarkWarps, which getWarpedPoint uses, skips them through its own tests
            // instead.
            GLES20.glUniform1f(droopingEyes1DeltaLocation, droopingEyes1Delta)
            GLES20.glUniform1f(droopingEyes2DeltaLocation, droopingEyes2Delta)
            GLES20.glUniform1f(noseSizeDeltaLocation, noseSizeDelta)
            GLES20.glUniform1f(noseSize2DeltaLocation, noseSize2Delta)

            val lipTopX = shaderPoints.landmarkX(16)
            val lipTopY = shaderPoints.landmarkY(16)
            val lipBottomX = shaderPoints.landmarkX(53)
            val lipBottomY = shaderPoints.landmarkY(53)
            // Sent as the overlay's sampleCenter. overlayMouth reads the mouth around this
            // unwarped point and then places it at getWarpedPoint(sampleCenter). That function
            // inverts applyLandmarkWarps approximately, by four fixed-point steps q += p -
            // warp(q).
            GLES20.glUniform2f(mouthCenterLocation, (lipTopX + lipBottomX) * 0.5f, (lipTopY + lipBottomY) * 0.5f)
            val mouthWidth = shaderPoints.landmarkDistance(8, 24, aspect)
            val mouthHeight = shaderPoints.landmarkDistance(53, 16, aspect)
            // For example, points 0.2 apart give radius.x = 0.096. The extents are then applied
            // per side of the ellipse centred on the placement point.
            GLES20.glUniform2f(mouthSizeLocation, mouthWidth * 0.48f, mouthHeight * 0.58f)
            GLES20.glUniform1f(mouthIntensityLocation, mouthIntensity)
            // The overlay zooms about the midpoint of landmarks 82 and 88 by 1 + 1.9 * scale.
            // Scale 1 gives 2.9, so the source offset is divided by 2.9 and the region appears
            // enlarged.
            GLES20.glUniform1f(mouthScaleLocation, mouthScale)

            GLES20.glUniform1f(mouthEdgeTopLocation, mouthEdgeTop)
            GLES20.glUniform1f(mouthEdgeBottomLocation, mouthEdgeBottom)
            // Mirroring x flips the sign of the shader's across coordinate. Swapping the two
            // extents keeps each one on the same side of the unmirrored image.
            GLES20.glUniform1f(mouthEdgeLeftLocation, if (flipped) mouthEdgeRight else mouthEdgeLeft)
            GLES20.glUniform1f(mouthEdgeRightLocation, if (flipped) mouthEdgeLeft else mouthEdgeRight)
            // Feather widens three fades: the ellipse edge (from 0.06 to 0.55 of its radius), the
            // clip past landmark 53 and the side clip against half the 8–24 distance. The
            // overlay's alpha is the product of all three and mouthIntensity.
            GLES20.glUniform1f(mouthFeatherLocation, mouthFeather)
            GLES20.glUniform1f(mouthOffsetYLocation, mouthOffsetY)

            // chinTip receives the same point read into lipTop above, in texture coordinates.
            // cartoonHorns takes its up direction from this point toward the midpoint of the horn
            // bases.
            GLES20.glUniform2f(chinTipLocation, lipTopX, lipTopY)
            val earLeftX = shaderPoints.landmarkX(105)
            val earLeftY = shaderPoints.landmarkY(105) / aspect
            val earRightX = shaderPoints.landmarkX(122)
            val earRightY = shaderPoints.landmarkY(122) / aspect
            val chinAspectX = lipTopX
            val chinAspectY = lipTopY / aspect
            val topDx = shaderPoints.landmarkX(51) - chinAspectX
            val topDy = shaderPoints.landmarkY(51) / aspect - chinAspectY
            // Floored so a zero distance between landmarks 51 and 16 cannot divide by zero. The
            // unit normal then points from landmark 16 toward 51.
            val faceHeight = max(0.0001f, sqrt(topDx * topDx + topDy * topDy))
            val normalX = topDx / faceHeight
            val normalY = topDy / faceHeight
            // For example, faceHeight 0.3 with chinPull 0 gives 0.066 along the normal. chinPull
            // -0.6 gives -0.114, which moves the bases the other way.
            val earDrop = faceHeight * (0.22f + chinPull)
            val leftBaseX = earLeftX + normalX * earDrop
            val leftBaseY = earLeftY + normalY * earDrop
            val rightBaseX = earRightX + normalX * earDrop
            val rightBaseY = earRightY + normalY * earDrop
            val midX = (leftBaseX + rightBaseX) * 0.5f
            val midY = (leftBaseY + rightBaseY) * 0.5f
            val splayAmount = max(tipScale, 0.0f)
            val spreadLeftX = midX + (leftBaseX - midX) * splayAmount
            val spreadLeftY = midY + (leftBaseY - midY) * splayAmount
            val spreadRightX = midX + (rightBaseX - midX) * splayAmount
            val spreadRightY = midY + (rightBaseY - midY) * splayAmount
            // Multiplying y by aspect returns to texture coordinates, because the shader applies
            // toAspect to these bases itself.
            GLES20.glUniform2f(leftHornBaseLocation, spreadLeftX, spreadLeftY * aspect)
            GLES20.glUniform2f(rightHornBaseLocation, spreadRightX, spreadRightY * aspect)
            // For example, 0.3 * 2.46 * 1 ≈ 0.74 width units. cartoonHorn affects pixels from 0.36
            // of this below the base up to the full extent above it. It pulls their samples toward
            // the base, so base content is stretched outward and fades in by weight.
            GLES20.glUniform1f(hornExtentLocation, faceHeight * hornExtentScale * hornLength)
            // Taking the smaller eye span keeps both horns the same width. In the shader the
            // half-width tapers as (1 - t)^0.72 toward the tip, with a floor of 6% of this value.
            GLES20.glUniform1f(hornWidthLocation, min(leftSpan, rightSpan) * hornWidthScale)
            GLES20.glUniform1f(hornLengthLocation, hornLength)
            GLES20.glUniform1f(hornAngleLocation, hornAngle)
        }

        /**
         * Only clears the flag, so the stored locations stay as they are. Uploads resume only
         * after bindUniformLocations runs against a new program.
         */
        fun reset() {
            initialized = false
        }

        /**
         * Routes every value through the target's setters, so clamping is applied again. The
         * landmark array and flip lambda are shared by reference, not copied. Locations and the
         * initialized flag are not copied, so the target needs its own bind.
         */
        fun copyTo(target: FaceWarpSettings) {
            target.setFacePoints(facePoints)
            target.setFlipProvider(flipProvider)
            target.setSmallFaceDelta(smallFaceDelta)
            target.setShrinkMiddleFace1Delta(shrinkMiddleFace1Delta)
            target.setShrinkMiddleFace2Delta(shrinkMiddleFace2Delta)
            target.setEyesDelta(eyesDelta)
            target.setEyesScale(eyesScale)
            target.setEyeRadiusX(eyeRadiusX)
            target.setEyeRadiusY(eyeRadiusY)
            target.setDroopingEyes1Delta(droopingEyes1Delta)
            target.setDroopingEyes2Delta(droopingEyes2Delta)
            target.setNoseSizeDelta(noseSizeDelta)
            target.setNoseSize2Delta(noseSize2Delta)
            target.setMouthIntensity(mouthIntensity)
            target.setMouthScale(mouthScale)
            target.setMouthEdgeTop(mouthEdgeTop)
            target.setMouthEdgeBottom(mouthEdgeBottom)
            target.setMouthEdgeLeft(mouthEdgeLeft)
            target.setMouthEdgeRight(mouthEdgeRight)
            target.setMouthFeather(mouthFeather)
            target.setMouthOffsetY(mouthOffsetY)
            target.setHornLength(hornLength)
            target.setHornExtentScale(hornExtentScale)
            target.setHornWidthScale(hornWidthScale)
            target.setTipScale(tipScale)
            target.setHornAngle(hornAngle)
            target.setChinPull(chinPull)
        }

        /**
         * Landmarks are interleaved, so index i keeps x at 2i and y at 2i + 1. Indices must stay
         * below 278 for the 556-float layout.
         */
        private fun FloatArray.landmarkX(index: Int): Float {
            return this[index * 2]
        }

        private fun FloatArray.landmarkY(index: Int): Float {
            return this[index * 2 + 1]
        }

        /**
         * Gives the distance in width units by scaling the y difference by 1 / aspect. For
         * example, from (0.4, 0.5) to (0.5, 0.6) at aspect 0.5625, dy becomes 0.178 and the result
         * is about 0.204.
         */
        private fun FloatArray.landmarkDistance(from: Int, to: Int, aspect: Float): Float {
            val dx = landmarkX(from) - landmarkX(to)
            val dy = (landmarkY(from) - landmarkY(to)) / aspect
            return sqrt(dx * dx + dy * dy)
        }

    }
}
