/*
 * Renders a face-reshaping effect on top of BaseGlFilter with a GLSL fragment shader, whose text
 * is built once per instance and returned by getFragmentShader. The shader's uniforms are fed only
 * through a FaceWarpSettings object. On each draw, the base drawing runs first. Then the tracker's
 * 278 face points are remapped from the camera aspect to the view aspect, and those points and the
 * view size are passed to the settings object. Remapping needs onSizeChanged to have stored
 * positive sizes; until then the raw tracker points are used. copy carries the settings into a new
 * instance, and onDestroy resets them before the base teardown.
 */
package unnamed;

/**
 * Filter state is split in two. The settings object receives the program handle, face points and
 * view size. The view size and a scratch point buffer are kept here.
 */
public final class FaceWarpFilter3 extends BaseGlFilter {
    /**
     * Handed out by reference through getRenderSession, so outside code works on the same instance
     * this filter passes its points and size to. A copy gets its own instance filled through
     * copyTo, so the two filters never share one settings object.
     */
    public final FaceWarpFilter.FaceWarpSettings renderResources = new FaceWarpFilter.FaceWarpSettings();
    /**
     * Holds 556 floats, that is 278 interleaved x,y pairs, matching the shader's facePoints[278 *
     * 2] array, whose landmark tables read indices up to 163. getAdjustedFacePoints overwrites it
     * whenever a remap is needed and returns this same array, so a held result changes on the next
     * draw.
     */
    public final float[] adjustedFacePoints = new float[556];
    /**
     * Last width from onSizeChanged. It stays 0 until that call, and a 0 makes
     * getAdjustedFacePoints skip the remap.
     */
    public int viewWidth;
    /**
     * Paired with viewWidth: both must be positive for the remap, and both are passed to
     * updateUniforms on every draw.
     */
    public int viewHeight;
    /**
     * Coordinates are flipped in y into image space. When hasFace is 1 they are moved through horn
     * stretches, two eye bulges and the landmark curveWarp chains, and the image is sampled there;
     * an optional mouth layer is then blended in by its alpha. curveWarp shifts points within
     * distance r of the origin back by (target−origin)·delta·(1−d/r). Example: origin (0.5,0.5),
     * target (0.5,0.6), delta 0.5 and aspect 1 give r 0.1, so pixel (0.5,0.55) samples
     * (0.5,0.525). getWarpedPoint approximately inverts the landmark chain with four fixed-point
     * steps. The text is then passed through StringUtil.replace with two name pairs.
     */
    public final String fragmentShader = StringUtil.replace(StringUtil.replace(
            """
                    precision highp float;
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
                    """,
            "inputImageTexture", "sTexture", false, 4, null), "textureCoordinate", "vTextureCoord", false, 4, null);

    /**
     * Returns the string built at construction, so every call yields the same text. Nothing in
     * this class sets the shader's uniforms directly; that only happens through the settings
     * calls. The text's mouth layer samples a copy of the lip area zoomed by 1 + scale·1.9 around
     * the midpoint of landmarks 82 and 88. That layer is placed at the warped mouth center and
     * faded at its elliptical edge by mouthFeather. It is cut off past landmark 53 along the 16→51
     * axis and beyond half the 8–24 distance sideways.
     */
    @Override
    public String getFragmentShader() {
        return fragmentShader;
    }

    /**
     * Runs the base binding first, then gives the same program handle to the settings object. This
     * is the only place in the class where the handle reaches the settings.
     */
    @Override
    public void onBindTexture(int programHandle) {
        super.onBindTexture(programHandle);
        renderResources.bindUniformLocations(programHandle);
    }

    /**
     * Records the new surface size after the base handling. The stored values drive both the
     * face-point remap and the per-draw uniform update, so a 0 in either dimension disables the
     * remap.
     */
    @Override
    public void onSizeChanged(int width, int height) {
        super.onSizeChanged(width, height);
        // Read later by getAdjustedFacePoints to compute the view aspect, width over height.
        viewWidth = width;
        viewHeight = height;
    }

    /**
     * Resets the settings object before the base teardown. Because getRenderSession hands out that
     * same instance, any holder of it sees the reset values afterwards.
     */
    @Override
    public void onDestroy() {
        renderResources.reset();
        super.onDestroy();
    }

    /**
     * Builds a fresh filter and copies the settings into the copy's own settings object. The view
     * size and point buffer are not carried over, so the copy remaps nothing until its own
     * onSizeChanged runs.
     */
    @Override
    public BaseGlFilter copy() {
        // The new instance builds its own shader string and settings object through the field
        // initializers.
        FaceWarpFilter3 copy = new FaceWarpFilter3();
        // Values flow from this filter's settings into the copy's, and the two objects stay
        // distinct.
        renderResources.copyTo(copy.renderResources);
        return copy;
    }

    /**
     * Runs each frame. The base draw runs first, then this frame's face points go to the settings,
     * then updateUniforms is called with the stored view size. setFacePoints always comes before
     * updateUniforms within the same call.
     */
    @Override
    public void onDraw(long timestamp, float[] matrix) {
        super.onDraw(timestamp, matrix);
        // Passes null through when the tracker has no face points.
        renderResources.setFacePoints(getAdjustedFacePoints());
        // Width and height are still 0 if onSizeChanged has not run yet.
        renderResources.updateUniforms(viewWidth, viewHeight);
    }

    // Maps the tracker's normalized face points from the camera aspect into the view aspect
    // (center crop); returns the source points unchanged when no remapping is needed.
    public final float[] getAdjustedFacePoints() {
        // The tracker instance supplies both the face points and the camera width and height used
        // for the aspect.
        FaceTracker tracker = FaceTracker.instance;
        // CollectionUtil.elementOrNull picks from the tracker's point collection. A null result
        // means there are no points and ends the method with null.
        float[] source = (float[]) CollectionUtil.elementOrNull(tracker.getFacePoints());
        if (source == null) return null;
        // Arrays shorter than 556 floats cannot hold the 278 pairs the loop reads, so they are
        // returned without remapping.
        if (source.length >= 556) {
            // Camera aspect is width over height, compared below against the view aspect to decide
            // which axis is cropped.
            float cameraAspect = tracker.getWidth() / tracker.getHeight();
            // The remap needs a known view size and a camera aspect that is not zero or negative.
            // Otherwise the method falls through and returns the points as they are.
            if (viewWidth > 0 && viewHeight > 0 && !(cameraAspect <= 0f)) {
                float viewAspect = (float) viewWidth / (float) viewHeight;
                // True when the view is relatively wider than the camera. In that case the camera
                // image spans the view width and is cropped top and bottom, so only y is rescaled;
                // otherwise only x is.
                boolean horizontal = viewAspect >= cameraAspect;
                // Example: camera aspect 0.75 and view aspect 0.5625 make horizontal false, giving
                // scaleX = 0.75 and scaleY = 1. The view shows the middle 75% of the camera width.
                float scaleX = horizontal ? 1f : viewAspect / cameraAspect;
                // In the horizontal case scaleY = cameraAspect/viewAspect, which is at most 1.
                // Camera aspect 1.0 in a view of aspect 2.0 gives 0.5, showing the middle half of
                // the height.
                float scaleY = horizontal ? cameraAspect / viewAspect : 1f;
                // Equal aspects give both scales exactly 1. The source array is then returned
                // itself, and the buffer is left untouched.
                if (scaleX == 1f && scaleY == 1f) return source;
                // Offsets center the visible band. With scaleX 0.75, offsetX is 0.125, so camera x
                // from 0.125 to 0.875 maps onto 0..1 in the view.
                float offsetX = (1f - scaleX) * 0.5f;
                float offsetY = (1f - scaleY) * 0.5f;
                // Each of the 278 points is moved into view space. Points outside the visible band
                // land below 0 or above 1; camera x 0.1 becomes about −0.033.
                for (int i = 0; i < 278; i++) {
                    // (x − offset)/scale: camera x 0.2 with offset 0.125 and scale 0.75 becomes
                    // 0.1, while 0.5 stays 0.5.
                    adjustedFacePoints[i * 2] = (source[i * 2] - offsetX) / scaleX;
                    // y is handled the same way. In the case where only x is cropped, scaleY 1 and
                    // offsetY 0 leave y unchanged.
                    adjustedFacePoints[i * 2 + 1] = (source[i * 2 + 1] - offsetY) / scaleY;
                }
                // Returns the shared buffer, not a fresh array, so the next remapping call
                // overwrites it.
                return adjustedFacePoints;
            }
        }
        // Reached for short arrays, an unknown view size, or a camera aspect that is zero or
        // negative.
        return source;
    }

    /**
     * Exposes the same settings instance this filter resets, copies from and passes points and
     * view size to on each onDraw.
     */
    public final FaceWarpFilter.FaceWarpSettings getRenderSession() {
        return renderResources;
    }
}
