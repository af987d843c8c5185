/*
 * Turns a filter pipeline config into one of four outputs through a single ordering routine,
 * buildChain. That routine walks overlays, face effects, media-item adjustments, config
 * adjustments and layers in a fixed order and hands each entry to factories supplied by the
 * caller. The camera path, applyFilters, runs it three ways. Key factories build a string
 * describing the chain. When that string matches the stored one, pair factories push new values
 * into the installed filter group. Otherwise filter factories build and install a new group.
 * createBitmapRenderer runs it with renderer factories over a still bitmap whose face landmarks
 * are found first, and createEffects runs it with media Effect factories and flattens the result.
 * Between applyFilters calls, the view's tags hold the last key, the flag provider and the
 * face-finder choice.
 */
package unnamed;

import com.solvavan.riza.R;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.Size;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.media3.common.Effect;

import com.solvavan.riza.app.camera.filters.CameraViewAddBlendFilter;
import com.solvavan.riza.app.camera.filters.CameraViewAlphaBlendFilter;
import com.solvavan.riza.app.camera.filters.CameraViewBaseFilter;
import com.solvavan.riza.app.camera.filters.CameraViewBrightnessFilter;
import com.solvavan.riza.app.camera.filters.CameraViewChromaKeyBlendFilter;
import com.solvavan.riza.app.camera.filters.CameraViewColorBlendFilter;
import com.solvavan.riza.app.camera.filters.CameraViewColorBurnBlendFilter;
import com.solvavan.riza.app.camera.filters.CameraViewColorDodgeBlendFilter;
import com.solvavan.riza.app.camera.filters.CameraViewColorDodgeExposureFilter;
import com.solvavan.riza.app.camera.filters.CameraViewContentOverlayFilter;
import com.solvavan.riza.app.camera.filters.CameraViewContrastFilter;
import com.solvavan.riza.app.camera.filters.CameraViewDarkenBlendFilter;
import com.solvavan.riza.app.camera.filters.CameraViewDifferenceBlendFilter;
import com.solvavan.riza.app.camera.filters.CameraViewDisplacementFilter;
import com.solvavan.riza.app.camera.filters.CameraViewDissolveBlendFilter;
import com.solvavan.riza.app.camera.filters.CameraViewDivideBlendFilter;
import com.solvavan.riza.app.camera.filters.CameraViewDualTextureFilter;
import com.solvavan.riza.app.camera.filters.CameraViewExclusionBlendFilter;
import com.solvavan.riza.app.camera.filters.CameraViewExposureFilter;
import com.solvavan.riza.app.camera.filters.CameraViewGammaFilter;
import com.solvavan.riza.app.camera.filters.CameraViewGrain3Filter;
import com.solvavan.riza.app.camera.filters.CameraViewHardLightBlendFilter;
import com.solvavan.riza.app.camera.filters.CameraViewHazeFilter;
import com.solvavan.riza.app.camera.filters.CameraViewHueBlendFilter;
import com.solvavan.riza.app.camera.filters.CameraViewLightenBlendFilter;
import com.solvavan.riza.app.camera.filters.CameraViewLinearBurnBlendFilter;
import com.solvavan.riza.app.camera.filters.CameraViewLookUpTableFilter;
import com.solvavan.riza.app.camera.filters.CameraViewLuminosityBlendFilter;
import com.solvavan.riza.app.camera.filters.CameraViewMultiplyBlendFilter;
import com.solvavan.riza.app.camera.filters.CameraViewNormalBlendFilter;
import com.solvavan.riza.app.camera.filters.CameraViewOverlayBlendFilter;
import com.solvavan.riza.app.camera.filters.CameraViewPixelationFilter;
import com.solvavan.riza.app.camera.filters.CameraViewRadialRgbSplitFilter;
import com.solvavan.riza.app.camera.filters.CameraViewRgbSplitGlitchFilter;
import com.solvavan.riza.app.camera.filters.CameraViewSaturationBlendFilter;
import com.solvavan.riza.app.camera.filters.CameraViewSaturationFilter;
import com.solvavan.riza.app.camera.filters.CameraViewScreenBlendFilter;
import com.solvavan.riza.app.camera.filters.CameraViewSharpnessFilter;
import com.solvavan.riza.app.camera.filters.CameraViewSoftHighlightFilter;
import com.solvavan.riza.app.camera.filters.CameraViewSoftLightBlendFilter;
import com.solvavan.riza.app.camera.filters.CameraViewSoftLightFilter;
import com.solvavan.riza.app.camera.filters.CameraViewSourceOverBlendFilter;
import com.solvavan.riza.app.camera.filters.CameraViewSplitFilter;
import com.solvavan.riza.app.camera.filters.CameraViewSubtractBlendFilter;
import com.solvavan.riza.app.camera.filters.CameraViewVignetteFilter;
import com.solvavan.riza.app.camera.filters.CameraViewWhiteBalance2Filter;
import com.otaliastudios.cameraview.CameraView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function7;

import org.libpag.PAGFile;

/**
 * Holds only static methods and no instance state; the state that lives between calls sits in view
 * tags and in the holder objects passed into the factories.
 */
public abstract class VideoViewKt {

    /**
     * Builds a camera face-warp filter. Its landmarks are a float-array snapshot of
     * FaceTracker.INSTANCE's landmarks taken when this runs, and each warp setter takes the
     * matching getter of faceWarp. No in-place update reaches this filter. A changed warp alters
     * faceWarpKey, so applyFilters builds a new one.
     */
    public static ImageFilter createFaceWarpFilter(Function0 flagProvider, FilterGroup.FaceWarp faceWarp) {
        FaceWarpCameraFilter faceWarpFilter = new FaceWarpCameraFilter();
        FaceWarpFilter.Params params = faceWarpFilter.getParams();
        params.setLandmarks((float[]) ListUtils.toFloatArray(FaceTracker.INSTANCE.getLandmarks()));
        params.setFlagProvider(flagProvider);
        params.setHeadWidth(faceWarp.getHeadWidth());
        params.setHeadHeight(faceWarp.getHeadHeight());
        params.setHeadTilt(faceWarp.getHeadTilt());
        params.setEyeWidth(faceWarp.getEyeWidth());
        params.setEyeHeight(faceWarp.getEyeHeight());
        params.setEyeDistance(faceWarp.getEyeDistance());
        params.setEyeTilt(faceWarp.getEyeTilt());
        params.setBrowHeight(faceWarp.getBrowHeight());
        params.setBrowTilt(faceWarp.getBrowTilt());
        params.setNoseWidth(faceWarp.getNoseWidth());
        params.setNoseLength(faceWarp.getNoseLength());
        params.setMouthWidth(faceWarp.getMouthWidth());
        params.setMouthHeight(faceWarp.getMouthHeight());
        params.setLipThickness(faceWarp.getLipThickness());
        params.setChinWidth(faceWarp.getChinWidth());
        params.setChinLength(faceWarp.getChinLength());
        params.setJawWidth(faceWarp.getJawWidth());
        params.setCheekWidth(faceWarp.getCheekWidth());
        params.setNeckWidth(faceWarp.getNeckWidth());
        params.setEarSize(faceWarp.getEarSize());
        params.setForeheadHeight(faceWarp.getForeheadHeight());
        params.setFaceTwist(faceWarp.getFaceTwist());
        params.setFaceStretch(faceWarp.getFaceStretch());
        params.setSkinDistortion(faceWarp.getSkinDistortion());
        params.setEyeBulge(faceWarp.getEyeBulge());

        return faceWarpFilter;
    }

    /**
     * Flattens the optional eye, mouth and nose parts into thirteen constructor values. A missing
     * part falls back to 1 for scale, width, height and length and to 0 for offset. Eye and mouth
     * values go in scale, offset, width, height order, while the nose goes in scale, width,
     * offset, height, length order. createFaceDistortionRenderer and the FaceDistortion branch of
     * applyFilterParams use the same defaults, so a new filter and an updated one agree.
     */
    public static ImageFilter createFaceDistortionFilter(Function0 flagProvider, FilterGroup.FaceDistortion distortion) {
        EyeDistortion eye = distortion.getEye();
        float eyeScale = eye != null ? eye.getScale() : 1.0f;
        eye = distortion.getEye();
        float eyeOffset = eye != null ? eye.getOffset() : 0.0f;
        eye = distortion.getEye();
        float eyeWidth = eye != null ? eye.getWidth() : 1.0f;
        eye = distortion.getEye();
        float eyeHeight = eye != null ? eye.getHeight() : 1.0f;
        MouthDistortion mouth = distortion.getMouth();
        float mouthScale = mouth != null ? mouth.getScale() : 1.0f;
        mouth = distortion.getMouth();
        float mouthOffset = mouth != null ? mouth.getOffset() : 0.0f;
        mouth = distortion.getMouth();
        float mouthWidth = mouth != null ? mouth.getWidth() : 1.0f;
        mouth = distortion.getMouth();
        float mouthHeight = mouth != null ? mouth.getHeight() : 1.0f;
        NoseDistortion nose = distortion.getNose();
        float noseScale = nose != null ? nose.getScale() : 1.0f;
        nose = distortion.getNose();
        float noseWidth = nose != null ? nose.getWidth() : 1.0f;
        nose = distortion.getNose();
        float noseOffset = nose != null ? nose.getOffset() : 0.0f;
        nose = distortion.getNose();
        float noseHeight = nose != null ? nose.getHeight() : 1.0f;
        nose = distortion.getNose();
        return new FaceDistortionCameraFilter(eyeScale, eyeOffset, eyeWidth, eyeHeight, mouthScale, mouthOffset, mouthWidth, mouthHeight, noseScale, noseWidth, noseOffset, noseHeight, nose != null ? nose.getLength() : 1.0f, flagProvider);
    }

    /**
     * Pairs the overlay item with its combined factor. In the update path, the Overlays.Item
     * branch of applyFilterParams uses only the factor, so the item serves to pick that branch.
     */
    public static CachedResult overlayPair(FilterGroup.Overlays.Item item, float intensity) {
        return ContentPairs.of(item, intensity);
    }

    /**
     * Reads the faces list and the width and height holders when the factory runs. In
     * createBitmapRenderer that is after detection, so the renderer sees the detected or tracker
     * landmarks and their matching frame size. The seven slider values pass straight through, and
     * the other constructor arguments are fixed here.
     */
    public static BaseRenderer createFaceReshapeRenderer(ObjectHolder faces, FloatHolder width, FloatHolder height, float slimFace, float enlargeEyes, float narrowFace, float chin, float forehead, float nose, float mouth) {
        return new FaceReshapeRenderer(slimFace, enlargeEyes, 0, narrowFace, chin, forehead, nose, mouth, false, (List) faces.value, width.value, height.value, 4, null);
    }

    /**
     * Returns a constant and ignores every slider, so moving a slider keeps the key. The new
     * values then reach the filter through faceReshapePair and the List branch of
     * applyFilterParams.
     */
    public static String faceReshapeKey(float slimFace, float enlargeEyes, float narrowFace, float chin, float forehead, float nose, float mouth) {
        return "FaceReshape";
    }

    /**
     * Returns a constant: only whether a distortion is present shapes the key. Its values travel
     * through faceDistortionPair and the FaceDistortion branch of applyFilterParams.
     */
    public static String faceDistortionKey(FilterGroup.FaceDistortion distortion) {
        return "FaceDistortion";
    }

    /**
     * The Effect path has no face warp, so createEffects throws IllegalStateException here
     * whenever the config carries a warp.
     */
    public static Effect faceWarpEffect(FilterGroup.FaceWarp faceWarp) {
        throw new IllegalStateException("Unsupported");
    }

    /**
     * Renderer counterpart of createFaceDistortionFilter, with the same defaults and argument
     * order. It also takes the faces list and frame size from createBitmapRenderer's holders, read
     * at call time.
     */
    public static BaseRenderer createFaceDistortionRenderer(ObjectHolder faces, FloatHolder width, FloatHolder height, FilterGroup.FaceDistortion distortion) {
        EyeDistortion eye = distortion.getEye();
        float eyeScale = eye != null ? eye.getScale() : 1.0f;
        eye = distortion.getEye();
        float eyeOffset = eye != null ? eye.getOffset() : 0.0f;
        eye = distortion.getEye();
        float eyeWidth = eye != null ? eye.getWidth() : 1.0f;
        eye = distortion.getEye();
        float eyeHeight = eye != null ? eye.getHeight() : 1.0f;
        MouthDistortion mouth = distortion.getMouth();
        float mouthScale = mouth != null ? mouth.getScale() : 1.0f;
        mouth = distortion.getMouth();
        float mouthOffset = mouth != null ? mouth.getOffset() : 0.0f;
        mouth = distortion.getMouth();
        float mouthWidth = mouth != null ? mouth.getWidth() : 1.0f;
        mouth = distortion.getMouth();
        float mouthHeight = mouth != null ? mouth.getHeight() : 1.0f;
        NoseDistortion nose = distortion.getNose();
        float noseScale = nose != null ? nose.getScale() : 1.0f;
        nose = distortion.getNose();
        float noseWidth = nose != null ? nose.getWidth() : 1.0f;
        nose = distortion.getNose();
        float noseOffset = nose != null ? nose.getOffset() : 0.0f;
        nose = distortion.getNose();
        float noseHeight = nose != null ? nose.getHeight() : 1.0f;
        nose = distortion.getNose();
        return new FaceDistortionRenderer(eyeScale, eyeOffset, eyeWidth, eyeHeight, mouthScale, mouthOffset, mouthWidth, mouthHeight, noseScale, noseWidth, noseOffset, noseHeight, nose != null ? nose.getLength() : 1.0f, false, (List) faces.value, width.value, height.value);
    }

    /**
     * Joins the string forms of the layer items using joinToString's defaults. Any change in a
     * layer's string form changes the key and forces a rebuild, since layers have no in-place
     * update.
     */
    public static String layersKey(List list) {
        return ListUtils.joinToString((Iterable) list, null, null, null, 0, null, null, 63, null);
    }

    /**
     * Layers have no Effect form; createEffects throws here when a layer group is selected.
     */
    public static Effect layersEffect(List list) {
        throw new IllegalStateException("Unsupported");
    }

    /**
     * Finisher for the update path. It walks the pairs list, which buildChain built in the same
     * order as the installed filter group, and pushes each pair's values into the filter at the
     * matching slot. It relies on that positional match: a pair whose type does not fit the filter
     * at its slot ends in a ClassCastException. An EmptyFilter needs nothing. Any other filter
     * that is not a group logs a warning and returns null.
     */
    public static UnitResult updateFilterGroup(ImageFilter imageFilter, boolean showFaceFinder, List pairs) {
        if (imageFilter instanceof EmptyFilter) {
            return UnitResult.INSTANCE;
        }
        if (imageFilter instanceof SurfaceEffects) {
            // This is the group's own list, and it includes the EmptyFilter and optional
            // FaceFinderCameraFilter prefix that addFilterExtras put in front.
            List filters = ((SurfaceEffects) imageFilter).filters;
            // the group starts with an empty filter and, optionally, the face finder
            int index = (showFaceFinder ? 1 : 0) + 1;
            // Null pairs come from layersPair and facePixelationPair. They are skipped but still
            // advance index, so the pairs after them stay lined up with their filters.
            for (CachedResult pair : (List<CachedResult>) pairs) {
                if (pair != null) {
                    Object params = pair.getFirst();
                    // The second element is the factor buildChain computed for this entry. For
                    // face reshape it is 0, and the List branch ignores it.
                    float pairIntensity = ((Number) pair.getSecond()).floatValue();
                    if (params instanceof FilterGroup.Adjustment.Blur) {
                        // Blur is updated across two BlurPassFilter entries. With index 1, the
                        // horizontal radius goes to filters[2] and the vertical one to filters[3],
                        // and after the loop's own increment index is 4. The radius is clamped to
                        // 0..3, so a blur intensity of 2 with factor 2 gives 3.
                        float radius = MathUtils.clamp(((FilterGroup.Adjustment.Blur) params).getIntensity() * pairIntensity, 0.0f, 3.0f);
                        ((BlurPassFilter) filters.get(index + 1)).setHorizontalRadius(radius);
                        index += 2;
                        ((BlurPassFilter) filters.get(index)).setVerticalRadius(radius);
                    } else if (params instanceof FilterGroup.Adjustment.Texture) {
                        // Same two-slot pattern as blur, with TexturePassFilter entries. The
                        // intensity is the texture value times 5 times the factor, e.g. 0.4 × 5 ×
                        // 1 = 2, and it is not clamped.
                        float textureIntensity = ((FilterGroup.Adjustment.Texture) params).getIntensity() * 5.0f * pairIntensity;
                        ((TexturePassFilter) filters.get(index + 1)).setHorizontalIntensity(textureIntensity);
                        index += 2;
                        ((TexturePassFilter) filters.get(index)).setVerticalIntensity(textureIntensity);
                    } else {
                        // Every other kind goes through applyFilterParams at the current slot,
                        // which is the same mapping createFilter used when the filter was made.
                        updateFilter((ImageFilter) filters.get(index), params, pairIntensity);
                    }
                }
                // Advances past the current slot for null pairs as well as handled ones. Blur and
                // texture reach here with index already moved onto their second slot.
                index++;
            }
            return UnitResult.INSTANCE;
        }
        // Reached when the installed filter is neither EmptyFilter nor a group. Nothing is
        // updated, and the null return is what the finisher call gets back.
        Logger3.warn("Failed requirement.");
        return null;
    }

    /**
     * Face reshape has no Effect form; createEffects throws here when a face shape is active in
     * the filter group or enabled in the settings.
     */
    public static Effect faceReshapeEffect(float slimFace, float enlargeEyes, float narrowFace, float chin, float forehead, float nose, float mouth) {
        throw new IllegalStateException("Unsupported");
    }

    /**
     * Keys a chain of two or more entries. The finisher runs first, so the FaceFinder and DualBlur
     * parts from addKeyExtras are already in the list being joined.
     */
    public static String groupKey(List list) {
        return ListUtils.joinToString((Iterable) list, null, null, null, 0, null, null, 63, null);
    }

    /**
     * Renderer counterpart of createFaceWarpFilter. Its landmarks come from the bitmap's lazily
     * normalized faces instead of FaceTracker, and no flag provider is set.
     */
    public static BaseRenderer createFaceWarpRenderer(LazyValue lazyFaces, FilterGroup.FaceWarp faceWarp) {
        FaceWarpFilter faceWarpFilter = new FaceWarpFilter();
        FaceWarpFilter.Params params = faceWarpFilter.getParams();
        // getFaces reads the lazy value, which runs computeFaces over the holders and the config's
        // orientation when it is first needed.
        params.setLandmarks((float[]) ListUtils.toFloatArray(getFaces(lazyFaces)));
        params.setHeadWidth(faceWarp.getHeadWidth());
        params.setHeadHeight(faceWarp.getHeadHeight());
        params.setHeadTilt(faceWarp.getHeadTilt());
        params.setEyeWidth(faceWarp.getEyeWidth());
        params.setEyeHeight(faceWarp.getEyeHeight());
        params.setEyeDistance(faceWarp.getEyeDistance());
        params.setEyeTilt(faceWarp.getEyeTilt());
        params.setBrowHeight(faceWarp.getBrowHeight());
        params.setBrowTilt(faceWarp.getBrowTilt());
        params.setNoseWidth(faceWarp.getNoseWidth());
        params.setNoseLength(faceWarp.getNoseLength());
        params.setMouthWidth(faceWarp.getMouthWidth());
        params.setMouthHeight(faceWarp.getMouthHeight());
        params.setLipThickness(faceWarp.getLipThickness());
        params.setChinWidth(faceWarp.getChinWidth());
        params.setChinLength(faceWarp.getChinLength());
        params.setJawWidth(faceWarp.getJawWidth());
        params.setCheekWidth(faceWarp.getCheekWidth());
        params.setNeckWidth(faceWarp.getNeckWidth());
        params.setEarSize(faceWarp.getEarSize());
        params.setForeheadHeight(faceWarp.getForeheadHeight());
        params.setFaceTwist(faceWarp.getFaceTwist());
        params.setFaceStretch(faceWarp.getFaceStretch());
        params.setSkinDistortion(faceWarp.getSkinDistortion());
        params.setEyeBulge(faceWarp.getEyeBulge());
        return faceWarpFilter;
    }

    /**
     * An EmptyFilter is what applyFilters and updateFilterGroup test for to tell "no real filter
     * installed" apart from a group.
     */
    public static ImageFilter createEmptyFilter() {
        return new EmptyFilter();
    }

    /**
     * Uses factor 1 because the FaceDistortion branch of applyFilterParams ignores the factor and
     * sets each value directly.
     */
    public static CachedResult faceDistortionPair(FilterGroup.FaceDistortion distortion) {
        return ContentPairs.of(distortion, 1.0f);
    }

    /**
     * Keys an adjustment by its class name, a space, and, for the kinds that carry content, that
     * content's string form. Neither the intensity argument nor scalar values enter the key. Two
     * Brightness adjustments that differ only in value give the same key, so the change takes the
     * update path. Swapping a LUT, blend content, blend mode or displacement map changes the key
     * and forces a rebuild.
     */
    public static String adjustmentKey(FilterGroup.Adjustment adjustment, float intensity) {
        StringBuilder builder = new StringBuilder(adjustment.getClass().getName()).append(" ");
        String details;
        if (adjustment instanceof FilterGroup.Adjustment.Lut) {
            details = String.valueOf(((FilterGroup.Adjustment.Lut) adjustment).getLut());
        } else if (adjustment instanceof FilterGroup.Adjustment.Blend) {
            FilterGroup.Adjustment.Blend blend = (FilterGroup.Adjustment.Blend) adjustment;
            FilterGroup.Content content = blend.getContent();
            ImageState.BlendMode blendMode = blend.getBlendMode();
            // The blend mode is part of the key because createBlendFilter picks a different filter
            // class for each mode, and an in-place update cannot swap the class.
            details = content + " " + blendMode;
        } else if (adjustment instanceof FilterGroup.Adjustment.FixedBlend) {
            FilterGroup.Adjustment.FixedBlend fixedBlend = (FilterGroup.Adjustment.FixedBlend) adjustment;
            FilterGroup.Content content = fixedBlend.getContent();
            ImageState.BlendMode blendMode = fixedBlend.getBlendMode();
            details = content + " " + blendMode;
        } else if (adjustment instanceof FilterGroup.Adjustment.Displacement) {
            // Only the map enters the key; the X and Y scales are updated in place by
            // applyFilterParams.
            details = String.valueOf(((FilterGroup.Adjustment.Displacement) adjustment).getMap());
        } else if (adjustment instanceof FilterGroup.Adjustment.Texture) {
            details = String.valueOf(((FilterGroup.Adjustment.Texture) adjustment).getContent());
        } else if (adjustment instanceof FilterGroup.Adjustment.ContentOverlay) {
            details = String.valueOf(((FilterGroup.Adjustment.ContentOverlay) adjustment).getContent());
        } else if (adjustment instanceof FilterGroup.Adjustment.DualTexture) {
            FilterGroup.Adjustment.DualTexture dualTexture = (FilterGroup.Adjustment.DualTexture) adjustment;
            Bitmap firstBitmap = dualTexture.getFirstBitmap();
            Bitmap secondBitmap = dualTexture.getSecondBitmap();
            // Both bitmaps' string forms join the key, so replacing either one rebuilds the
            // dual-texture filter.
            details = firstBitmap + " " + secondBitmap;
        } else {
            // Scalar-only kinds add nothing after the space, so the class name alone decides their
            // key.
            details = "";
        }
        return builder.append(details).toString();
    }

    /**
     * No branch of applyFilterParams matches a FaceWarp, so this pair leaves the warp filter as it
     * is. Warp changes reach the screen through the rebuild that faceWarpKey forces.
     */
    public static CachedResult faceWarpPair(FilterGroup.FaceWarp faceWarp) {
        return ContentPairs.of(faceWarp, 1.0f);
    }

    /**
     * Face distortion has no Effect form; createEffects throws here when the filter group carries
     * one.
     */
    public static Effect faceDistortionEffect(FilterGroup.FaceDistortion distortion) {
        throw new IllegalStateException("Unsupported");
    }

    /**
     * Flag provider that createFilterDefault substitutes when its mask bit 2 is set.
     */
    public static boolean returnFalse() {
        return false;
    }

    /**
     * Wraps several effects into one. flattenEffects unpacks such groups, nested ones included,
     * back into a flat list.
     */
    public static Effect createEffectGroup(List effects) {
        return new EffectGroup(effects);
    }

    /**
     * Result for an empty chain in the bitmap path: a plain BaseRenderer instance.
     */
    public static BaseRenderer createEmptyRenderer() {
        return new BaseRenderer();
    }

    /**
     * Forwards to EffectFactory with the arguments reordered. size may be passed through as null.
     */
    public static Effect createEffect(Context context, Size size, FilterGroup.Adjustment adjustment, float intensity) {
        return EffectFactory.create(adjustment, context, intensity, size);
    }

    /**
     * True only when the face mode is 1. applyFilters uses this as the fallback flag provider when
     * neither the argument nor a view tag supplies one.
     */
    public static boolean isSingleFaceMode(FilterPipeline.Config config) {
        return config.getFaceMode() == 1;
    }

    /**
     * Getter that applyCameraFilters passes to applyFilters for reading the installed filter.
     */
    public static ImageFilter getCameraFilter(CameraView cameraView) {
        return cameraView.getFilter();
    }

    /**
     * Setter that applyCameraFilters passes to applyFilters for installing a new filter.
     */
    public static UnitResult setCameraFilter(CameraView cameraView, ImageFilter imageFilter) {
        cameraView.setFilter(imageFilter);
        return UnitResult.INSTANCE;
    }

    /**
     * Calls toLayerItemsDefault with mask 3, so PAG progress is always 0 through
     * defaultPagProgress and reuseFrames is true for the camera path.
     */
    public static ImageFilter createLayersFilter(Function0 flagProvider, List layers) {
        return new LayersCameraFilter(toLayerItemsDefault(layers, null, false, 3, null), flagProvider);
    }

    /**
     * Overlay renderer over the bitmap's normalized faces. toOverlayLayer turns the item's blend
     * mode and scale type into the indices the layer expects.
     */
    public static BaseRenderer createOverlayRenderer(LazyValue lazyFaces, FilterGroup.Overlays.Item item, float intensity) {
        return new OverlayRenderer(getFaces(lazyFaces), toOverlayLayer(item), null, false, intensity, 4, null);
    }

    /**
     * Pairs the adjustment with the factor buildChain computed for it. That factor is the config
     * intensity for main adjustments, the color-grade intensity for the secondary group, or the
     * media item's intensity or 1 for media-item adjustments.
     */
    public static CachedResult adjustmentPair(FilterGroup.Adjustment adjustment, float intensity) {
        return ContentPairs.of(adjustment, intensity);
    }

    /**
     * Null: layers have no in-place update. updateFilterGroup counts and skips the slot, and a
     * change to the layers alters layersKey and rebuilds.
     */
    public static CachedResult layersPair(List layers) {
        return null;
    }

    /**
     * The pixelation filter takes only the flag provider; it has nothing for the update path to
     * change.
     */
    public static ImageFilter createFacePixelationFilter(Function0 flagProvider) {
        return new FacePixelationCameraFilter(flagProvider);
    }

    /**
     * Builds a renderer chain for a still bitmap. Faces start empty, with the bitmap's own size.
     * With detectFaces, landmarks are detected on a scaled copy, and if none are found the live
     * FaceTracker's landmarks and size are used instead. The detector is released and any scaled
     * copy recycled in finally, whether building succeeds or throws.
     */
    public static final BaseRenderer createBitmapRenderer(FilterPipeline.Config config, CameraMedia.CameraMediaItem mediaItem, Bitmap bitmap, Size size, Function1 pagProgress, boolean detectFaces) {
        // Starts equal to bitmap, so finally recycles only a copy made by scaleDown and never the
        // caller's bitmap.
        Bitmap scaledBitmap = bitmap;
        FaceLandmarkDetector faceLandmarkDetector = new FaceLandmarkDetector();
        try {
            float width = bitmap.getWidth();
            float height = bitmap.getHeight();
            // Faces and frame size live in mutable holders. The factory lambdas below read them
            // only when they run, which is after the detection step has written its results.
            ObjectHolder faces = new ObjectHolder();
            faces.value = ListFactory.emptyList();
            FloatHolder faceWidth = new FloatHolder();
            faceWidth.value = width;
            FloatHolder faceHeight = new FloatHolder();
            faceHeight.value = height;
            // Lazy, so the normalization in computeFaces runs only if a renderer asks for
            // normalized faces. When it runs, it reads the holders after detection and uses the
            // config's orientation.
            LazyValue lazyFaces = LazyFactory.create(() -> computeFaces(faces, faceWidth, faceHeight, config));
            if (detectFaces) {
                // Detection works on the copy BitmapUtils.scaleDown returns for 1080. Width and
                // height are then taken from that copy, so the landmarks and their frame size
                // describe the same image.
                scaledBitmap = BitmapUtils.scaleDown(bitmap, 1080);
                faceLandmarkDetector.initialize();
                List detected = faceLandmarkDetector.detect(scaledBitmap);
                faces.value = detected;
                faceWidth.value = scaledBitmap.getWidth();
                faceHeight.value = scaledBitmap.getHeight();
                // An empty detection result falls back to the tracker's landmarks together with
                // the tracker's own width and height, so coordinates and frame size stay paired.
                if (detected.isEmpty()) {
                    FaceTracker faceTracker = FaceTracker.INSTANCE;
                    faces.value = faceTracker.getLandmarks();
                    faceWidth.value = faceTracker.getWidth();
                    faceHeight.value = faceTracker.getHeight();
                }
            }
            // Mask 1024 makes buildChainDefault drop the finisher, so the chain holds only the
            // config's own entries. Overlays, pixelation and warp read the lazy faces; reshape,
            // distortion, smoothing and layers read the raw holders.
            return (BaseRenderer) buildChainDefault(config, mediaItem,
                    (Function2<FilterGroup.Adjustment, Float, BaseRenderer>) (adjustment, intensity) -> createAdjustmentRenderer(size, pagProgress, faces, faceWidth, faceHeight, adjustment, intensity),
                    (Function1<List, BaseRenderer>) layers -> createLayersRenderer(pagProgress, faces, faceWidth, faceHeight, layers),
                    (Function7<Float, Float, Float, Float, Float, Float, Float, BaseRenderer>) (slimFace, enlargeEyes, narrowFace, chin, forehead, nose, mouth) -> createFaceReshapeRenderer(faces,
                    faceWidth, faceHeight, slimFace, enlargeEyes, narrowFace, chin, forehead, nose, mouth), () -> createFacePixelationRenderer(lazyFaces),
                    (Function2<FilterGroup.Overlays.Item, Float, BaseRenderer>) (item, intensity) -> createOverlayRenderer(lazyFaces, item, intensity),
                    (Function1<FilterGroup.FaceDistortion, BaseRenderer>) distortion -> createFaceDistortionRenderer(faces, faceWidth, faceHeight, distortion),
                    (Function1<FilterGroup.FaceWarp, BaseRenderer>) faceWarp -> createFaceWarpRenderer(lazyFaces, faceWarp), VideoViewKt::createEmptyRenderer,
                    (Function1<List, BaseRenderer>) VideoViewKt::createRendererGroup, null, 1024, null);
        } finally {
            // Runs after the chain is built, and also when building throws.
            faceLandmarkDetector.release();
            if (scaledBitmap != bitmap) {
                scaledBitmap.recycle();
            }
        }
    }

    /**
     * Face pixelation has nothing to update in place; null keeps its slot counted in
     * updateFilterGroup.
     */
    public static CachedResult facePixelationPair() {
        return null;
    }

    /**
     * Mask bit 1 replaces mediaItem with null and bit 16 forces detectFaces to true; the other
     * arguments pass through unchanged.
     */
    public static BaseRenderer createBitmapRendererDefault(FilterPipeline.Config config, CameraMedia.CameraMediaItem mediaItem, Bitmap bitmap, Size size, Function1 pagProgress, boolean detectFaces, int mask, Object ignored) {
        return createBitmapRenderer(config, (mask & 1) != 0 ? null : mediaItem, bitmap, size, pagProgress, (mask & 16) != 0 ? true : detectFaces);
    }

    /**
     * Wraps two or more renderers into one, as buildChain asks when the chain has more than one
     * entry.
     */
    public static BaseRenderer createRendererGroup(List renderers) {
        return new RendererGroup(renderers);
    }

    /**
     * Reading the lazy value is what triggers computeFaces the first time a renderer needs
     * normalized faces.
     */
    public static final List getFaces(LazyValue lazyFaces) {
        return (List) lazyFaces.getValue();
    }

    /**
     * Unpacks the holders at call time, after detection, and forwards to createRenderer.
     */
    public static BaseRenderer createAdjustmentRenderer(Size size, Function1 pagProgress, ObjectHolder faces, FloatHolder faceWidth, FloatHolder faceHeight, FilterGroup.Adjustment adjustment, float intensity) {
        return createRenderer(adjustment, size, intensity, pagProgress, (List) faces.value, faceWidth.value, faceHeight.value);
    }

    /**
     * Effect path. Only adjustments have a working Effect factory here. The overlay, layers, face
     * reshape, pixelation, distortion and warp factories throw IllegalStateException, so a config
     * that includes any of them makes this method throw. The result, whether one effect, a group
     * or the empty group, is flattened into a list.
     */
    public static final List createEffects(Context context, FilterPipeline.Config config, CameraMedia.CameraMediaItem mediaItem, Size size) {
        Effect effect = (Effect) buildChainDefault(config, mediaItem,
                (Function2<FilterGroup.Adjustment, Float, Effect>) (adjustment, intensity) -> createEffect(context, size, adjustment, intensity),
                (Function1<List, Effect>) VideoViewKt::layersEffect,
                (Function7<Float, Float, Float, Float, Float, Float, Float, Effect>) VideoViewKt::faceReshapeEffect, VideoViewKt::facePixelationEffect,
                (Function2<FilterGroup.Overlays.Item, Float, Effect>) VideoViewKt::overlayEffect, (Function1<FilterGroup.FaceDistortion, Effect>) VideoViewKt::faceDistortionEffect,
                (Function1<FilterGroup.FaceWarp, Effect>) VideoViewKt::faceWarpEffect, VideoViewKt::createEmptyEffect, (Function1<List, Effect>) VideoViewKt::createEffectGroup, null, 1024, null);
        // An empty chain ends up as an empty list, because createEmptyEffect is a group with no
        // children.
        ArrayList effects = new ArrayList<>();
        flattenEffects(effects, effect);
        return effects;
    }

    /**
     * Key for an empty chain. It is the whole key only when the chain has no entries and
     * addKeyExtras added no FaceFinder or DualBlur part.
     */
    public static String emptyKey() {
        return "Empty";
    }

    /**
     * Depth-first: a group's children are expanded in order, nested groups recursively, and any
     * other effect is appended as it is. Group(A, Group(B, C)) yields A, B, C.
     */
    public static final void flattenEffects(List effects, Effect effect) {
        if (effect instanceof EffectGroup) {
            for (Effect child : (List<Effect>) ((EffectGroup) effect).getEffects()) {
                flattenEffects(effects, child);
            }
            return;
        }
        ((Collection) effects).add(effect);
    }

    /**
     * Face pixelation has no Effect form; createEffects throws here when the filter group turns
     * pixelation on.
     */
    public static Effect facePixelationEffect() {
        throw new IllegalStateException("Unsupported");
    }

    /**
     * Central ordering routine. It makes one entry per active part of the config through the
     * matching factory, gathers them into front, chain and tail, and joins them as front + chain +
     * tail. The order depends only on the config, so keys, pairs and filters built from one config
     * line up by position. The finisher may edit the joined list first. The result is
     * emptyFactory's value for no entries, the entry itself for one, and groupFactory's value for
     * more.
     */
    public static final Object buildChain(FilterPipeline.Config config, CameraMedia.CameraMediaItem mediaItem, Function2 adjustmentFactory, Function1 layersFactory, Function7 faceReshapeFactory,
            Function0 facePixelationFactory, Function2 overlayFactory, Function1 faceDistortionFactory, Function1 faceWarpFactory, Function0 emptyFactory,
            Function1 groupFactory, Function1 finisher) {
        // smoothing goes in front of everything, split adjustments go last
        ArrayList front = new ArrayList<>();
        ArrayList chain = new ArrayList<>();
        ArrayList tail = new ArrayList<>();
        // Counts the overlay, texture and face entries at the head of chain. Distort adjustments
        // are inserted at this index, so they land right after those entries and before other
        // adjustments. Two overlays and a face reshape give 3: the first Distort goes to position
        // 3, and the index becomes 4.
        IntHolder insertIndex = new IntHolder();
        FilterGroup filterGroup = config.getFilterGroup();
        if (filterGroup != null) {
            FilterGroup.Overlays overlays = filterGroup.getOverlays();
            if (overlays != null) {
                for (FilterGroup.Overlays.Item item : (List<FilterGroup.Overlays.Item>) overlays.getItems()) {
                    // Each overlay's factor is the config intensity times the overlays' group
                    // intensity, e.g. 0.8 × 0.5 = 0.4.
                    chain.add(overlayFactory.invoke(item, config.getIntensity() * overlays.getIntensity()));
                    insertIndex.value++;
                }
            }
        }
        FilterPipeline.Config.Texture texture = config.getTexture();
        if (texture != null) {
            FilterGroup.Adjustment.DualTexture dualTexture = texture.getAdjustment();
            if (dualTexture != null) {
                FilterPipeline.Config.Texture currentTexture = config.getTexture();
                // The texture's factor is read again from the config and falls back to 1 only if
                // getTexture returns null on this second read.
                chain.add(adjustmentFactory.invoke(dualTexture, currentTexture != null ? currentTexture.getIntensity() : 1.0f));
                insertIndex.value++;
            }
        }
        FilterGroup shapeGroup = config.getFilterGroup();
        // A face shape in the filter group wins. The settings face shape is used only when the
        // group has none and the settings mark it enabled.
        if ((shapeGroup != null ? shapeGroup.getFaceShape() : null) != null) {
            FilterGroup.FaceShape faceShape = config.getFilterGroup().getFaceShape();
            if (faceShape == null) {
                CoroutineErrors.fail("Required value was null.");
                return null;
            }
            chain.add(faceReshapeFactory.invoke(faceShape.getSlimFace(), faceShape.getEnlargeEyes(), faceShape.getNarrowFace(), faceShape.getChin(), faceShape.getForehead(), faceShape.getNose(), faceShape.getMouth()));
            insertIndex.value++;
        } else if (config.getSettings().getFaceShape().isEnabled()) {
            FilterPipeline.Config.Settings.FaceShape faceShape = config.getSettings().getFaceShape();
            chain.add(faceReshapeFactory.invoke(faceShape.getSlimFace(), faceShape.getEnlargeEyes(), faceShape.getNarrowFace(), faceShape.getChin(), faceShape.getForehead(), faceShape.getNose(), faceShape.getMouth()));
            insertIndex.value++;
        }
        FilterGroup pixelationGroup = config.getFilterGroup();
        // Pixelation takes no parameters; the group flag alone adds its entry.
        if (pixelationGroup != null && pixelationGroup.isFacePixelation()) {
            chain.add(facePixelationFactory.invoke());
            insertIndex.value++;
        }
        FilterGroup distortionGroup = config.getFilterGroup();
        if (distortionGroup != null) {
            FilterGroup.FaceDistortion distortion = distortionGroup.getFaceDistortion();
            if (distortion != null) {
                chain.add(faceDistortionFactory.invoke(distortion));
                insertIndex.value++;
            }
        }
        FilterGroup warpGroup = config.getFilterGroup();
        if (warpGroup != null) {
            FilterGroup.FaceWarp faceWarp = warpGroup.getFaceWarp();
            if (faceWarp != null) {
                chain.add(faceWarpFactory.invoke(faceWarp));
                insertIndex.value++;
            }
        }
        // The media item's "before" adjustments use the item's own intensity and are placed ahead
        // of every config adjustment.
        if (mediaItem != null) {
            LayerAdjustments layerAdjustments = mediaItem.getFilterLayers();
            if (layerAdjustments != null) {
                ListItemCallback settings = mediaItem.getSettings();
                for (FilterGroup.Adjustment adjustment : (List<FilterGroup.Adjustment>) layerAdjustments.getBefore()) {
                    addAdjustment(adjustment, front, adjustmentFactory, chain, insertIndex, settings.getIntensity());
                }
            }
        }
        // The secondary group is added only when the color-grade intensity is at least 0, and that
        // intensity is its factor. A negative color-grade intensity leaves the whole secondary
        // group out.
        if (config.getSettings().getColorGrade().getIntensity() >= 0.0f && config.getSecondaryFilterGroup() != null) {
            FilterGroup secondaryGroup = config.getSecondaryFilterGroup();
            if (secondaryGroup != null) {
                List secondaryAdjustments = secondaryGroup.getAdjustments();
                if (secondaryAdjustments != null) {
                    addAdjustments(secondaryAdjustments, front, adjustmentFactory, chain, insertIndex, tail, config.getSettings().getColorGrade().getIntensity());
                }
            }
        }
        // Color-grade white balance and the settings' smoothing are gathered ahead of the filter
        // group's own adjustments. That way they share config.getIntensity() and the Smooth,
        // Distort and Split placement rules of addAdjustments.
        List allAdjustments = ListUtil.newBuilder();
        // A temperature that is not NaN becomes an adjustment through the color grade's mapper.
        // Only when it is NaN does a white balance of 0 or more add a WhiteBalance adjustment.
        if (!Float.isNaN(config.getSettings().getColorGrade().getTemperature())) {
            ((Collection) allAdjustments).add(config.getSettings().getColorGrade().getTemperatureMapper().invoke(config.getSettings().getColorGrade().getTemperature()));
        } else if (config.getSettings().getColorGrade().getWhiteBalance() >= 0.0f) {
            ((Collection) allAdjustments).add(new FilterGroup.Adjustment.WhiteBalance(config.getSettings().getColorGrade().getWhiteBalance()));
        }
        // The smoothing is built with scaled false, so its strength ignores the intensity;
        // applyFilterParams and createRenderer still clamp it to 0..4.
        if (config.getSettings().getFaceShape().getSmoothing() > 0.0f) {
            ((Collection) allAdjustments).add(new FilterGroup.Adjustment.Smooth(config.getSettings().getFaceShape().getSmoothing(), false));
        }
        FilterGroup adjustmentGroup = config.getFilterGroup();
        if (adjustmentGroup != null) {
            List groupAdjustments = adjustmentGroup.getAdjustments();
            if (groupAdjustments != null) {
                allAdjustments.addAll((Collection) groupAdjustments);
            }
        }
        // A Split at the end of this combined list goes to tail, so it ends up after the layers
        // and the media item's "after" adjustments.
        addAdjustments(ListUtil.build(allAdjustments), front, adjustmentFactory, chain, insertIndex, tail, config.getIntensity());
        FilterGroup layerGroup = config.getFilterGroup();
        if (layerGroup != null) {
            List layerGroups = layerGroup.getLayerGroups();
            if (layerGroups != null) {
                FilterPipeline.Config.LayerSelection selection = config.getLayerSelection();
                // With no selection the index is -1. Only a non-null list at the index adds a
                // layers entry, which is appended to chain without moving insertIndex.
                List layers = (List) ListUtils.getOrNull(layerGroups, selection != null ? selection.getIndex() : -1);
                if (layers != null) {
                    chain.add(layersFactory.invoke(layers));
                }
            }
        }
        if (mediaItem != null) {
            LayerAdjustments layerAdjustments = mediaItem.getFilterLayers();
            if (layerAdjustments != null) {
                ListItemCallback settings = mediaItem.getSettings();
                // When the item has filter layers, its saturation and brightness are always added
                // with factor 1, ahead of its "after" adjustments.
                addAdjustment(new FilterGroup.Adjustment.Saturation(settings.getSaturation()), front, adjustmentFactory, chain, insertIndex, 1.0f);
                addAdjustment(new FilterGroup.Adjustment.Brightness(settings.getBrightness()), front, adjustmentFactory, chain, insertIndex, 1.0f);
                for (FilterGroup.Adjustment adjustment : (List<FilterGroup.Adjustment>) layerAdjustments.getAfter()) {
                    addAdjustment(adjustment, front, adjustmentFactory, chain, insertIndex, settings.getIntensity());
                }
            }
        }
        // The Smooth entries are prepended as a block in the order collected, so every smoothing
        // comes before the overlays and face entries. The tail entries go after everything else.
        chain.addAll(0, front);
        CollectionOps.addAll(chain, tail);
        // The finisher sees the joined list and may add to it, as addFilterExtras and addKeyExtras
        // do, or just read it, as updateFilterGroup does. Whatever it adds counts toward the size
        // check below.
        if (finisher != null) {
            finisher.invoke(chain);
        }
        // A single Lut adjustment with no finisher gives size 1, and that entry itself comes back
        // rather than a group.
        int size = chain.size();
        if (size != 0) {
            if (size != 1) {
                return groupFactory.invoke(chain);
            }
            return ListUtils.first(chain);
        }
        return emptyFactory.invoke();
    }

    /**
     * Wraps the filters in a SurfaceEffects group. updateFilterGroup and loadFilterResources reach
     * into its filters list later.
     */
    public static ImageFilter createFilterGroup(List filters) {
        return new SurfaceEffects((Collection) filters);
    }

    /**
     * Makes three passes over the same list. Smooth items go to front. Distort items are inserted
     * at insertIndex in their list order. The rest are appended to chain, except a Split in the
     * last position, which goes to tail. For [Smooth, Lut, Distort, Split], Smooth goes to front,
     * Distort into chain at insertIndex, Lut to the end of chain and Split to tail. A Split
     * anywhere else stays in chain.
     */
    public static final void addAdjustments(List adjustments, List front, Function2 adjustmentFactory, List chain, IntHolder insertIndex, List tail, float intensity) {
        Iterable iterable = (Iterable) adjustments;
        ArrayList smoothAdjustments = new ArrayList<>();
        for (Object item : iterable) {
            if (item instanceof FilterGroup.Adjustment.Smooth) {
                smoothAdjustments.add(item);
            }
        }
        // Smooth entries use the group's factor like any other adjustment. Whether it changes
        // their strength depends on each Smooth's scaled flag.
        for (FilterGroup.Adjustment.Smooth smooth : (ArrayList<FilterGroup.Adjustment.Smooth>) smoothAdjustments) {
            ((Collection) front).add(adjustmentFactory.invoke(smooth, intensity));
        }
        ArrayList distortAdjustments = new ArrayList<>();
        for (Object item : iterable) {
            if (item instanceof FilterGroup.Adjustment.Distort) {
                distortAdjustments.add(item);
            }
        }
        for (FilterGroup.Adjustment.Distort distort : (ArrayList<FilterGroup.Adjustment.Distort>) distortAdjustments) {
            // insertIndex grows after each insert, so several Distort items keep their list order
            // and later face-area inserts stay behind them.
            chain.add(insertIndex.value++, adjustmentFactory.invoke(distort, Float.valueOf(intensity)));
        }
        int index = 0;
        for (Object item : iterable) {
            int nextIndex = index + 1;
            // If the index counter wraps negative, ListFactory.throwIndexOverflow is called
            // instead of going on with a bad index.
            if (index < 0) {
                ListFactory.throwIndexOverflow();
            }
            FilterGroup.Adjustment adjustment = (FilterGroup.Adjustment) item;
            // Only the last position is checked for Split, so the last item's index comes from
            // ListFactory.lastIndex of the same list.
            if (index == ListFactory.lastIndex(adjustments) && adjustment instanceof FilterGroup.Adjustment.Split) {
                ((Collection) tail).add(adjustmentFactory.invoke(adjustment, intensity));
            } else if (!(adjustment instanceof FilterGroup.Adjustment.Smooth) && !(adjustment instanceof FilterGroup.Adjustment.Distort)) {
                ((Collection) chain).add(adjustmentFactory.invoke(adjustment, intensity));
            }
            index = nextIndex;
        }
    }

    /**
     * Key-path finisher mirroring addFilterExtras. It puts "FaceFinder" at the front when the face
     * finder is shown and "DualBlur" at the end in dual blur mode. Toggling either one changes the
     * key and rebuilds the group whose prefix and suffix they stand for. The always-present
     * EmptyFilter prefix adds no part.
     */
    public static UnitResult addKeyExtras(boolean showFaceFinder, FilterPipeline.Config config, List keyParts) {
        if (showFaceFinder) {
            keyParts.add(0, "FaceFinder");
        }
        if (config.getSettings().getBlurMode() instanceof FilterPipeline.Config.Settings.BlurMode.Dual) {
            ((Collection) keyParts).add("DualBlur");
        }
        return UnitResult.INSTANCE;
    }

    /**
     * Single-item form of the addAdjustments rules, without the Split-to-tail case. Smooth goes to
     * front, Distort is inserted at insertIndex and moves it on, and anything else is appended to
     * chain.
     */
    public static final void addAdjustment(FilterGroup.Adjustment adjustment, List front, Function2 adjustmentFactory, List chain, IntHolder insertIndex, float intensity) {
        if (adjustment instanceof FilterGroup.Adjustment.Smooth) {
            ((Collection) front).add(adjustmentFactory.invoke(adjustment, intensity));
            return;
        }
        if (adjustment instanceof FilterGroup.Adjustment.Distort) {
            chain.add(insertIndex.value++, adjustmentFactory.invoke(adjustment, Float.valueOf(intensity)));
            return;
        }
        ((Collection) chain).add(adjustmentFactory.invoke(adjustment, intensity));
    }

    /**
     * Constant key: pixelation is either present or absent and has no values.
     */
    public static String facePixelationKey() {
        return "FacePixelation";
    }

    /**
     * Mask bit 1024 replaces finisher with null. Both callers pass that bit with a null finisher,
     * so they run without one.
     */
    public static Object buildChainDefault(FilterPipeline.Config config, CameraMedia.CameraMediaItem mediaItem, Function2 adjustmentFactory, Function1 layersFactory, Function7 faceReshapeFactory,
            Function0 facePixelationFactory, Function2 overlayFactory, Function1 faceDistortionFactory, Function1 faceWarpFactory, Function0 emptyFactory,
            Function1 groupFactory, Function1 finisher, int mask, Object ignored) {
        return buildChain(config, mediaItem, adjustmentFactory, layersFactory, faceReshapeFactory, facePixelationFactory, overlayFactory, faceDistortionFactory, faceWarpFactory, emptyFactory,
                groupFactory, (mask & 1024) != 0 ? null : finisher);
    }

    /**
     * Binds the flag provider so buildChain can call it as a two-argument factory.
     */
    public static ImageFilter createAdjustmentFilter(Function0 flagProvider, FilterGroup.Adjustment adjustment, float intensity) {
        return createFilter(adjustment, intensity, flagProvider);
    }

    /**
     * Maps a params object to setter calls on a filter of the matching type, as made by
     * createFilter or the face factories. It runs both when a filter is first made and on each
     * in-place update, so the values computed here are what the filter shows either way. A params
     * type with no branch, such as FaceWarp, changes nothing. A filter of the wrong type throws
     * ClassCastException at the cast.
     */
    public static final void applyFilterParams(ImageFilter imageFilter, Object params, float intensity) {
        if (params instanceof FilterGroup.Adjustment.Lut) {
            CameraViewLookUpTableFilter lutFilter = (CameraViewLookUpTableFilter) imageFilter;
            FilterGroup.Adjustment.Lut lut = (FilterGroup.Adjustment.Lut) params;
            lutFilter.setLut(lut.getLut());
            // The LUT is set again on every update, and its intensity is the LUT's own value times
            // the factor.
            lutFilter.setIntensity(lut.getIntensity() * intensity);
            return;
        }
        if (params instanceof FilterGroup.Adjustment.Blend) {
            CameraViewBaseFilter blendFilter = (CameraViewBaseFilter) imageFilter;
            FilterGroup.Adjustment.Blend blend = (FilterGroup.Adjustment.Blend) params;
            FilterGroup.Content content = blend.getContent();
            // Content is compared by reference. The same bitmap or byte-array instance is not set
            // again, and a PAG file is parsed only when the byte array differs, so repeated
            // updates with unchanged content are cheap.
            if (content instanceof FilterGroup.Content.Image) {
                Bitmap bitmap = ((FilterGroup.Content.Image) content).getBitmap();
                if (blendFilter.getBitmap() != bitmap) {
                    blendFilter.setBitmap(bitmap);
                }
            } else if (content instanceof FilterGroup.Content.Raw) {
                ContentModel.Source source = blendFilter.getSource();
                if (!(source instanceof RawSource) || ((RawSource) source).getBytes() != ((FilterGroup.Content.Raw) content).getBytes()) {
                    blendFilter.setSource(new RawSource(((FilterGroup.Content.Raw) content).getBytes()));
                }
            } else {
                if (!(content instanceof FilterGroup.Content.Pag)) {
                    ErrorReporter2.unreachable();
                    return;
                }
                ContentModel.Source source = blendFilter.getSource();
                if (!(source instanceof PagSource) || ((PagSource) source).getBytes() != ((FilterGroup.Content.Pag) content).getBytes()) {
                    FilterGroup.Content.Pag pag = (FilterGroup.Content.Pag) content;
                    // PAG sources made on the camera side start at progress 0, with the remaining
                    // constructor values fixed here.
                    blendFilter.setSource(new PagSource(PAGFile.Load(pag.getBytes()), pag.getBytes(), 0.0, false, 12, null));
                }
            }
            // The blend intensity is the blend's own value times the factor, and it is set whether
            // or not the content changed.
            blendFilter.setIntensity(blend.getIntensity() * intensity);
            return;
        }
        // FixedBlend updates its content only; no intensity is set, so the factor has no effect on
        // it.
        if (params instanceof FilterGroup.Adjustment.FixedBlend) {
            CameraViewBaseFilter blendFilter = (CameraViewBaseFilter) imageFilter;
            FilterGroup.Content content = ((FilterGroup.Adjustment.FixedBlend) params).getContent();
            if (content instanceof FilterGroup.Content.Image) {
                Bitmap bitmap = blendFilter.getBitmap();
                FilterGroup.Content.Image image = (FilterGroup.Content.Image) content;
                if (bitmap != image.getBitmap()) {
                    blendFilter.setBitmap(image.getBitmap());
                }
            } else if (content instanceof FilterGroup.Content.Raw) {
                ContentModel.Source source = blendFilter.getSource();
                if (!(source instanceof RawSource) || ((RawSource) source).getBytes() != ((FilterGroup.Content.Raw) content).getBytes()) {
                    blendFilter.setSource(new RawSource(((FilterGroup.Content.Raw) content).getBytes()));
                }
            } else {
                if (!(content instanceof FilterGroup.Content.Pag)) {
                    ErrorReporter2.unreachable();
                    return;
                }
                ContentModel.Source source = blendFilter.getSource();
                if (!(source instanceof PagSource) || ((PagSource) source).getBytes() != ((FilterGroup.Content.Pag) content).getBytes()) {
                    FilterGroup.Content.Pag pag = (FilterGroup.Content.Pag) content;
                    blendFilter.setSource(new PagSource(PAGFile.Load(pag.getBytes()), pag.getBytes(), 0.0, false, 12, null));
                }
            }
            return;
        }
        // Soft light takes the plain product of its value and the factor, unclamped.
        if (params instanceof FilterGroup.Adjustment.SoftLight) {
            ((CameraViewSoftLightFilter) imageFilter).setIntensity(((FilterGroup.Adjustment.SoftLight) params).getIntensity() * intensity);
            return;
        }
        // Vignette intensity is (1 − value × factor) × 0.75. Value 1 with factor 1 gives 0, and
        // value 0.5 gives 0.375. A larger value therefore gives a smaller number.
        if (params instanceof FilterGroup.Adjustment.Vignette) {
            ((CameraViewVignetteFilter) imageFilter).setIntensity((1.0f - ((FilterGroup.Adjustment.Vignette) params).getIntensity() * intensity) * 0.75f);
            return;
        }
        // Color dodge takes the plain product of its value and the factor.
        if (params instanceof FilterGroup.Adjustment.ColorDodge) {
            ((CameraViewColorDodgeExposureFilter) imageFilter).setIntensity(((FilterGroup.Adjustment.ColorDodge) params).getIntensity() * intensity);
            return;
        }
        // The blur radius is clamped to 0..3, so value 2 with factor 2 gives 3.
        if (params instanceof FilterGroup.Adjustment.Blur) {
            ((BlurCameraFilter) imageFilter).setRadius(MathUtils.clamp(((FilterGroup.Adjustment.Blur) params).getIntensity() * intensity, 0.0f, 3.0f));
            return;
        }
        // A scaled Smooth multiplies its strength by the factor and an unscaled one keeps it.
        // Either way the result is clamped to 0..4, so strength 5 gives 4.
        if (params instanceof FilterGroup.Adjustment.Smooth) {
            SmoothCameraFilter smoothFilter = (SmoothCameraFilter) imageFilter;
            FilterGroup.Adjustment.Smooth smooth = (FilterGroup.Adjustment.Smooth) params;
            smoothFilter.setStrength(MathUtils.clamp(smooth.isScaled() ? smooth.getStrength() * intensity : smooth.getStrength(), 0.0f, 4.0f));
            return;
        }
        // Glow is clamped to 0..65.
        if (params instanceof FilterGroup.Adjustment.Glow) {
            ((GlowCameraFilter) imageFilter).setIntensity(MathUtils.clamp(((FilterGroup.Adjustment.Glow) params).getIntensity() * intensity, 0.0f, 65.0f));
            return;
        }
        if (params instanceof FilterGroup.Adjustment.Displacement) {
            CameraViewDisplacementFilter displacementFilter = (CameraViewDisplacementFilter) imageFilter;
            FilterGroup.Adjustment.Displacement displacement = (FilterGroup.Adjustment.Displacement) params;
            displacementFilter.setMap(displacement.getMap());
            displacementFilter.setScaleX(displacement.getScaleX());
            displacementFilter.setScaleY(displacement.getScaleY());
            return;
        }
        if (params instanceof FilterGroup.Adjustment.Emboss) {
            EmbossCameraFilter embossFilter = (EmbossCameraFilter) imageFilter;
            // Kernel size 17 is set on every update, and the intensity is value × 5 × factor.
            embossFilter.setKernelSize(17);
            embossFilter.setIntensity(((FilterGroup.Adjustment.Emboss) params).getIntensity() * 5.0f * intensity);
            return;
        }
        // Grain halves the product, e.g. 0.6 × 0.5 × 1 = 0.3.
        if (params instanceof FilterGroup.Adjustment.Grain) {
            ((CameraViewGrain3Filter) imageFilter).setIntensity(((FilterGroup.Adjustment.Grain) params).getIntensity() * 0.5f * intensity);
            return;
        }
        // FineGrain uses the same grain filter class and the same halving as Grain.
        if (params instanceof FilterGroup.Adjustment.FineGrain) {
            ((CameraViewGrain3Filter) imageFilter).setIntensity(((FilterGroup.Adjustment.FineGrain) params).getIntensity() * 0.5f * intensity);
            return;
        }
        // Clamped to 0..0.015, so any product of 0.015 or more gives 0.015.
        if (params instanceof FilterGroup.Adjustment.RgbSplitGlitch) {
            ((CameraViewRgbSplitGlitchFilter) imageFilter).setIntensity(MathUtils.clamp(((FilterGroup.Adjustment.RgbSplitGlitch) params).getIntensity() * intensity, 0.0f, 0.015f));
            return;
        }
        // Distort maps to value × 0.01 × factor + 0.005. Value 50 with factor 1 gives 0.505, and
        // factor 0 still leaves 0.005.
        if (params instanceof FilterGroup.Adjustment.Distort) {
            ((DistortCameraFilter) imageFilter).setIntensity(((FilterGroup.Adjustment.Distort) params).getIntensity() * 0.01f * intensity + 0.005f);
            return;
        }
        if (params instanceof FilterGroup.Adjustment.WhiteBalance) {
            CameraViewWhiteBalance2Filter whiteBalanceFilter = (CameraViewWhiteBalance2Filter) imageFilter;
            FilterGroup.Adjustment.WhiteBalance whiteBalance = (FilterGroup.Adjustment.WhiteBalance) params;
            // White balance copies temperature and tint and ignores the factor.
            whiteBalanceFilter.setTemperature(whiteBalance.getTemperature());
            whiteBalanceFilter.setTint(whiteBalance.getTint());
            return;
        }
        if (params instanceof FilterGroup.Adjustment.RadialBlur) {
            RadialBlurCameraFilter radialBlurFilter = (RadialBlurCameraFilter) imageFilter;
            // The blur size is fixed at 0.8. The intensity is the adjustment's own value clamped
            // to 0..4 tenths, i.e. 0..0.4, and the factor is not used.
            radialBlurFilter.setBlurSize(0.8f);
            radialBlurFilter.setIntensity(MathUtils.clamp(((FilterGroup.Adjustment.RadialBlur) params).getIntensity(), 0.0f, 0.4f));
            return;
        }
        // Only the split count is set; the factor is not used.
        if (params instanceof FilterGroup.Adjustment.Split) {
            ((CameraViewSplitFilter) imageFilter).setSplitCount(((FilterGroup.Adjustment.Split) params).getCount());
            return;
        }
        if (params instanceof FilterGroup.Adjustment.Brightness) {
            CameraViewBrightnessFilter brightnessFilter = (CameraViewBrightnessFilter) imageFilter;
            FilterGroup.Adjustment.Brightness brightness = (FilterGroup.Adjustment.Brightness) params;
            // Each mapValue branch scales the raw value by the factor before mapping, so the
            // factor acts on the adjustment's own value scale and the mapping then turns that into
            // the filter's units.
            brightnessFilter.setBrightness(brightness.mapValue(brightness.getValue() * intensity));
            return;
        }
        if (params instanceof FilterGroup.Adjustment.Contrast) {
            CameraViewContrastFilter contrastFilter = (CameraViewContrastFilter) imageFilter;
            FilterGroup.Adjustment.Contrast contrast = (FilterGroup.Adjustment.Contrast) params;
            contrastFilter.setContrast(contrast.mapValue(contrast.getValue() * intensity));
            return;
        }
        if (params instanceof FilterGroup.Adjustment.Saturation) {
            CameraViewSaturationFilter saturationFilter = (CameraViewSaturationFilter) imageFilter;
            FilterGroup.Adjustment.Saturation saturation = (FilterGroup.Adjustment.Saturation) params;
            saturationFilter.setSaturation(saturation.mapValue(saturation.getValue() * intensity));
            return;
        }
        if (params instanceof FilterGroup.Adjustment.Gamma) {
            CameraViewGammaFilter gammaFilter = (CameraViewGammaFilter) imageFilter;
            FilterGroup.Adjustment.Gamma gamma = (FilterGroup.Adjustment.Gamma) params;
            gammaFilter.setGamma(gamma.mapValue(gamma.getValue() * intensity));
            return;
        }
        if (params instanceof FilterGroup.Adjustment.Sharpness) {
            CameraViewSharpnessFilter sharpnessFilter = (CameraViewSharpnessFilter) imageFilter;
            FilterGroup.Adjustment.Sharpness sharpness = (FilterGroup.Adjustment.Sharpness) params;
            sharpnessFilter.setSharpness(sharpness.mapValue(sharpness.getValue() * intensity));
            return;
        }
        if (params instanceof FilterGroup.Adjustment.Haze) {
            CameraViewHazeFilter hazeFilter = (CameraViewHazeFilter) imageFilter;
            FilterGroup.Adjustment.Haze haze = (FilterGroup.Adjustment.Haze) params;
            // Haze distance and slope both receive the same mapped value.
            float hazeValue = haze.mapValue(haze.getValue() * intensity);
            hazeFilter.setDistance(hazeValue);
            hazeFilter.setSlope(hazeValue);
            return;
        }
        // Soft highlight takes the plain product of its value and the factor.
        if (params instanceof FilterGroup.Adjustment.SoftHighlight) {
            ((CameraViewSoftHighlightFilter) imageFilter).setIntensity(((FilterGroup.Adjustment.SoftHighlight) params).getIntensity() * intensity);
            return;
        }
        // A List holds the seven face reshape values from faceReshapePair, in the order slim face,
        // enlarge eyes, narrow face, chin, forehead, nose, mouth. The factor, 0 there, is ignored.
        if (params instanceof List) {
            FaceReshapeCameraFilter reshapeFilter = (FaceReshapeCameraFilter) imageFilter;
            List values = (List) params;
            reshapeFilter.setSlimFace((Float) values.get(0));
            reshapeFilter.setEnlargeEyes((Float) values.get(1));
            reshapeFilter.setNarrowFace((Float) values.get(2));
            reshapeFilter.setChin((Float) values.get(3));
            reshapeFilter.setForehead((Float) values.get(4));
            reshapeFilter.setNose((Float) values.get(5));
            reshapeFilter.setMouth((Float) values.get(6));
            return;
        }
        // An overlay's intensity is the factor itself, which buildChain computed as the config
        // intensity times the overlays' intensity.
        if (params instanceof FilterGroup.Overlays.Item) {
            ((OverlayCameraFilter) imageFilter).setIntensity(intensity);
            return;
        }
        // Uses the same defaults as createFaceDistortionFilter for a missing eye, mouth or nose,
        // so removing a part in an update resets those values.
        if (params instanceof FilterGroup.FaceDistortion) {
            FaceDistortionCameraFilter distortionFilter = (FaceDistortionCameraFilter) imageFilter;
            FilterGroup.FaceDistortion distortion = (FilterGroup.FaceDistortion) params;
            EyeDistortion eye = distortion.getEye();
            distortionFilter.setEyeScale(eye != null ? eye.getScale() : 1.0f);
            eye = distortion.getEye();
            distortionFilter.setEyeOffset(eye != null ? eye.getOffset() : 0.0f);
            eye = distortion.getEye();
            distortionFilter.setEyeWidth(eye != null ? eye.getWidth() : 1.0f);
            eye = distortion.getEye();
            distortionFilter.setEyeHeight(eye != null ? eye.getHeight() : 1.0f);
            MouthDistortion mouth = distortion.getMouth();
            distortionFilter.setMouthScale(mouth != null ? mouth.getScale() : 1.0f);
            mouth = distortion.getMouth();
            distortionFilter.setMouthOffset(mouth != null ? mouth.getOffset() : 0.0f);
            mouth = distortion.getMouth();
            distortionFilter.setMouthWidth(mouth != null ? mouth.getWidth() : 1.0f);
            mouth = distortion.getMouth();
            distortionFilter.setMouthHeight(mouth != null ? mouth.getHeight() : 1.0f);
            NoseDistortion nose = distortion.getNose();
            distortionFilter.setNoseScale(nose != null ? nose.getScale() : 1.0f);
            nose = distortion.getNose();
            distortionFilter.setNoseWidth(nose != null ? nose.getWidth() : 1.0f);
            nose = distortion.getNose();
            distortionFilter.setNoseOffset(nose != null ? nose.getOffset() : 0.0f);
            nose = distortion.getNose();
            distortionFilter.setNoseHeight(nose != null ? nose.getHeight() : 1.0f);
            nose = distortion.getNose();
            distortionFilter.setNoseLength(nose != null ? nose.getLength() : 1.0f);
            return;
        }
        // The center and both scales are copied as they are; the factor is not used.
        if (params instanceof FaceTransform) {
            TransformFilter transformFilter = (TransformFilter) imageFilter;
            FaceTransform transform = (FaceTransform) params;
            transformFilter.setCenter(transform.getCenter());
            transformFilter.setScaleX(transform.getScaleX());
            transformFilter.setScaleY(transform.getScaleY());
            return;
        }
        // Texture content uses the same reference checks as blend. The intensity is value × 5 ×
        // factor, matching the two-pass update in updateFilterGroup.
        if (params instanceof FilterGroup.Adjustment.Texture) {
            TextureCameraFilter textureFilter = (TextureCameraFilter) imageFilter;
            FilterGroup.Adjustment.Texture texture = (FilterGroup.Adjustment.Texture) params;
            FilterGroup.Content content = texture.getContent();
            if (content instanceof FilterGroup.Content.Image) {
                Bitmap bitmap = ((FilterGroup.Content.Image) content).getBitmap();
                if (textureFilter.getBitmap() != bitmap) {
                    textureFilter.setBitmap(bitmap);
                }
            } else if (content instanceof FilterGroup.Content.Raw) {
                ContentModel.Source source = textureFilter.getSource();
                if (!(source instanceof RawSource) || ((RawSource) source).getBytes() != ((FilterGroup.Content.Raw) content).getBytes()) {
                    textureFilter.setSource(new RawSource(((FilterGroup.Content.Raw) content).getBytes()));
                }
            } else {
                if (!(content instanceof FilterGroup.Content.Pag)) {
                    ErrorReporter2.unreachable();
                    return;
                }
                ContentModel.Source source = textureFilter.getSource();
                if (!(source instanceof PagSource) || ((PagSource) source).getBytes() != ((FilterGroup.Content.Pag) content).getBytes()) {
                    FilterGroup.Content.Pag pag = (FilterGroup.Content.Pag) content;
                    textureFilter.setSource(new PagSource(PAGFile.Load(pag.getBytes()), pag.getBytes(), 0.0, false, 12, null));
                }
            }
            textureFilter.setIntensity(texture.getIntensity() * 5.0f * intensity);
            return;
        }
        // The content overlay uses the same reference checks, with intensity as the plain product
        // of its value and the factor.
        if (params instanceof FilterGroup.Adjustment.ContentOverlay) {
            CameraViewBaseFilter overlayFilter = (CameraViewContentOverlayFilter) imageFilter;
            FilterGroup.Adjustment.ContentOverlay contentOverlay = (FilterGroup.Adjustment.ContentOverlay) params;
            FilterGroup.Content content = contentOverlay.getContent();
            if (content instanceof FilterGroup.Content.Image) {
                Bitmap bitmap = ((FilterGroup.Content.Image) content).getBitmap();
                if (overlayFilter.getBitmap() != bitmap) {
                    overlayFilter.setBitmap(bitmap);
                }
            } else if (content instanceof FilterGroup.Content.Raw) {
                ContentModel.Source source = overlayFilter.getSource();
                if (!(source instanceof RawSource) || ((RawSource) source).getBytes() != ((FilterGroup.Content.Raw) content).getBytes()) {
                    overlayFilter.setSource(new RawSource(((FilterGroup.Content.Raw) content).getBytes()));
                }
            } else {
                if (!(content instanceof FilterGroup.Content.Pag)) {
                    ErrorReporter2.unreachable();
                    return;
                }
                ContentModel.Source source = overlayFilter.getSource();
                if (!(source instanceof PagSource) || ((PagSource) source).getBytes() != ((FilterGroup.Content.Pag) content).getBytes()) {
                    FilterGroup.Content.Pag pag = (FilterGroup.Content.Pag) content;
                    overlayFilter.setSource(new PagSource(PAGFile.Load(pag.getBytes()), pag.getBytes(), 0.0, false, 12, null));
                }
            }
            overlayFilter.setIntensity(contentOverlay.getIntensity() * intensity);
            return;
        }
        // The pixel size is clamped to 1..50. Value 0.2 with factor 10 gives 2, and any product
        // below 1 gives 1.
        if (params instanceof FilterGroup.Adjustment.Pixelation) {
            ((CameraViewPixelationFilter) imageFilter).setPixelSize(MathUtils.clamp(((FilterGroup.Adjustment.Pixelation) params).getIntensity() * intensity, 1.0f, 50.0f));
            return;
        }
        // Exposure is the plain, unclamped product of its value and the factor.
        if (params instanceof FilterGroup.Adjustment.Exposure) {
            ((CameraViewExposureFilter) imageFilter).setExposure(((FilterGroup.Adjustment.Exposure) params).getIntensity() * intensity);
            return;
        }
        // Radial RGB split scales by 0.1, e.g. 0.5 × 0.1 × 1 = 0.05.
        if (params instanceof FilterGroup.Adjustment.RadialRgbSplit) {
            ((CameraViewRadialRgbSplitFilter) imageFilter).setIntensity(((FilterGroup.Adjustment.RadialRgbSplit) params).getIntensity() * 0.1f * intensity);
            return;
        }
        if (params instanceof FilterGroup.Adjustment.DualTexture) {
            // Both bitmaps and the mode are set on every call, and both texture intensities take
            // the factor.
            CameraViewDualTextureFilter dualTextureFilter = (CameraViewDualTextureFilter) imageFilter;
            FilterGroup.Adjustment.DualTexture dualTexture = (FilterGroup.Adjustment.DualTexture) params;
            dualTextureFilter.setFirstBitmap(dualTexture.getFirstBitmap());
            dualTextureFilter.setFirstIntensity(dualTexture.getFirstIntensity() * intensity);
            dualTextureFilter.setSecondBitmap(dualTexture.getSecondBitmap());
            dualTextureFilter.setSecondIntensity(dualTexture.getSecondIntensity() * intensity);
            dualTextureFilter.setMode(dualTexture.getMode());
        }
    }

    /**
     * Pixelation renderer over the bitmap's normalized faces.
     */
    public static BaseRenderer createFacePixelationRenderer(LazyValue lazyFaces) {
        return new FacePixelationRenderer(false, getFaces(lazyFaces));
    }

    /**
     * Single entry point used by createFilter and updateFilterGroup, so a new filter and an
     * updated one go through the same mapping.
     */
    public static final void updateFilter(ImageFilter imageFilter, Object params, float intensity) {
        applyFilterParams(imageFilter, params, intensity);
    }

    /**
     * Progress source used when mask bit 1 of toLayerItemsDefault is set: every PAG layer starts
     * at 0.
     */
    public static double defaultPagProgress(FilterGroup.Content.Pag pag) {
        return 0.0d;
    }

    /**
     * Gives each grain filter, including those nested in groups, the grain_noise drawable's bitmap
     * if it has none yet. applyFilters calls this before the new filter is installed. The drawable
     * is cast to BitmapDrawable, so it has to be a bitmap drawable.
     */
    public static final void loadFilterResources(ImageFilter imageFilter, Context context) {
        if (imageFilter instanceof CameraViewGrain3Filter) {
            CameraViewGrain3Filter grainFilter = (CameraViewGrain3Filter) imageFilter;
            if (grainFilter.getNoiseBitmap() == null) {
                grainFilter.setNoiseBitmap(((BitmapDrawable) ContextCompat.getDrawable(context, R.drawable.grain_noise)).getBitmap());
                return;
            }
        } else if (imageFilter instanceof SurfaceEffects) {
            for (ImageFilter child : (List<ImageFilter>) ((SurfaceEffects) imageFilter).filters) {
                loadFilterResources(child, context);
            }
        }
    }

    /**
     * Bitmap-path layers use the caller's progress callback, reuseFrames false and the raw faces
     * and frame size from the holders.
     */
    public static BaseRenderer createLayersRenderer(Function1 pagProgress, ObjectHolder faces, FloatHolder faceWidth, FloatHolder faceHeight, List layers) {
        return new LayersRenderer(toLayerItems(layers, pagProgress, false), false, (List) faces.value, faceWidth.value, faceHeight.value);
    }

    /**
     * Picks the filter class for the adjustment kind, then applies the initial values through
     * updateFilter, so a new filter and an updated one get the same values. Only Smooth receives
     * the flag provider. An unknown kind is reported through ErrorReporter2.unreachable, and null
     * is returned.
     */
    public static final ImageFilter createFilter(FilterGroup.Adjustment adjustment, float intensity, Function0 flagProvider) {
        ImageFilter imageFilter;
        if (adjustment instanceof FilterGroup.Adjustment.Lut) {
            imageFilter = new CameraViewLookUpTableFilter();
        } else if (adjustment instanceof FilterGroup.Adjustment.Blend) {
            // The blend class depends on the mode, which is why adjustmentKey puts the mode into
            // the key.
            imageFilter = createBlendFilter(((FilterGroup.Adjustment.Blend) adjustment).getBlendMode());
        } else if (adjustment instanceof FilterGroup.Adjustment.FixedBlend) {
            imageFilter = createBlendFilter(((FilterGroup.Adjustment.FixedBlend) adjustment).getBlendMode());
        } else if (adjustment instanceof FilterGroup.Adjustment.SoftLight) {
            imageFilter = new CameraViewSoftLightFilter();
        } else if (adjustment instanceof FilterGroup.Adjustment.Vignette) {
            imageFilter = new CameraViewVignetteFilter();
        } else if (adjustment instanceof FilterGroup.Adjustment.ColorDodge) {
            imageFilter = new CameraViewColorDodgeExposureFilter();
        } else if (adjustment instanceof FilterGroup.Adjustment.Blur) {
            imageFilter = new BlurCameraFilter();
        } else if (adjustment instanceof FilterGroup.Adjustment.Smooth) {
            imageFilter = new SmoothCameraFilter(flagProvider);
        } else if (adjustment instanceof FilterGroup.Adjustment.Glow) {
            imageFilter = new GlowCameraFilter();
        } else if (adjustment instanceof FilterGroup.Adjustment.Displacement) {
            imageFilter = new CameraViewDisplacementFilter();
        } else if (adjustment instanceof FilterGroup.Adjustment.Emboss) {
            imageFilter = new EmbossCameraFilter();
        } else if (adjustment instanceof FilterGroup.Adjustment.Grain) {
            imageFilter = new CameraViewGrain3Filter();
        } else if (adjustment instanceof FilterGroup.Adjustment.FineGrain) {
            // FineGrain uses the grain filter class with its own constructor values;
            // applyFilterParams gives both kinds the same × 0.5 intensity mapping.
            imageFilter = new CameraViewGrain3Filter(0.0f, true, 1, null);
        } else if (adjustment instanceof FilterGroup.Adjustment.RgbSplitGlitch) {
            imageFilter = new CameraViewRgbSplitGlitchFilter();
        } else if (adjustment instanceof FilterGroup.Adjustment.Distort) {
            imageFilter = new DistortCameraFilter();
        } else if (adjustment instanceof FilterGroup.Adjustment.WhiteBalance) {
            imageFilter = new CameraViewWhiteBalance2Filter();
        } else if (adjustment instanceof FilterGroup.Adjustment.RadialBlur) {
            imageFilter = new RadialBlurCameraFilter();
        } else if (adjustment instanceof FilterGroup.Adjustment.Split) {
            // The split count is given at construction and set again by updateFilter below.
            imageFilter = new CameraViewSplitFilter(((FilterGroup.Adjustment.Split) adjustment).getCount());
        } else if (adjustment instanceof FilterGroup.Adjustment.Brightness) {
            imageFilter = new CameraViewBrightnessFilter();
        } else if (adjustment instanceof FilterGroup.Adjustment.Contrast) {
            imageFilter = new CameraViewContrastFilter();
        } else if (adjustment instanceof FilterGroup.Adjustment.Saturation) {
            imageFilter = new CameraViewSaturationFilter();
        } else if (adjustment instanceof FilterGroup.Adjustment.Gamma) {
            imageFilter = new CameraViewGammaFilter();
        } else if (adjustment instanceof FilterGroup.Adjustment.Sharpness) {
            imageFilter = new CameraViewSharpnessFilter();
        } else if (adjustment instanceof FilterGroup.Adjustment.Haze) {
            imageFilter = new CameraViewHazeFilter();
        } else if (adjustment instanceof FilterGroup.Adjustment.SoftHighlight) {
            imageFilter = new CameraViewSoftHighlightFilter();
        } else if (adjustment instanceof FilterGroup.Adjustment.Texture) {
            imageFilter = new TextureCameraFilter();
        } else if (adjustment instanceof FilterGroup.Adjustment.ContentOverlay) {
            imageFilter = new CameraViewContentOverlayFilter();
        } else if (adjustment instanceof FilterGroup.Adjustment.Pixelation) {
            imageFilter = new CameraViewPixelationFilter();
        } else if (adjustment instanceof FilterGroup.Adjustment.Exposure) {
            imageFilter = new CameraViewExposureFilter();
        } else if (adjustment instanceof FilterGroup.Adjustment.RadialRgbSplit) {
            imageFilter = new CameraViewRadialRgbSplitFilter();
        } else {
            if (!(adjustment instanceof FilterGroup.Adjustment.DualTexture)) {
                ErrorReporter2.unreachable();
                return null;
            }
            // Built with default constructor values; updateFilter fills in the bitmaps,
            // intensities and mode right after.
            imageFilter = new CameraViewDualTextureFilter(null, 0.0f, null, 0.0f, false, 0.0f, 63, null);
        }
        // Sets the initial values through the same mapping later used for in-place updates.
        updateFilter(imageFilter, adjustment, intensity);
        return imageFilter;
    }

    /**
     * An empty group, so flattenEffects turns an empty chain into an empty list.
     */
    public static Effect createEmptyEffect() {
        return new EffectGroup(ListFactory.emptyList());
    }

    /**
     * One filter class per blend mode. Any other value is reported as unreachable and gives null.
     */
    public static final CameraViewBaseFilter createBlendFilter(ImageState.BlendMode blendMode) {
        switch (blendMode) {
            case Difference:
                return new CameraViewDifferenceBlendFilter();
            case SourceOver:
                return new CameraViewSourceOverBlendFilter();
            case ColorBurn:
                return new CameraViewColorBurnBlendFilter();
            case ColorDodge:
                return new CameraViewColorDodgeBlendFilter();
            case Darken:
                return new CameraViewDarkenBlendFilter();
            case Dissolve:
                return new CameraViewDissolveBlendFilter();
            case Exclusion:
                return new CameraViewExclusionBlendFilter();
            case HardLight:
                return new CameraViewHardLightBlendFilter();
            case Lighten:
                return new CameraViewLightenBlendFilter();
            case Add:
                return new CameraViewAddBlendFilter();
            case Divide:
                return new CameraViewDivideBlendFilter();
            case Multiply:
                return new CameraViewMultiplyBlendFilter();
            case Overlay:
                return new CameraViewOverlayBlendFilter();
            case Screen:
                return new CameraViewScreenBlendFilter();
            case Alpha:
                return new CameraViewAlphaBlendFilter();
            case Color:
                return new CameraViewColorBlendFilter();
            case Hue:
                return new CameraViewHueBlendFilter();
            case Saturation:
                return new CameraViewSaturationBlendFilter();
            case Luminosity:
                return new CameraViewLuminosityBlendFilter();
            case LinearBurn:
                return new CameraViewLinearBurnBlendFilter();
            case SoftLight:
                return new CameraViewSoftLightBlendFilter();
            case Subtract:
                return new CameraViewSubtractBlendFilter();
            case ChromaKey:
                return new CameraViewChromaKeyBlendFilter();
            case Normal:
                return new CameraViewNormalBlendFilter();
            default:
                ErrorReporter2.unreachable();
                return null;
        }
    }

    /**
     * Only the bitmap's string form enters the key. The intensity travels through overlayPair and
     * is set in place.
     */
    public static String overlayKey(FilterGroup.Overlays.Item item, float intensity) {
        return String.valueOf(item.getBitmap());
    }

    /**
     * Mask bit 2 replaces the flag provider with returnFalse; the adjustment and intensity pass
     * through.
     */
    public static ImageFilter createFilterDefault(FilterGroup.Adjustment adjustment, float intensity, Function0 flagProvider, int mask, Object ignored) {
        return createFilter(adjustment, intensity, (mask & 2) != 0 ? VideoViewKt::returnFalse : flagProvider);
    }

    /**
     * The seven slider values go to the constructor here, and later changes arrive through the
     * List branch of applyFilterParams.
     */
    public static ImageFilter createFaceReshapeFilter(Function0 flagProvider, float slimFace, float enlargeEyes, float narrowFace, float chin, float forehead, float nose, float mouth) {
        return new FaceReshapeCameraFilter(slimFace, enlargeEyes, narrowFace, chin, forehead, nose, mouth, flagProvider);
    }

    /**
     * Renderer counterpart of createFilter combined with applyFilterParams. It builds a fresh
     * renderer with its values set right away, since the bitmap path has no update step. Vignette,
     * emboss, distort, pixelation, radial blur and radial RGB split use the same value mappings as
     * the camera side. The result is sized by RendererSizes.withSize to size, or 0 by 0 when size
     * is null.
     */
    public static final BaseRenderer createRenderer(FilterGroup.Adjustment adjustment, Size size, float intensity, Function1 pagProgress, List faces, float faceWidth, float faceHeight) {
        BaseRenderer renderer;
        if (adjustment instanceof FilterGroup.Adjustment.Lut) {
            FilterGroup.Adjustment.Lut lut = (FilterGroup.Adjustment.Lut) adjustment;
            // The LUT renderer gets the LUT's own intensity times the factor at construction, then
            // the LUT itself.
            float lutIntensity = lut.getIntensity() * intensity;
            LutRenderer lutRenderer = new LutRenderer(lutIntensity);
            renderer = lutRenderer;
            lutRenderer.setLut(lut.getLut());
        } else {
            ContentModel contentRenderer;
            if (adjustment instanceof FilterGroup.Adjustment.Blend) {
                BlendRendererFactory factory = BlendRendererFactory.INSTANCE;
                FilterGroup.Adjustment.Blend blend = (FilterGroup.Adjustment.Blend) adjustment;
                contentRenderer = factory.create(blend.getBlendMode());
                renderer = contentRenderer;
                FilterGroup.Content content = blend.getContent();
                if (content instanceof FilterGroup.Content.Image) {
                    // The factor is baked into the bitmap. A product of exactly 1 uses the bitmap
                    // itself, and any other product, e.g. 0.6, goes through
                    // BitmapFormats.applyAlpha with that value.
                    contentRenderer.setBitmap(blend.getIntensity() * intensity == 1.0f ? ((FilterGroup.Content.Image) content).getBitmap() : BitmapFormats.applyAlpha(((FilterGroup.Content.Image) content).getBitmap(), blend.getIntensity() * intensity));
                } else if (content instanceof FilterGroup.Content.Raw) {
                    byte[] bytes = ((FilterGroup.Content.Raw) content).getBytes();
                    contentRenderer.setSource(new RawSource(bytes));
                } else {
                    if (!(content instanceof FilterGroup.Content.Pag)) {
                        ErrorReporter2.unreachable();
                        return null;
                    }
                    FilterGroup.Content.Pag pag = (FilterGroup.Content.Pag) content;
                    PAGFile file = PAGFile.Load(pag.getBytes());
                    byte[] bytes = pag.getBytes();
                    // The start progress comes from the caller's pagProgress callback for this
                    // content.
                    double progress = ((Number) pagProgress.invoke(content)).doubleValue();
                    contentRenderer.setSource(new PagSource(file, bytes, progress, false));
                }
            } else if (adjustment instanceof FilterGroup.Adjustment.FixedBlend) {
                BlendRendererFactory factory = BlendRendererFactory.INSTANCE;
                FilterGroup.Adjustment.FixedBlend fixedBlend = (FilterGroup.Adjustment.FixedBlend) adjustment;
                contentRenderer = factory.create(fixedBlend.getBlendMode());
                renderer = contentRenderer;
                FilterGroup.Content content = fixedBlend.getContent();
                if (content instanceof FilterGroup.Content.Image) {
                    // A FixedBlend image is set unchanged; neither the blend's value nor the
                    // factor is applied.
                    contentRenderer.setBitmap(((FilterGroup.Content.Image) content).getBitmap());
                } else if (content instanceof FilterGroup.Content.Raw) {
                    byte[] bytes = ((FilterGroup.Content.Raw) content).getBytes();
                    contentRenderer.setSource(new RawSource(bytes));
                } else {
                    if (!(content instanceof FilterGroup.Content.Pag)) {
                        ErrorReporter2.unreachable();
                        return null;
                    }
                    FilterGroup.Content.Pag pag = (FilterGroup.Content.Pag) content;
                    PAGFile file = PAGFile.Load(pag.getBytes());
                    byte[] bytes = pag.getBytes();
                    double progress = ((Number) pagProgress.invoke(content)).doubleValue();
                    contentRenderer.setSource(new PagSource(file, bytes, progress, false));
                }
            } else if (adjustment instanceof FilterGroup.Adjustment.SoftLight) {
                SoftLightRenderer softLightRenderer = new SoftLightRenderer(size);
                renderer = softLightRenderer;
                softLightRenderer.setIntensity(((FilterGroup.Adjustment.SoftLight) adjustment).getIntensity() * intensity);
            } else if (adjustment instanceof FilterGroup.Adjustment.Vignette) {
                // The center and color are fixed. The start uses the camera formula, e.g.
                // intensity 0.4 gives (1 − 0.4) × 0.75 = 0.45, and the end is fixed at 0.75.
                PointF center = new PointF(0.5f, 0.5f);
                float[] color = {0.07421875f, 0.07421875f, 0.07421875f};
                float start = (1.0f - ((FilterGroup.Adjustment.Vignette) adjustment).getIntensity() * intensity) * 0.75f;
                renderer = new VignetteRenderer(center, color, start, 0.75f);
            } else if (adjustment instanceof FilterGroup.Adjustment.ColorDodge) {
                ColorDodgeRenderer colorDodgeRenderer = new ColorDodgeRenderer();
                renderer = colorDodgeRenderer;
                colorDodgeRenderer.setIntensity(((FilterGroup.Adjustment.ColorDodge) adjustment).getIntensity() * intensity);
            } else if (adjustment instanceof FilterGroup.Adjustment.Blur) {
                FilterSpec.Blur blurSpec = new FilterSpec.Blur(0.0f);
                // The spec starts at 0, and the builder's setIntensity supplies the product of
                // value and factor.
                FilterSpecBuilder builder = new FilterSpecBuilder(blurSpec, null, null, 0, 0, 30, null);
                builder.setIntensity(((FilterGroup.Adjustment.Blur) adjustment).getIntensity() * intensity);
                renderer = builder.build().createRenderer();
            } else if (adjustment instanceof FilterGroup.Adjustment.Smooth) {
                FilterGroup.Adjustment.Smooth smooth = (FilterGroup.Adjustment.Smooth) adjustment;
                boolean scaled = smooth.isScaled();
                float strength = smooth.getStrength();
                // Smoothing gets the clamped strength plus the faces and frame size, truncated to
                // ints.
                float clampedStrength = MathUtils.clamp(scaled ? strength * intensity : strength, 0.0f, 4.0f);
                renderer = new SmoothRenderer(clampedStrength, faces, (int) faceWidth, (int) faceHeight);
            } else if (adjustment instanceof FilterGroup.Adjustment.Glow) {
                FilterSpec.Glow glowSpec = FilterSpec.Glow.Companion.create(0.0f);
                FilterSpecBuilder builder = new FilterSpecBuilder(glowSpec, null, null, 0, 0, 30, null);
                builder.setIntensity(((FilterGroup.Adjustment.Glow) adjustment).getIntensity() * intensity);
                renderer = builder.build().createRenderer();
            } else if (adjustment instanceof FilterGroup.Adjustment.Displacement) {
                // Without a size, the displacement renderer is built for 0 by 0.
                int width = size != null ? size.getWidth() : 0;
                int height = size != null ? size.getHeight() : 0;
                DisplacementRenderer displacementRenderer = new DisplacementRenderer(width, height);
                renderer = displacementRenderer;
                FilterGroup.Adjustment.Displacement displacement = (FilterGroup.Adjustment.Displacement) adjustment;
                displacementRenderer.setMap(displacement.getMap());
                displacementRenderer.setScaleX(displacement.getScaleX());
                displacementRenderer.setScaleY(displacement.getScaleY());
            } else if (adjustment instanceof FilterGroup.Adjustment.Emboss) {
                EmbossRenderer embossRenderer = new EmbossRenderer();
                renderer = embossRenderer;
                embossRenderer.setKernelSize(17);
                embossRenderer.setIntensity(((FilterGroup.Adjustment.Emboss) adjustment).getIntensity() * 5.0f * intensity);
            } else if (adjustment instanceof FilterGroup.Adjustment.Grain) {
                FilterGroup.Adjustment.Grain grain = (FilterGroup.Adjustment.Grain) adjustment;
                // The grain size comes from the adjustment and goes into the spec; the intensity
                // is set on the builder.
                float grainSize = grain.getSize();
                FilterSpec.Grain grainSpec = new FilterSpec.Grain(0.0f, grainSize);
                FilterSpecBuilder builder = new FilterSpecBuilder(grainSpec, null, null, 0, 0, 30, null);
                builder.setIntensity(grain.getIntensity() * intensity);
                renderer = builder.build().createRenderer();
            } else if (adjustment instanceof FilterGroup.Adjustment.FineGrain) {
                FilterGroup.Adjustment.FineGrain fineGrain = (FilterGroup.Adjustment.FineGrain) adjustment;
                float grainSize = fineGrain.getSize();
                FineGrainRenderer fineGrainRenderer = new FineGrainRenderer(grainSize);
                renderer = fineGrainRenderer;
                // Fine grain halves the product as the camera side does, and it is always set to
                // monochrome.
                fineGrainRenderer.setIntensity(fineGrain.getIntensity() * 0.5f * intensity);
                fineGrainRenderer.setMonochrome(true);
            } else if (adjustment instanceof FilterGroup.Adjustment.RgbSplitGlitch) {
                FilterSpec.Glitch glitchSpec = new FilterSpec.Glitch(0.0f);
                FilterSpecBuilder builder = new FilterSpecBuilder(glitchSpec, null, null, 0, 0, 30, null);
                builder.setIntensity(((FilterGroup.Adjustment.RgbSplitGlitch) adjustment).getIntensity() * intensity);
                renderer = builder.build().createRenderer();
            } else if (adjustment instanceof FilterGroup.Adjustment.Distort) {
                float distortIntensity = ((FilterGroup.Adjustment.Distort) adjustment).getIntensity() * 0.01f * intensity + 0.005f;
                renderer = new DistortRenderer(distortIntensity);
            } else if (adjustment instanceof FilterGroup.Adjustment.WhiteBalance) {
                FilterGroup.Adjustment.WhiteBalance whiteBalance = (FilterGroup.Adjustment.WhiteBalance) adjustment;
                float temperature = whiteBalance.getTemperature();
                float tint = whiteBalance.getTint();
                renderer = new WhiteBalanceRenderer(temperature, tint);
            } else if (adjustment instanceof FilterGroup.Adjustment.RadialBlur) {
                // Same clamp to 0..0.4 and fixed 0.8 blur size as the camera filter, with a fixed
                // center.
                float blurIntensity = MathUtils.clamp(((FilterGroup.Adjustment.RadialBlur) adjustment).getIntensity(), 0.0f, 0.4f);
                PointF center = new PointF(0.5f, 0.5f);
                renderer = new RadialBlurRenderer(0.8f, blurIntensity, center);
            } else if (adjustment instanceof FilterGroup.Adjustment.Split) {
                int count = ((FilterGroup.Adjustment.Split) adjustment).getCount();
                renderer = new SplitRenderer(count);
            } else if (adjustment instanceof FilterGroup.Adjustment.Brightness) {
                FilterGroup.Adjustment.Brightness brightness = (FilterGroup.Adjustment.Brightness) adjustment;
                float value = brightness.mapValue(brightness.getValue() * intensity);
                renderer = new BrightnessRenderer(value);
            } else if (adjustment instanceof FilterGroup.Adjustment.Contrast) {
                FilterGroup.Adjustment.Contrast contrast = (FilterGroup.Adjustment.Contrast) adjustment;
                float value = contrast.mapValue(contrast.getValue() * intensity);
                renderer = new ContrastRenderer(value);
            } else if (adjustment instanceof FilterGroup.Adjustment.Saturation) {
                FilterGroup.Adjustment.Saturation saturation = (FilterGroup.Adjustment.Saturation) adjustment;
                float value = saturation.mapValue(saturation.getValue() * intensity);
                renderer = new SaturationRenderer(value);
            } else if (adjustment instanceof FilterGroup.Adjustment.Gamma) {
                FilterGroup.Adjustment.Gamma gamma = (FilterGroup.Adjustment.Gamma) adjustment;
                float value = gamma.mapValue(gamma.getValue() * intensity);
                renderer = new GammaRenderer(value);
            } else if (adjustment instanceof FilterGroup.Adjustment.Sharpness) {
                FilterGroup.Adjustment.Sharpness sharpness = (FilterGroup.Adjustment.Sharpness) adjustment;
                float value = sharpness.mapValue(sharpness.getValue() * intensity);
                renderer = new SharpnessRenderer(value);
            } else if (adjustment instanceof FilterGroup.Adjustment.Haze) {
                FilterGroup.Adjustment.Haze haze = (FilterGroup.Adjustment.Haze) adjustment;
                float value = haze.mapValue(haze.getValue() * intensity);
                renderer = new HazeRenderer(value, value);
            } else if (adjustment instanceof FilterGroup.Adjustment.SoftHighlight) {
                SoftHighlightRenderer softHighlightRenderer = new SoftHighlightRenderer(size);
                renderer = softHighlightRenderer;
                softHighlightRenderer.setIntensity(((FilterGroup.Adjustment.SoftHighlight) adjustment).getIntensity() * intensity);
            } else if (adjustment instanceof FilterGroup.Adjustment.Texture) {
                TextureRenderer textureRenderer = new TextureRenderer();
                renderer = textureRenderer;
                FilterGroup.Adjustment.Texture texture = (FilterGroup.Adjustment.Texture) adjustment;
                FilterGroup.Content content = texture.getContent();
                if (content instanceof FilterGroup.Content.Image) {
                    textureRenderer.setBitmap(((FilterGroup.Content.Image) content).getBitmap());
                } else if (content instanceof FilterGroup.Content.Raw) {
                    byte[] bytes = ((FilterGroup.Content.Raw) content).getBytes();
                    textureRenderer.setSource(new RawSource(bytes));
                } else {
                    if (!(content instanceof FilterGroup.Content.Pag)) {
                        ErrorReporter2.unreachable();
                        return null;
                    }
                    FilterGroup.Content.Pag pag = (FilterGroup.Content.Pag) content;
                    PAGFile file = PAGFile.Load(pag.getBytes());
                    byte[] bytes = pag.getBytes();
                    double progress = ((Number) pagProgress.invoke(content)).doubleValue();
                    textureRenderer.setSource(new PagSource(file, bytes, progress, false));
                }
                textureRenderer.setIntensity(texture.getIntensity() * 5.0f * intensity);
                // The texture renderer and each of its passes are given the output size, but only
                // when a size is supplied.
                if (size != null) {
                    renderer.outputWidth = size.getWidth();
                    renderer.outputHeight = size.getHeight();
                    for (BaseRenderer pass : (List<BaseRenderer>) textureRenderer.getPasses()) {
                        pass.outputWidth = size.getWidth();
                        pass.outputHeight = size.getHeight();
                    }
                }
            } else if (adjustment instanceof FilterGroup.Adjustment.ContentOverlay) {
                contentRenderer = new ContentOverlayRenderer();
                renderer = contentRenderer;
                FilterGroup.Adjustment.ContentOverlay contentOverlay = (FilterGroup.Adjustment.ContentOverlay) adjustment;
                FilterGroup.Content content = contentOverlay.getContent();
                if (content instanceof FilterGroup.Content.Image) {
                    // Same alpha baking as the blend branch: a product of exactly 1 keeps the
                    // bitmap, and any other product goes through applyAlpha.
                    contentRenderer.setBitmap(contentOverlay.getIntensity() * intensity == 1.0f ? ((FilterGroup.Content.Image) content).getBitmap() : BitmapFormats.applyAlpha(((FilterGroup.Content.Image) content).getBitmap(), contentOverlay.getIntensity() * intensity));
                } else if (content instanceof FilterGroup.Content.Raw) {
                    byte[] bytes = ((FilterGroup.Content.Raw) content).getBytes();
                    contentRenderer.setSource(new RawSource(bytes));
                } else {
                    if (!(content instanceof FilterGroup.Content.Pag)) {
                        ErrorReporter2.unreachable();
                        return null;
                    }
                    FilterGroup.Content.Pag pag = (FilterGroup.Content.Pag) content;
                    PAGFile file = PAGFile.Load(pag.getBytes());
                    byte[] bytes = pag.getBytes();
                    double progress = ((Number) pagProgress.invoke(content)).doubleValue();
                    contentRenderer.setSource(new PagSource(file, bytes, progress, false));
                }
            } else if (adjustment instanceof FilterGroup.Adjustment.Pixelation) {
                PixelationRenderer pixelationRenderer = new PixelationRenderer();
                renderer = pixelationRenderer;
                // Clamped to 1..50 as on the camera side.
                pixelationRenderer.setPixelSize(MathUtils.clamp(((FilterGroup.Adjustment.Pixelation) adjustment).getIntensity() * intensity, 1.0f, 50.0f));
            } else if (adjustment instanceof FilterGroup.Adjustment.Exposure) {
                float exposure = ((FilterGroup.Adjustment.Exposure) adjustment).getIntensity() * intensity;
                renderer = new ExposureRenderer(exposure);
            } else if (adjustment instanceof FilterGroup.Adjustment.RadialRgbSplit) {
                float splitIntensity = ((FilterGroup.Adjustment.RadialRgbSplit) adjustment).getIntensity() * 0.1f * intensity;
                renderer = new RadialRgbSplitRenderer(splitIntensity);
            } else {
                if (!(adjustment instanceof FilterGroup.Adjustment.DualTexture)) {
                    ErrorReporter2.unreachable();
                    return null;
                }
                DualTextureRenderer dualTextureRenderer = new DualTextureRenderer();
                renderer = dualTextureRenderer;
                FilterGroup.Adjustment.DualTexture dualTexture = (FilterGroup.Adjustment.DualTexture) adjustment;
                dualTextureRenderer.setFirstBitmap(dualTexture.getFirstBitmap());
                dualTextureRenderer.setFirstIntensity(dualTexture.getFirstIntensity() * intensity);
                dualTextureRenderer.setSecondBitmap(dualTexture.getSecondBitmap());
                dualTextureRenderer.setSecondIntensity(dualTexture.getSecondIntensity() * intensity);
                dualTextureRenderer.setMode(dualTexture.getMode());
            }
        }
        // Applies the target size to whichever renderer was built, with 0 by 0 when size is null.
        return RendererSizes.withSize(renderer, size != null ? size.getWidth() : 0, size != null ? size.getHeight() : 0);
    }

    /**
     * Normalizes the landmarks against the frame size stored in the holders and the config's
     * orientation. It is called through the lazy value from createBitmapRenderer.
     */
    public static List computeFaces(ObjectHolder faces, FloatHolder faceWidth, FloatHolder faceHeight, FilterPipeline.Config config) {
        return FaceLandmarkDetector.Companion.normalize((List) faces.value, faceWidth.value, faceHeight.value, config.getOrientation());
    }

    /**
     * Maps the item to a bitmap layer. Multiply, Overlay and Screen become 1, 2 and 3, and every
     * other blend mode becomes 0.
     */
    public static final OverlaySpec.Layer toOverlayLayer(FilterGroup.Overlays.Item item) {
        Bitmap bitmap = item.getBitmap();
        RectF bounds = item.getBounds();
        ImageState.BlendMode blendMode = item.getBlendMode();
        int blendModeIndex;
        switch (blendMode) {
            case Multiply:
                blendModeIndex = 1;
                break;
            case Overlay:
                blendModeIndex = 2;
                break;
            case Screen:
                blendModeIndex = 3;
                break;
            default:
                blendModeIndex = 0;
                break;
        }
        int scaleType = item.getScaleType();
        // Scale type 7 maps to 1, 8 maps to 2, and anything else maps to 0.
        int scaleMode = scaleType != 7 ? scaleType != 8 ? 0 : 2 : 1;
        return new OverlaySpec.Layer.BitmapLayer(bitmap, bounds, blendModeIndex, scaleMode);
    }

    /**
     * The camera overlay filter takes the layer, the provider and its starting intensity; later
     * intensity changes come through the Overlays.Item branch of applyFilterParams.
     */
    public static ImageFilter createOverlayFilter(Function0 flagProvider, FilterGroup.Overlays.Item item, float intensity) {
        return new OverlayCameraFilter(toOverlayLayer(item), flagProvider, intensity);
    }

    /**
     * Converts each layer into a LayerSpec item, in list order. Positioned layers keep their
     * bounds, position and flip. Anchored layers get empty bounds, and anchors 1, 2 and 3 become
     * positions -1, -2 and -3; any other anchor goes to IllegalArgumentHelper.fail and null is
     * returned. An unknown content or layer kind also returns null for the whole list.
     */
    public static final List toLayerItems(List layers, Function1 pagProgress, boolean reuseFrames) {
        Iterable iterable = (Iterable) layers;
        ArrayList items = new ArrayList<>();
        for (FilterGroup.Layer layer : (Iterable<FilterGroup.Layer>) iterable) {
            FilterGroup.Content content = layer.getContent();
            LayerSpec.Content layerContent;
            if (content instanceof FilterGroup.Content.Image) {
                Bitmap bitmap = ((FilterGroup.Content.Image) content).getBitmap();
                layerContent = new LayerSpec.Content.Image(bitmap);
            } else if (content instanceof FilterGroup.Content.Raw) {
                byte[] bytes = ((FilterGroup.Content.Raw) content).getBytes();
                layerContent = new LayerSpec.Content.Raw(bytes);
            } else {
                if (!(content instanceof FilterGroup.Content.Pag)) {
                    ErrorReporter2.unreachable();
                    return null;
                }
                FilterGroup.Content.Pag pag = (FilterGroup.Content.Pag) content;
                PAGFile file = PAGFile.Load(pag.getBytes());
                byte[] bytes = pag.getBytes();
                // Each PAG layer's start progress comes from pagProgress, and reuseFrames is
                // handed to the source unchanged.
                double progress = ((Number) pagProgress.invoke(content)).doubleValue();
                layerContent = new PagSource(file, bytes, progress, reuseFrames).toLayerContent();
            }
            LayerSpec.Item item;
            if (layer instanceof FilterGroup.Layer.Positioned) {
                FilterGroup.Layer.Positioned positioned = (FilterGroup.Layer.Positioned) layer;
                RectF bounds = positioned.getBounds();
                int position = positioned.getPosition();
                boolean flipped = positioned.isFlipped();
                LayerSpec.Placement placement = new LayerSpec.Placement(bounds, position, flipped);
                item = new LayerSpec.Item(layerContent, placement);
            } else {
                if (!(layer instanceof FilterGroup.Layer.Anchored)) {
                    ErrorReporter2.unreachable();
                    return null;
                }
                RectF bounds = new RectF();
                int anchor = ((FilterGroup.Layer.Anchored) layer).getAnchor();
                int position;
                if (anchor != 1) {
                    if (anchor != 2) {
                        if (anchor != 3) {
                            IllegalArgumentHelper.fail("Invalid position ", anchor);
                            return null;
                        }
                        position = -3;
                    } else {
                        position = -2;
                    }
                } else {
                    position = -1;
                }
                LayerSpec.Placement placement = new LayerSpec.Placement(bounds, position, false, 4, null);
                item = new LayerSpec.Item(layerContent, placement);
            }
            items.add(item);
        }
        return items;
    }

    /**
     * Packs the seven values in the order the List branch of applyFilterParams reads them. The
     * factor is 0 because that branch ignores it.
     */
    public static CachedResult faceReshapePair(float slimFace, float enlargeEyes, float narrowFace, float chin, float forehead, float nose, float mouth) {
        return ContentPairs.of(ListFactory.listOf(new Float[]{slimFace, enlargeEyes, narrowFace, chin, forehead, nose, mouth}), 0.0f);
    }

    /**
     * Mask bit 1 swaps in defaultPagProgress, so progress is always 0, and bit 2 forces
     * reuseFrames to true.
     */
    public static List toLayerItemsDefault(List layers, Function1 pagProgress, boolean reuseFrames, int mask, Object ignored) {
        return toLayerItems(layers, (mask & 1) != 0 ? (Function1<FilterGroup.Content.Pag, Double>) VideoViewKt::defaultPagProgress : pagProgress, (mask & 2) != 0 ? true : reuseFrames);
    }

    /**
     * The pairs chain never needs an empty marker; updateFilterGroup works from the finisher call
     * instead.
     */
    public static CachedResult emptyPair() {
        return null;
    }

    /**
     * Installs or refreshes the filter a view shows, through filterGetter and filterSetter. A
     * disabled config installs an EmptyFilter and clears the stored key. Otherwise it settles the
     * flag provider and face-finder choice and builds the chain key. When the key matches the
     * stored one, it updates the current filter in place. Otherwise it builds a new filter, loads
     * its resources, installs it and stores its key.
     */
    public static final void applyFilters(View view, FilterPipeline.Config config, CameraMedia.CameraMediaItem mediaItem, Function0 flagProvider, Boolean faceFinder, Function0 filterGetter,
            Function1 filterSetter, Function0 onUpdated) {
        Function0 resolvedProvider = flagProvider;
        boolean enabled = config.isEnabled();
        // Clearing the key makes the next enabled call build a new filter instead of comparing
        // against the EmptyFilter.
        if (!enabled) {
            filterSetter.invoke(new EmptyFilter());
            view.setTag(R.id.filter_key, null);
            return;
        }
        // A provider given here is remembered on the view, so later calls without one reuse it.
        if (flagProvider != null) {
            view.setTag(R.id.flag_provider, flagProvider);
        }
        boolean showFaceFinder = false;
        if (flagProvider == null) {
            Object tag = view.getTag(R.id.flag_provider);
            // Only a zero-argument function from the tag is used. Failing that, the provider
            // reports isSingleFaceMode for this call's config.
            if (TypeChecks.isFunctionOfArity(tag, 0)) {
                resolvedProvider = (Function0) tag;
            } else {
                resolvedProvider = null;
            }
            if (resolvedProvider == null) {
                resolvedProvider = () -> isSingleFaceMode(config);
            }
        }
        Function0 finalProvider = resolvedProvider;
        // An explicit choice is stored on the view. Without one the stored choice is used, and
        // with neither the face finder stays off.
        if (faceFinder != null) {
            view.setTag(R.id.face_finder, faceFinder);
        }
        if (faceFinder != null) {
            showFaceFinder = faceFinder;
        } else {
            Object tag = view.getTag(R.id.face_finder);
            Boolean storedFaceFinder;
            if (tag instanceof Boolean) {
                storedFaceFinder = (Boolean) tag;
            } else {
                storedFaceFinder = null;
            }
            if (storedFaceFinder != null) {
                showFaceFinder = storedFaceFinder;
            }
        }
        boolean finalShowFaceFinder = showFaceFinder;
        Object keyTag = view.getTag(R.id.filter_key);
        // Key of the filter currently installed, or null on the first call and after a disabled
        // config.
        String previousKey = keyTag instanceof String ? (String) keyTag : null;
        // The key takes in only what decides which filters exist and in what order. Intensities
        // and face sliders (bar the face warp, which has no in-place update) are left out. Two
        // configs that differ only in such values give the same key, so they are handled by the
        // cheaper update path.
        String key = (String) buildChain(config, mediaItem, (Function2<FilterGroup.Adjustment, Float, String>) VideoViewKt::adjustmentKey, (Function1<List, String>) VideoViewKt::layersKey,
                (Function7<Float, Float, Float, Float, Float, Float, Float, String>) VideoViewKt::faceReshapeKey, VideoViewKt::facePixelationKey,
                (Function2<FilterGroup.Overlays.Item, Float, String>) VideoViewKt::overlayKey, (Function1<FilterGroup.FaceDistortion, String>) VideoViewKt::faceDistortionKey,
                (Function1<FilterGroup.FaceWarp, String>) VideoViewKt::faceWarpKey, VideoViewKt::emptyKey, (Function1<List, String>) VideoViewKt::groupKey,
                (Function1<List, UnitResult>) keyParts -> addKeyExtras(finalShowFaceFinder, config, keyParts));
        // same chain as before: only update the parameters of the current filters
        if (previousKey != null && Objects2.areEqual(key, previousKey)) {
            // The pairs chain is built in the same order as the filter chain that produced this
            // key, which updateFilterGroup needs for its positional matching.
            ImageFilter currentFilter = (ImageFilter) filterGetter.invoke();
            // An installed EmptyFilter with a matching key is left alone, and onUpdated is not
            // called.
            if (!(currentFilter instanceof EmptyFilter)) {
                buildChain(config, mediaItem, (Function2<FilterGroup.Adjustment, Float, CachedResult>) VideoViewKt::adjustmentPair, (Function1<List, CachedResult>) VideoViewKt::layersPair,
                        (Function7<Float, Float, Float, Float, Float, Float, Float, CachedResult>) VideoViewKt::faceReshapePair, VideoViewKt::facePixelationPair,
                        (Function2<FilterGroup.Overlays.Item, Float, CachedResult>) VideoViewKt::overlayPair, (Function1<FilterGroup.FaceDistortion, CachedResult>) VideoViewKt::faceDistortionPair,
                        (Function1<FilterGroup.FaceWarp, CachedResult>) VideoViewKt::faceWarpPair, VideoViewKt::emptyPair, (Function1<List, CachedResult>) VideoViewKt::groupPair,
                        (Function1<List, UnitResult>) pairs -> updateFilterGroup(currentFilter, finalShowFaceFinder, pairs));
                // Runs only after an in-place update, never after a rebuild.
                if (onUpdated != null) {
                    onUpdated.invoke();
                }
            }
            return;
        }
        // All filter factories share finalProvider. The finisher adds the EmptyFilter and optional
        // face-finder prefix and the dual blur suffix, matching the parts addKeyExtras put into
        // the key.
        Object newFilter = buildChain(config, mediaItem, (Function2<FilterGroup.Adjustment, Float, ImageFilter>) (adjustment, intensity) -> createAdjustmentFilter(finalProvider, adjustment, intensity),
                (Function1<List, ImageFilter>) layers -> createLayersFilter(finalProvider, layers),
                (Function7<Float, Float, Float, Float, Float, Float, Float, ImageFilter>) (slimFace, enlargeEyes, narrowFace, chin, forehead, nose, mouth) -> createFaceReshapeFilter(finalProvider,
                slimFace, enlargeEyes, narrowFace, chin, forehead, nose, mouth), () -> createFacePixelationFilter(finalProvider),
                (Function2<FilterGroup.Overlays.Item, Float, ImageFilter>) (item, intensity) -> createOverlayFilter(finalProvider, item, intensity),
                (Function1<FilterGroup.FaceDistortion, ImageFilter>) distortion -> createFaceDistortionFilter(finalProvider, distortion),
                (Function1<FilterGroup.FaceWarp, ImageFilter>) faceWarp -> createFaceWarpFilter(finalProvider, faceWarp), VideoViewKt::createEmptyFilter, (Function1<List, ImageFilter>) VideoViewKt::createFilterGroup,
                (Function1<List, UnitResult>) filters -> addFilterExtras(config, view, finalShowFaceFinder, filters));
        // Grain noise is loaded before the filter reaches the setter, so the new filter arrives
        // complete.
        loadFilterResources((ImageFilter) newFilter, view.getContext());
        filterSetter.invoke(newFilter);
        // The key is stored only after the setter returns, so a setter that throws leaves the
        // previous key in place.
        view.setTag(R.id.filter_key, key);
    }

    public static Effect overlayEffect(FilterGroup.Overlays.Item item, float intensity) {
        throw new IllegalStateException("Unsupported");
    }

    /**
     * Camera form of applyFilters, with the getter and setter bound to the CameraView. Mask 64
     * leaves onUpdated null.
     */
    public static final void applyCameraFilters(CameraView cameraView, FilterPipeline.Config config, CameraMedia.CameraMediaItem mediaItem, Function0 flagProvider, Boolean faceFinder) {
        applyFiltersDefault(cameraView, config, mediaItem, flagProvider, faceFinder, () -> getCameraFilter(cameraView), (Function1<ImageFilter, UnitResult>) filter -> setCameraFilter(cameraView, filter), null, 64, null);
    }

    /**
     * The key includes the face warp's string form, so changes to face warp parameters force a
     * rebuild.
     */
    public static String faceWarpKey(FilterGroup.FaceWarp faceWarp) {
        // Any two warps whose string forms match count as the same chain and share a key.
        return "FaceHorrible " + faceWarp;
    }

    /**
     * Mask bits 2, 4, 8 and 64 replace mediaItem, flagProvider, faceFinder and onUpdated with
     * null; the view, config, getter and setter always pass through.
     */
    public static void applyFiltersDefault(View view, FilterPipeline.Config config, CameraMedia.CameraMediaItem mediaItem, Function0 flagProvider, Boolean faceFinder, Function0 filterGetter,
            Function1 filterSetter, Function0 onUpdated, int mask, Object ignored) {
        applyFilters(view, config, (mask & 2) != 0 ? null : mediaItem, (mask & 4) != 0 ? null : flagProvider, (mask & 8) != 0 ? null : faceFinder, filterGetter,
                filterSetter, (mask & 64) != 0 ? null : onUpdated);
    }

    /**
     * Filter-path finisher. It puts an EmptyFilter, then a FaceFinderCameraFilter when the face
     * finder is shown, at the front, and appends a DualBlurCameraFilter in dual blur mode using
     * the display density and fixed geometry values. This prefix is why updateFilterGroup starts
     * at slot 1 or 2, and addKeyExtras adds the matching key parts.
     */
    public static UnitResult addFilterExtras(FilterPipeline.Config config, View view, boolean showFaceFinder, List filters) {
        List prefix = ListUtil.newBuilder();
        Collection collection = (Collection) prefix;
        collection.add(new EmptyFilter());
        if (showFaceFinder) {
            collection.add(new FaceFinderCameraFilter());
        }
        // The prefix is built as its own list and inserted at index 0 in one step, so the
        // EmptyFilter stays ahead of the face finder.
        filters.addAll(0, (Collection) ListUtil.build(prefix));
        if (config.getSettings().getBlurMode() instanceof FilterPipeline.Config.Settings.BlurMode.Dual) {
            ((Collection) filters)
                    .add(new DualBlurCameraFilter(view.getResources().getDisplayMetrics().density, new PointF(0.06545454f, 0.048913043f),
                    0.3211679f));
        }
        return UnitResult.INSTANCE;
    }

    /**
     * Mask bits 2, 4 and 8 replace mediaItem, flagProvider and faceFinder with null before the
     * camera call.
     */
    public static void applyCameraFiltersDefault(CameraView cameraView, FilterPipeline.Config config, CameraMedia.CameraMediaItem mediaItem, Function0 flagProvider, Boolean faceFinder, int mask, Object ignored) {
        applyCameraFilters(cameraView, config, (mask & 2) != 0 ? null : mediaItem, (mask & 4) != 0 ? null : flagProvider, (mask & 8) != 0 ? null : faceFinder);
    }

    /**
     * By the time the group factory runs, the finisher has already done the update, so no group
     * value is needed.
     */
    public static CachedResult groupPair(List list) {
        return null;
    }
}
