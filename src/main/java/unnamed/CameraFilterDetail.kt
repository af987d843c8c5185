/*
 * Describes one camera filter as a value object: a key, whole-frame effects, face-only effects,
 * face reshaping, makeup, distortion, exaggeration parameters and sticker placements. Every nested
 * type has hand-written equals, hashCode and toString that compare or fold all of its constructor
 * fields, so details can be compared field by field and used as hash keys. Effect2 is a sealed
 * family of per-frame effects. Through baseIntensity, isNormalizedRange and isAdjustableByUser,
 * each effect tells generic code where its neutral slider value sits and whether a user slider
 * applies. Several effects turn a 0..1 slider value into their own parameter range with the
 * Compose lerp helper, which interpolates linearly and does not clamp. Content wraps an asset as
 * Gif bytes, Pag bytes or a Bitmap, and is shared by Placement, the blend effects and the masked
 * blur.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.RectF
import androidx.compose.ui.util.lerp
import java.util.Arrays
import kotlin.random.Random
import unnamed.CameraFilterEntity.Key as CameraFilterKey

/**
 * Bundles every part of one filter. A nullable face part means that feature is absent.
 * faceStickers defaults to an empty list, so callers without stickers can omit it. It is a list of
 * lists of placements, and List.equals compares element by element at both levels, so the same
 * stickers in another order make two details unequal.
 */
class CameraFilterDetail(val key: CameraFilterKey, val filters: List<Effect2>,
                         val defaultIntensity: Float, val faceFilters: List<Effect2>,
                         val faceReshape: FaceReshape?, val facePixelation: Boolean,
                         val faceMakeup: FaceMakeup?, val faceDistortion: FaceDistortion?,
                         val faceHorrible: FaceHorrible?, val faceStickers: List<List<Placement>> = emptyList()) {

    /**
     * Compares the ten properties in declaration order and returns false at the first mismatch.
     * Lists compare by position, so the same effects in a different order are unequal. A nullable
     * part matches only when both sides are null or both are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is CameraFilterDetail) {
            return false
        }
        if (key != other.key) {
            return false
        }
        if (filters != other.filters) {
            return false
        }
        // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f. This matches
        // Float.hashCode, which hashes the canonical bit pattern, so equal details always hash
        // alike.
        if (java.lang.Float.compare(defaultIntensity, other.defaultIntensity) != 0) {
            return false
        }
        if (faceFilters != other.faceFilters) {
            return false
        }
        if (faceReshape != other.faceReshape) {
            return false
        }
        if (facePixelation != other.facePixelation) {
            return false
        }
        if (faceMakeup != other.faceMakeup) {
            return false
        }
        if (faceDistortion != other.faceDistortion) {
            return false
        }
        if (faceHorrible != other.faceHorrible) {
            return false
        }
        if (faceStickers != other.faceStickers) {
            return false
        }
        return true
    }

    /**
     * Folds the same ten properties with the multiplier 31 and lets Int overflow wrap around. A
     * null optional part adds 0. The fold mirrors equals field for field, so any property added to
     * equals needs a matching term here.
     */
    override fun hashCode(): Int {
        return ((((((((key.hashCode() * 31 + filters.hashCode()) * 31 + defaultIntensity.hashCode()) * 31 + faceFilters.hashCode()) * 31 + (if (faceReshape != null) faceReshape.hashCode() else 0)) * 31 + facePixelation.hashCode()) * 31 + (if (faceMakeup != null) faceMakeup.hashCode() else 0)) * 31 + (if (faceDistortion != null) faceDistortion.hashCode() else 0)) * 31 + (if (faceHorrible != null) faceHorrible.hashCode() else 0)) * 31 + faceStickers.hashCode()
    }

    /**
     * Builds a log string from the properties. List-valued properties print each element through
     * that element's own toString.
     */
    override fun toString(): String {
        return "CameraFilterDetailEntity(key=" + key + ", filters=" + filters + ", defaultIntensity=" + defaultIntensity + ", faceFilters=" + faceFilters + ", faceReshape=" + faceReshape + ", facePixelation=" + facePixelation + ", faceMakeup=" + faceMakeup + ", faceDistortion=" + faceDistortion + ", faceHorrible=" + faceHorrible + ")"
    }

    /**
     * Groups the optional eye, mouth and forehead distortions. Any slot may be null, and two
     * instances are equal only when each slot matches, with null matching only null.
     */
    class FaceDistortion(val eyes: FaceEyes?, val mouth: FaceMouth?, val forehead: ForeheadShape?) {

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is FaceDistortion) {
                return false
            }
            if (eyes != other.eyes) {
                return false
            }
            if (mouth != other.mouth) {
                return false
            }
            if (forehead != other.forehead) {
                return false
            }
            return true
        }

        override fun hashCode(): Int {
            // Null slots add 0. The nesting weights eyes by 961, mouth by 31 and forehead by 1, so
            // swapping a value between slots usually changes the hash.
            return ((if (eyes != null) eyes.hashCode() else 0) * 31 + (if (mouth != null) mouth.hashCode() else 0)) * 31 + (if (forehead != null) forehead.hashCode() else 0)
        }

        override fun toString(): String {
            return "FaceDistortion(eyes=" + eyes + ", mouth=" + mouth + ", forehead=" + forehead + ")"
        }
    }

    /**
     * Holds the exaggerated-face parameters: face shrink deltas, eye, nose and mouth values, mouth
     * mask edges and offset, and horn geometry. The class only stores and compares these floats
     * and sets no limits on their ranges.
     */
    class FaceHorrible(val smallFaceDelta: Float, val shrinkMiddleFace1Delta: Float,
                       val shrinkMiddleFace2Delta: Float, val eyesDelta: Float, val eyesScale: Float,
                       val eyesRadiusX: Float, val eyesRadiusY: Float, val droopingEyes1Delta: Float,
                       val droopingEyes2Delta: Float, val noseSizeDelta: Float, val noseSize2Delta: Float,
                       val mouthIntensity: Float, val mouthScale: Float, val mouthEdgeTop: Float,
                       val mouthEdgeBottom: Float, val mouthEdgeLeft: Float, val mouthEdgeRight: Float,
                       val mouthFeather: Float, val mouthOffsetY: Float, val hornLength: Float,
                       val hornExtent: Float, val hornWidth: Float, val hornSpacing: Float,
                       val hornAngle: Float, val hornOffsetY: Float) {

        /**
         * Checks all twenty-five floats with Float.compare in constructor order and returns false
         * at the first difference, so NaN fields still compare equal to NaN.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is FaceHorrible) {
                return false
            }
            if (java.lang.Float.compare(smallFaceDelta, other.smallFaceDelta) != 0) {
                return false
            }
            if (java.lang.Float.compare(shrinkMiddleFace1Delta, other.shrinkMiddleFace1Delta) != 0) {
                return false
            }
            if (java.lang.Float.compare(shrinkMiddleFace2Delta, other.shrinkMiddleFace2Delta) != 0) {
                return false
            }
            if (java.lang.Float.compare(eyesDelta, other.eyesDelta) != 0) {
                return false
            }
            if (java.lang.Float.compare(eyesScale, other.eyesScale) != 0) {
                return false
            }
            if (java.lang.Float.compare(eyesRadiusX, other.eyesRadiusX) != 0) {
                return false
            }
            if (java.lang.Float.compare(eyesRadiusY, other.eyesRadiusY) != 0) {
                return false
            }
            if (java.lang.Float.compare(droopingEyes1Delta, other.droopingEyes1Delta) != 0) {
                return false
            }
            if (java.lang.Float.compare(droopingEyes2Delta, other.droopingEyes2Delta) != 0) {
                return false
            }
            if (java.lang.Float.compare(noseSizeDelta, other.noseSizeDelta) != 0) {
                return false
            }
            if (java.lang.Float.compare(noseSize2Delta, other.noseSize2Delta) != 0) {
                return false
            }
            if (java.lang.Float.compare(mouthIntensity, other.mouthIntensity) != 0) {
                return false
            }
            if (java.lang.Float.compare(mouthScale, other.mouthScale) != 0) {
                return false
            }
            if (java.lang.Float.compare(mouthEdgeTop, other.mouthEdgeTop) != 0) {
                return false
            }
            if (java.lang.Float.compare(mouthEdgeBottom, other.mouthEdgeBottom) != 0) {
                return false
            }
            if (java.lang.Float.compare(mouthEdgeLeft, other.mouthEdgeLeft) != 0) {
                return false
            }
            if (java.lang.Float.compare(mouthEdgeRight, other.mouthEdgeRight) != 0) {
                return false
            }
            if (java.lang.Float.compare(mouthFeather, other.mouthFeather) != 0) {
                return false
            }
            if (java.lang.Float.compare(mouthOffsetY, other.mouthOffsetY) != 0) {
                return false
            }
            if (java.lang.Float.compare(hornLength, other.hornLength) != 0) {
                return false
            }
            if (java.lang.Float.compare(hornExtent, other.hornExtent) != 0) {
                return false
            }
            if (java.lang.Float.compare(hornWidth, other.hornWidth) != 0) {
                return false
            }
            if (java.lang.Float.compare(hornSpacing, other.hornSpacing) != 0) {
                return false
            }
            if (java.lang.Float.compare(hornAngle, other.hornAngle) != 0) {
                return false
            }
            if (java.lang.Float.compare(hornOffsetY, other.hornOffsetY) != 0) {
                return false
            }
            return true
        }

        /**
         * Builds the hash step by step instead of in one expression. The result is the same
         * 31-based fold used elsewhere, starting from smallFaceDelta and ending with hornOffsetY.
         */
        override fun hashCode(): Int {
            var result: Int = smallFaceDelta.hashCode()
            result = result * 31 + shrinkMiddleFace1Delta.hashCode()
            result = result * 31 + shrinkMiddleFace2Delta.hashCode()
            result = result * 31 + eyesDelta.hashCode()
            result = result * 31 + eyesScale.hashCode()
            result = result * 31 + eyesRadiusX.hashCode()
            result = result * 31 + eyesRadiusY.hashCode()
            result = result * 31 + droopingEyes1Delta.hashCode()
            result = result * 31 + droopingEyes2Delta.hashCode()
            result = result * 31 + noseSizeDelta.hashCode()
            result = result * 31 + noseSize2Delta.hashCode()
            result = result * 31 + mouthIntensity.hashCode()
            result = result * 31 + mouthScale.hashCode()
            result = result * 31 + mouthEdgeTop.hashCode()
            result = result * 31 + mouthEdgeBottom.hashCode()
            result = result * 31 + mouthEdgeLeft.hashCode()
            result = result * 31 + mouthEdgeRight.hashCode()
            result = result * 31 + mouthFeather.hashCode()
            result = result * 31 + mouthOffsetY.hashCode()
            result = result * 31 + hornLength.hashCode()
            result = result * 31 + hornExtent.hashCode()
            result = result * 31 + hornWidth.hashCode()
            result = result * 31 + hornSpacing.hashCode()
            result = result * 31 + hornAngle.hashCode()
            result = result * 31 + hornOffsetY.hashCode()
            return result
        }

        override fun toString(): String {
            return "FaceHorrible(smallFaceDelta=" + smallFaceDelta + ", shrinkMiddleFace1Delta=" + shrinkMiddleFace1Delta + ", shrinkMiddleFace2Delta=" + shrinkMiddleFace2Delta + ", eyesDelta=" + eyesDelta + ", eyesScale=" + eyesScale + ", eyesRadiusX=" + eyesRadiusX + ", eyesRadiusY=" + eyesRadiusY + ", droopingEyes1Delta=" + droopingEyes1Delta + ", droopingEyes2Delta=" + droopingEyes2Delta + ", noseSizeDelta=" + noseSizeDelta + ", noseSize2Delta=" + noseSize2Delta + ", mouthIntensity=" + mouthIntensity + ", mouthScale=" + mouthScale + ", mouthEdgeTop=" + mouthEdgeTop + ", mouthEdgeBottom=" + mouthEdgeBottom + ", mouthEdgeLeft=" + mouthEdgeLeft + ", mouthEdgeRight=" + mouthEdgeRight + ", mouthFeather=" + mouthFeather + ", mouthOffsetY=" + mouthOffsetY + ", hornLength=" + hornLength + ", hornExtent=" + hornExtent + ", hornWidth=" + hornWidth + ", hornSpacing=" + hornSpacing + ", hornAngle=" + hornAngle + ", hornOffsetY=" + hornOffsetY + ")"
        }
    }

    /**
     * Says where a sticker goes: tied to face geometry or fixed on the screen. Both variants
     * expose their Content, so a caller can load the asset before checking which variant it has.
     */
    sealed interface Placement {
        val content: Content

        /**
         * position is a RectF and is compared by RectF.equals, which checks its four coordinates.
         * type and rotateXy are an opaque integer and a flag that equality and hashing treat like
         * the other fields.
         */
        class OnFace(val position: RectF, override val content: Content, val type: Int,
                     val rotateXy: Boolean) : Placement {
            companion object {}

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is OnFace) return false
                if (this.position != other.position) return false
                if (this.content != other.content) return false
                if (this.type != other.type) return false
                if (this.rotateXy != other.rotateXy) return false
                return true
            }

            /**
             * type is already an Int, so it is added directly. For an Int this gives the same
             * value as calling hashCode.
             */
            override fun hashCode(): Int {
                var result: Int = position.hashCode()
                result = 31 * result + content.hashCode()
                result = 31 * result + type
                result = 31 * result + rotateXy.hashCode()
                return result
            }

            override fun toString(): String {
                return "OnFace(position=" + position + ", content=" + content + ", type=" + type + ", rotateXy=" + rotateXy + ")"
            }
        }

        /**
         * position here is an Int, unlike the RectF in OnFace. Each equals first checks its own
         * class, so an OnScreen never equals an OnFace, even with the same content.
         */
        class OnScreen(override val content: Content, val position: Int) : Placement {
            companion object {}

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is OnScreen) return false
                if (this.content != other.content) return false
                if (this.position != other.position) return false
                return true
            }

            override fun hashCode(): Int {
                // Two-field hash: content weighted by 31, plus position.
                return 31 * content.hashCode() + position.hashCode()
            }

            override fun toString(): String {
                return "OnScreen(content=" + content + ", position=" + position + ")"
            }
        }
    }

    /**
     * Asset used by stickers, blends and masks. Gif and Pag hold raw encoded bytes and compare by
     * byte content. Static holds a decoded Bitmap and compares through the bitmap's own equals.
     */
    sealed interface Content {

        class Gif(val bytes: ByteArray) : Content {

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                // Comparing javaClass by identity, rather than using an is check, means an object
                // of any other class never equals a Gif. This keeps equals symmetric.
                if (other == null || javaClass !== other.javaClass) return false
                val gif = other as Gif
                // Arrays.equals compares the length and then every byte. Two Gif objects built
                // from separately loaded copies of the same file are therefore equal, and the cost
                // of the check grows with file size.
                return Arrays.equals(bytes, gif.bytes)
            }

            override fun hashCode(): Int {
                return Arrays.hashCode(bytes)
            }

            override fun toString(): String {
                // Arrays.toString prints every byte value, so the string grows with the asset.
                return "Gif(bytes=" + Arrays.toString(bytes) + ")"
            }
        }

        /**
         * Follows the same byte-content rules as Gif. A Pag and a Gif holding identical bytes are
         * still unequal because the class check runs first.
         */
        class Pag(val bytes: ByteArray) : Content {

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other == null || javaClass !== other.javaClass) return false
                val pag = other as Pag
                return Arrays.equals(bytes, pag.bytes)
            }

            override fun hashCode(): Int {
                return Arrays.hashCode(bytes)
            }

            override fun toString(): String {
                return "Pag(bytes=" + Arrays.toString(bytes) + ")"
            }
        }

        /**
         * Equality and hash defer to the Bitmap. Bitmap does not override equals, so two bitmaps
         * with identical pixels give unequal Static values unless they are the same object.
         */
        class Static(val bitmap: Bitmap) : Content {

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Static) return false
                if (bitmap != other.bitmap) return false
                return true
            }

            override fun hashCode(): Int {
                return bitmap.hashCode()
            }

            override fun toString(): String {
                return "Static(bitmap=" + bitmap + ")"
            }
        }
    }

    /**
     * Sealed set of per-frame effects, each carrying its own parameters. The three defaulted
     * properties at the end of the interface let generic code read a neutral starting value and
     * whether the user may change it, without matching on every variant.
     */
    sealed interface Effect2 {

        /**
         * seed1 takes part in equals and hashCode. Two Grains with the same intensity are equal
         * only when their seeds match. Leaving the default draws a fresh value from
         * Random.nextFloat() for each instance, so that default rarely gives
         * equal Grains.
         */
        class Grain(val intensity: Float, val seed1: Float =
                Random.nextFloat()) : Effect2 {

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Grain) return false
                if (java.lang.Float.compare(intensity, other.intensity) != 0) return false
                return java.lang.Float.compare(seed1, other.seed1) == 0
            }

            override fun hashCode(): Int {
                return 31 * intensity.hashCode() + seed1.hashCode()
            }

            override fun toString(): String {
                return "Grain(intensity=" + intensity + ", seed1=" + seed1 + ")"
            }
        }

        /**
         * Same seed rule as Grain. A defaulted seed1 comes from
         * Random.nextFloat() per instance and is part of equality.
         */
        class ColorGrain(val intensity: Float, val seed1: Float =
                Random.nextFloat()) : Effect2 {

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is ColorGrain) return false
                if (java.lang.Float.compare(intensity, other.intensity) != 0) return false
                return java.lang.Float.compare(seed1, other.seed1) == 0
            }

            override fun hashCode(): Int {
                return 31 * intensity.hashCode() + seed1.hashCode()
            }

            override fun toString(): String {
                return "ColorGrain(intensity=" + intensity + ", seed1=" + seed1 + ")"
            }
        }

        /**
         * adjustableByUserIntensity is a constructor flag, true by default, that takes part in
         * equality and hashing. Smooth does not override isAdjustableByUser, so the interface
         * default applies to that property.
         */
        class Smooth(val intensity: Float,
                     val adjustableByUserIntensity: Boolean = true) : Effect2 {

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Smooth) return false
                if (java.lang.Float.compare(intensity, other.intensity) != 0) return false
                return adjustableByUserIntensity == other.adjustableByUserIntensity
            }

            override fun hashCode(): Int {
                return 31 * intensity.hashCode() + adjustableByUserIntensity.hashCode()
            }

            override fun toString(): String {
                return "Smooth(intensity=" + intensity + ", adjustableByUserIntensity=" + adjustableByUserIntensity + ")"
            }
        }

        /**
         * Pairs a background bitmap and a foreground bitmap, each with its own intensity.
         * detectSkinOnForeground is a var that feeds equals and hashCode, so changing it changes
         * both. Set it before the object goes into a hash-based collection or is compared with a
         * stored copy.
         */
        class Portrait(val background: Bitmap, val backgroundIntensity: Float,
                       val foreground: Bitmap, val foregroundIntensity: Float,
                       var detectSkinOnForeground: Boolean) : Effect2 {

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Portrait) return false
                if (background != other.background) return false
                if (java.lang.Float.compare(backgroundIntensity, other.backgroundIntensity) != 0) return false
                if (foreground != other.foreground) return false
                if (java.lang.Float.compare(foregroundIntensity, other.foregroundIntensity) != 0) return false
                return detectSkinOnForeground == other.detectSkinOnForeground
            }

            override fun hashCode(): Int {
                var result: Int = background.hashCode()
                result = 31 * result + backgroundIntensity.hashCode()
                result = 31 * result + foreground.hashCode()
                result = 31 * result + foregroundIntensity.hashCode()
                result = 31 * result + detectSkinOnForeground.hashCode()
                return result
            }

            override fun toString(): String {
                return "Portrait(background=" + background + ", backgroundIntensity=" + backgroundIntensity + ", foreground=" + foreground + ", foregroundIntensity=" + foregroundIntensity + ", detectSkinOnForeground=" + detectSkinOnForeground + ")"
            }
        }

        /**
         * Carries an overlay Content and an intensity. isAdjustableByUser reads a private flag
         * that starts false and that nothing in this class changes, so this effect reports itself
         * as not user-adjustable.
         */
        class CropNormalBlend(val content: Content, val intensity: Float) : Effect2 {

            override val isAdjustableByUser: Boolean
                get() = adjustableByUser

            private var adjustableByUser = false

            /**
             * The private flag is left out of equality and hashing; only content and intensity
             * count.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is CropNormalBlend) return false
                if (content != other.content) return false
                return java.lang.Float.compare(intensity, other.intensity) == 0
            }

            override fun hashCode(): Int {
                var result: Int = content.hashCode()
                result = 31 * result + intensity.hashCode()
                return result
            }

            override fun toString(): String {
                return "CropNormalBlend(content=" + content + ", intensity=" + intensity + ")"
            }
        }

        /**
         * Single-intensity effect. It keeps every interface default, so its baseIntensity is 0.0
         * and it reports itself as adjustable.
         */
        class RealExposure(val intensity: Float) : Effect2 {

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is RealExposure) return false
                return java.lang.Float.compare(intensity, other.intensity) == 0
            }

            override fun hashCode(): Int {
                return intensity.hashCode()
            }

            override fun toString(): String {
                return "RealExposure(intensity=" + intensity + ")"
            }
        }

        /**
         * Has the same shape as RealExposure but is a separate class, so an Exposure never equals
         * a RealExposure with the same intensity.
         */
        class Exposure(val intensity: Float) : Effect2 {

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Exposure) return false
                return java.lang.Float.compare(intensity, other.intensity) == 0
            }

            override fun hashCode(): Int {
                return intensity.hashCode()
            }

            override fun toString(): String {
                return "Exposure(intensity=" + intensity + ")"
            }
        }

        /**
         * Normalized effect: baseIntensity resolves to 0.5, and mapValue turns that midpoint into
         * a neutral contrast factor of 1.0.
         */
        class Contrast(val intensity: Float) : Effect2 {

            override val isNormalizedRange: Boolean = true

            /**
             * Maps a slider value linearly without clamping: 0 gives 0.5, 0.5 gives 1.0 and 1
             * gives 1.5, while 1.2 extrapolates to 1.7. It converts its argument rather than
             * reading intensity, so the caller chooses which value to map.
             */
            fun mapValue(input: Float): Float {
                return lerp(0.5f, 1.5f, input)
            }

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Contrast) return false
                return java.lang.Float.compare(intensity, other.intensity) == 0
            }

            override fun hashCode(): Int {
                return intensity.hashCode()
            }

            override fun toString(): String {
                return "Contrast(intensity=" + intensity + ")"
            }
        }

        /**
         * Holds a look-up table image and a blend intensity. The bitmap is compared through
         * Bitmap.equals, as in Content.Static.
         */
        class Lut(val bitmap: Bitmap, val intensity: Float) : Effect2 {

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Lut) return false
                if (bitmap != other.bitmap) return false
                return java.lang.Float.compare(intensity, other.intensity) == 0
            }

            override fun hashCode(): Int {
                var result: Int = bitmap.hashCode()
                result = 31 * result + intensity.hashCode()
                return result
            }

            override fun toString(): String {
                return "Lut(bitmap=" + bitmap + ", intensity=" + intensity + ")"
            }
        }

        class Sharpness(val intensity: Float) : Effect2 {

            /**
             * Sharpness is not normalized, so its base value is 0.0, which this map sends to 0. A
             * value of 0.5 gives 0.88 and 1 gives 1.76.
             */
            fun mapValue(input: Float): Float {
                return lerp(0.0f, 1.76f, input)
            }

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Sharpness) return false
                return java.lang.Float.compare(intensity, other.intensity) == 0
            }

            override fun hashCode(): Int {
                return intensity.hashCode()
            }

            override fun toString(): String {
                return "Sharpness(intensity=" + intensity + ")"
            }
        }

        /**
         * Splits intensity at 0.5 into two linear halves, one for colour temperature and one for
         * tint, so the midpoint is the neutral setting.
         */
        class WhiteBalance(val intensity: Float) : Effect2 {

            /**
             * Below 0.5 the value is doubled onto 4300..5000; from 0.5 up it is rescaled onto
             * 5000..5500. For example, 0.25 gives lerp(4300, 5000, 0.5) = 4650 and 0.75 gives
             * 5250. At exactly 0.5 the upper branch runs with fraction 0 and gives 5000. The slope
             * is 1400 per unit below the midpoint and 1000 above it.
             */
            fun getTemperature(): Float {
                return if (intensity >= 0.5f) lerp(5000.0f, 5500.0f, (intensity - 0.5f) * 2.0f) else lerp(4300.0f, 5000.0f, intensity * 2.0f)
            }

            /**
             * Uses the same split at 0.5: 0 gives 3, 0.25 gives 1.5, 0.5 gives 0, 0.75 gives -2
             * and 1 gives -4, so tint falls steadily as intensity rises.
             */
            fun getTint(): Float {
                return if (intensity >= 0.5f) lerp(0.0f, -4.0f, (intensity - 0.5f) * 2.0f) else lerp(3.0f, 0.0f, intensity * 2.0f)
            }

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is WhiteBalance) return false
                return java.lang.Float.compare(intensity, other.intensity) == 0
            }

            override fun hashCode(): Int {
                return intensity.hashCode()
            }

            override fun toString(): String {
                return "WhiteBalance(intensity=" + intensity + ")"
            }
        }

        /**
         * Normalized: the 0.5 base maps through mapValue to a neutral saturation factor of 1.0.
         */
        class Saturation(val intensity: Float) : Effect2 {

            override val isNormalizedRange: Boolean = true

            /**
             * Maps linearly with no clamping: 0 gives 0 (no saturation), 0.5 gives 1.0 and 1 gives
             * 2.0.
             */
            fun mapValue(input: Float): Float {
                return lerp(0.0f, 2.0f, input)
            }

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Saturation) return false
                return java.lang.Float.compare(intensity, other.intensity) == 0
            }

            override fun hashCode(): Int {
                return intensity.hashCode()
            }

            override fun toString(): String {
                return "Saturation(intensity=" + intensity + ")"
            }
        }

        class MotionBlur(val intensity: Float) : Effect2 {

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is MotionBlur) return false
                return java.lang.Float.compare(intensity, other.intensity) == 0
            }

            override fun hashCode(): Int {
                return intensity.hashCode()
            }

            override fun toString(): String {
                return "MotionBlur(intensity=" + intensity + ")"
            }
        }

        /**
         * Normalized: the piecewise map sends the 0.5 base to an offset of 0.
         */
        class Brightness(val intensity: Float) : Effect2 {

            override val isNormalizedRange: Boolean = true

            /**
             * The two halves have unequal reach. The lower half spans -0.4..0 and the upper half
             * spans 0..0.35, so 0.25 gives -0.2 and 0.75 gives 0.175. At exactly 0.5 the upper
             * branch runs with fraction 0 and returns 0.
             */
            fun mapValue(input: Float): Float {
                return if (input >= 0.5f) lerp(
                        0.0f,
                        0.35f,
                        (input - 0.5f) * 2.0f
                ) else lerp(-0.4f, 0.0f, input * 2.0f)
            }

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Brightness) return false
                return java.lang.Float.compare(intensity, other.intensity) == 0
            }

            override fun hashCode(): Int {
                return intensity.hashCode()
            }

            override fun toString(): String {
                return "Brightness(intensity=" + intensity + ")"
            }
        }

        /**
         * Blends an overlay Content using a mode and an intensity. Unlike the getter-backed
         * overrides in the other effects, isAdjustableByUser here is a stored value fixed once,
         * when the object is built.
         */
        class Blend(val content: Content, val mode: BlendModes.BlendMode2, val intensity: Float) :
                Effect2 {

            // Only static content can be adjusted by the user
            override val isAdjustableByUser: Boolean

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Blend) return false
                if (content != other.content) return false
                // mode is compared by reference with !==, while hashCode uses mode.hashCode(), so
                // equal Blends always share a hash.
                if (mode !== other.mode) return false
                return java.lang.Float.compare(intensity, other.intensity) == 0
            }

            override fun hashCode(): Int {
                var result: Int = content.hashCode()
                result = 31 * result + mode.hashCode()
                result = 31 * result + intensity.hashCode()
                return result
            }

            override fun toString(): String {
                return "Blend(content=" + content + ", mode=" + mode + ", intensity=" + intensity + ")"
            }

            /**
             * Runs after the constructor properties are set, so content is available here. Gif and
             * Pag content give false; Static content gives true.
             */
            init {
                isAdjustableByUser = content is Content.Static
            }
        }

        /**
         * Bulge reports itself as not adjustable through a private flag that starts false.
         * Equality and hash depend only on intensity.
         */
        class Bulge(val intensity: Float) : Effect2 {

            override val isAdjustableByUser: Boolean
                get() = adjustableByUser

            private var adjustableByUser = false

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Bulge) return false
                return java.lang.Float.compare(intensity, other.intensity) == 0
            }

            override fun hashCode(): Int {
                return intensity.hashCode()
            }

            override fun toString(): String {
                return "Bulge(intensity=" + intensity + ")"
            }
        }

        /**
         * Holds a displacement-map bitmap and a direction vector. All three fields take part in
         * equality, with the two floats compared through Float.compare.
         */
        class Displacement(val bitmap: Bitmap, val directionX: Float, val directionY: Float) :
                Effect2 {

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Displacement) return false
                if (bitmap != other.bitmap) return false
                if (java.lang.Float.compare(directionX, other.directionX) != 0) return false
                return java.lang.Float.compare(directionY, other.directionY) == 0
            }

            override fun hashCode(): Int {
                var result: Int = bitmap.hashCode()
                result = 31 * result + directionX.hashCode()
                result = 31 * result + directionY.hashCode()
                return result
            }

            override fun toString(): String {
                return "Displacement(bitmap=" + bitmap + ", directionX=" + directionX + ", directionY=" + directionY + ")"
            }
        }

        class Blur(val intensity: Float) : Effect2 {

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Blur) return false
                return java.lang.Float.compare(intensity, other.intensity) == 0
            }

            override fun hashCode(): Int {
                return intensity.hashCode()
            }

            override fun toString(): String {
                return "Blur(intensity=" + intensity + ")"
            }
        }

        /**
         * Uses a Content as the blur mask. Gif and Pag masks compare by their bytes; Static masks
         * compare through Bitmap.equals.
         */
        class MaskedGaussianBlur(val content: Content, val intensity: Float) : Effect2 {

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is MaskedGaussianBlur) return false
                if (content != other.content) return false
                return java.lang.Float.compare(intensity, other.intensity) == 0
            }

            override fun hashCode(): Int {
                var result: Int = content.hashCode()
                result = 31 * result + intensity.hashCode()
                return result
            }

            override fun toString(): String {
                return "MaskedGaussianBlur(content=" + content + ", intensity=" + intensity + ")"
            }
        }

        class Pixelation(val intensity: Float) : Effect2 {

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Pixelation) return false
                return java.lang.Float.compare(intensity, other.intensity) == 0
            }

            override fun hashCode(): Int {
                return intensity.hashCode()
            }

            override fun toString(): String {
                return "Pixelation(intensity=" + intensity + ")"
            }
        }

        class Vignette(val intensity: Float) : Effect2 {

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Vignette) return false
                return java.lang.Float.compare(intensity, other.intensity) == 0
            }

            override fun hashCode(): Int {
                return intensity.hashCode()
            }

            override fun toString(): String {
                return "Vignette(intensity=" + intensity + ")"
            }
        }

        class Halftone(val intensity: Float) : Effect2 {

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Halftone) return false
                return java.lang.Float.compare(intensity, other.intensity) == 0
            }

            override fun hashCode(): Int {
                return intensity.hashCode()
            }

            override fun toString(): String {
                return "Halftone(intensity=" + intensity + ")"
            }
        }

        /**
         * Normalized: mapValue sends the 0.5 base to 0 through its lower branch.
         */
        class Haze(val intensity: Float) : Effect2 {

            override val isNormalizedRange: Boolean = true

            /**
             * The split uses a strict greater-than against the Double literal 0.5, so 0.5 itself
             * takes the lower branch. That gives lerp(-0.21, 0, 1.0) = 0, and the two branches
             * meet there. For example, 0.25 gives -0.105 and 0.75 gives 0.15. The Float argument
             * is widened to Double only for the comparison.
             */
            fun mapValue(value: Float): Float {
                return if (value > 0.5) lerp(
                        0.0f,
                        0.3f,
                        (value - 0.5f) * 2.0f
                ) else lerp(-0.21f, 0.0f, value * 2.0f)
            }

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Haze) return false
                return java.lang.Float.compare(intensity, other.intensity) == 0
            }

            override fun hashCode(): Int {
                return intensity.hashCode()
            }

            override fun toString(): String {
                return "Haze(intensity=" + intensity + ")"
            }
        }

        class RotationRadialBlur(val intensity: Float) : Effect2 {

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is RotationRadialBlur) return false
                return java.lang.Float.compare(intensity, other.intensity) == 0
            }

            override fun hashCode(): Int {
                return intensity.hashCode()
            }

            override fun toString(): String {
                return "RotationRadialBlur(intensity=" + intensity + ")"
            }
        }

        class RgbSplit(val intensity: Float) : Effect2 {

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is RgbSplit) return false
                return java.lang.Float.compare(intensity, other.intensity) == 0
            }

            override fun hashCode(): Int {
                return intensity.hashCode()
            }

            override fun toString(): String {
                return "RgbSplit(intensity=" + intensity + ")"
            }
        }

        class RadialRgbSplit(val intensity: Float) : Effect2 {

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is RadialRgbSplit) return false
                return java.lang.Float.compare(intensity, other.intensity) == 0
            }

            override fun hashCode(): Int {
                return intensity.hashCode()
            }

            override fun toString(): String {
                return "RadialRgbSplit(intensity=" + intensity + ")"
            }
        }

        /**
         * Normalized, with an inverted map, so higher slider values lower the result.
         */
        class Highlight(val intensity: Float) : Effect2 {

            override val isNormalizedRange: Boolean = true

            /**
             * Feeds 1 - input into lerp, so 0 gives 1.25, 0.5 gives the neutral 1.0 and 1 gives
             * 0.75.
             */
            fun mapValue(input: Float): Float {
                return lerp(0.75f, 1.25f, 1.0f - input)
            }

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Highlight) return false
                return java.lang.Float.compare(intensity, other.intensity) == 0
            }

            override fun hashCode(): Int {
                return intensity.hashCode()
            }

            override fun toString(): String {
                return "Highlight(intensity=" + intensity + ")"
            }
        }

        class SoftHighlight(val intensity: Float) : Effect2 {

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is SoftHighlight) return false
                return java.lang.Float.compare(intensity, other.intensity) == 0
            }

            override fun hashCode(): Int {
                return intensity.hashCode()
            }

            override fun toString(): String {
                return "SoftHighlight(intensity=" + intensity + ")"
            }
        }

        class SoftLight(val intensity: Float) : Effect2 {

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is SoftLight) return false
                return java.lang.Float.compare(intensity, other.intensity) == 0
            }

            override fun hashCode(): Int {
                return intensity.hashCode()
            }

            override fun toString(): String {
                return "SoftLight(intensity=" + intensity + ")"
            }
        }

        /**
         * A blend with no intensity field. Its private flag keeps isAdjustableByUser false.
         * Equality uses content, plus mode compared by reference.
         */
        class BlendWithFixedIntensity(val content: Content, val mode: BlendModes.BlendMode2) : Effect2 {

            override val isAdjustableByUser: Boolean
                get() = adjustableByUser

            private var adjustableByUser = false

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is BlendWithFixedIntensity) return false
                if (content != other.content) return false
                return mode === other.mode
            }

            override fun hashCode(): Int {
                var result: Int = content.hashCode()
                result = 31 * result + mode.hashCode()
                return result
            }

            override fun toString(): String {
                return "BlendWithFixedIntensity(content=" + content + ", mode=" + mode + ")"
            }
        }

        /**
         * count is the only field in equality and hash. isAdjustableByUser reads a private flag
         * that starts false.
         */
        class Split(val count: Int) : Effect2 {

            override val isAdjustableByUser: Boolean
                get() = postProcessed

            private var postProcessed = false

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Split) return false
                return count == other.count
            }

            override fun hashCode(): Int {
                return count.hashCode()
            }

            override fun toString(): String {
                return "Split(count=" + count + ")"
            }

            /**
             * require throws IllegalArgumentException for any count of 1 or less, so construction
             * itself rejects 0, 1 and negative counts.
             */
            init {
                require(count > 1)
            }
        }

        // Normalized effects start from the middle of their range
        val baseIntensity: Float
            get() = if (isNormalizedRange) 0.5f else 0.0f
        /**
         * Defaults to false. Contrast, Saturation, Brightness, Haze and Highlight override it with
         * true, which moves their baseIntensity to 0.5.
         */
        val isNormalizedRange: Boolean
            get() = false
        /**
         * Defaults to true. Blend computes it from its content, while CropNormalBlend, Bulge,
         * BlendWithFixedIntensity and Split read it from a private flag.
         */
        val isAdjustableByUser: Boolean
            get() = true
    }

    // Non-negative face, mouth and cheek values are scaled into their effect ranges; negative ones pass through
    class FaceReshape(private val face: Float, private val eyes: Float, private val mouth: Float,
                      private val nose: Float, private val cheek: Float, private val head: Float,
                      private val horizontalFace: Float) {

        /**
         * Compares the raw constructor inputs rather than the derived values. The derived values
         * are pure functions of those inputs, so equal inputs also mean equal derived values.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is FaceReshape) {
                return false
            }
            if (java.lang.Float.compare(face, other.face) != 0) {
                return false
            }
            if (java.lang.Float.compare(eyes, other.eyes) != 0) {
                return false
            }
            if (java.lang.Float.compare(mouth, other.mouth) != 0) {
                return false
            }
            if (java.lang.Float.compare(nose, other.nose) != 0) {
                return false
            }
            if (java.lang.Float.compare(cheek, other.cheek) != 0) {
                return false
            }
            if (java.lang.Float.compare(head, other.head) != 0) {
                return false
            }
            if (java.lang.Float.compare(horizontalFace, other.horizontalFace) != 0) {
                return false
            }
            return true
        }

        /**
         * Folds the seven raw inputs in constructor order with the multiplier 31.
         */
        override fun hashCode(): Int {
            var result: Int = face.hashCode()
            result = result * 31 + eyes.hashCode()
            result = result * 31 + mouth.hashCode()
            result = result * 31 + nose.hashCode()
            result = result * 31 + cheek.hashCode()
            result = result * 31 + head.hashCode()
            result = result * 31 + horizontalFace.hashCode()
            return result
        }

        override fun toString(): String {
            return "FaceReshape(face=" + face + ", eyes=" + eyes + ", mouth=" + mouth + ", nose=" + nose + ", cheek=" + cheek + ", head=" + head + ", horizontalFace=" + horizontalFace + ")"
        }

        /**
         * These are set once in init from the private inputs. lerp does not clamp, so a face value
         * of 2 gives 1.2, whatever the property names suggest.
         */
        val faceClamped: Float
        val eyesClamped: Float
        val mouthClamped: Float
        val noseUnclamped: Float
        val cheekClamped: Float
        val headUnclamped: Float
        val horizontalFaceUnclamped: Float

        /**
         * Worked values: face 0.5 gives 0.3, while face -0.2 stays -0.2, so the slope changes at
         * zero. Mouth 1 gives 0.5 and cheek 0.5 gives 0.4. Eyes has no sign test, so every eyes
         * value is scaled by 0.6 and -0.5 gives -0.3. Nose, head and horizontalFace are copied
         * unchanged.
         */
        init {
            faceClamped = if (face >= 0.0f) lerp(0.0f, 0.6f, face) else face
            eyesClamped = lerp(0.0f, 0.6f, eyes)
            mouthClamped = if (mouth >= 0.0f) lerp(0.0f, 0.5f, mouth) else mouth
            noseUnclamped = nose
            cheekClamped = if (cheek >= 0.0f) lerp(0.0f, 0.8f, cheek) else cheek
            headUnclamped = head
            horizontalFaceUnclamped = horizontalFace
        }
    }

    /**
     * Makeup as an ordered list of bitmap layers plus a default intensity. Layer order affects
     * equality because List.equals compares by position.
     */
    class FaceMakeup(val layers: List<Layer>, val defaultIntensity: Float) {

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is FaceMakeup) {
                return false
            }
            if (layers != other.layers) {
                return false
            }
            return java.lang.Float.compare(defaultIntensity, other.defaultIntensity) == 0
        }

        override fun hashCode(): Int {
            return layers.hashCode() * 31 + defaultIntensity.hashCode()
        }

        override fun toString(): String {
            return "FaceMakeup(layers=" + layers + ", defaultIntensity=" + defaultIntensity + ")"
        }

        /**
         * One makeup layer: an index, a bitmap, a RectF position, a blend mode and an integer
         * type. blendMode is compared by reference, the bitmap through Bitmap.equals and position
         * by its coordinates.
         */
        class Layer(val layerIndex: Int, val bitmap: Bitmap, val position: RectF, val blendMode: BlendModes.BlendMode2, val type: Int) {

            override fun equals(other: Any?): Boolean {
                if (this === other) {
                    return true
                }
                if (other !is Layer) {
                    return false
                }
                if (layerIndex != other.layerIndex) {
                    return false
                }
                if (bitmap != other.bitmap) {
                    return false
                }
                if (position != other.position) {
                    return false
                }
                if (blendMode !== other.blendMode) {
                    return false
                }
                return type == other.type
            }

            override fun hashCode(): Int {
                // Nested 31-based fold over the five fields, with layerIndex first and type last.
                return (((layerIndex.hashCode() * 31 + bitmap.hashCode()) * 31 + position.hashCode()) * 31 + blendMode.hashCode()) * 31 + type.hashCode()
            }

            override fun toString(): String {
                return "Layer(layerIndex=" + layerIndex + ", bitmap=" + bitmap + ", position=" + position + ", blendMode=" + blendMode + ", type=" + type + ")"
            }
        }
    }
}
