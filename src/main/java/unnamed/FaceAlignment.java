/*
 * Places an overlay on a detected face by matching landmark positions to a fixed template.
 * computeFaceTransform maps landmarks from normalized image coordinates into crop pixels through
 * landmarkX and landmarkY and takes a scale from the gap between landmarks 68 and 76. It then
 * picks an anchor and a template point by the position's type and writes scale, center and angle
 * into outMatrix. landmarkX and landmarkY apply the caller's per-axis transforms, then undo a
 * center-crop fit of the image into the crop.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public abstract class FaceAlignment {

    /**
     * Template span that the 68–76 landmark gap is measured against; both points lie at y = 603
     * and are 231 units apart in x, and their x midpoint, 540.5, is the default referenceX below.
     */
    public static final float referenceSize = MathUtils.segmentLength(656.0F, 603.0F, 425.0F, 603.0F);

    public static final void computeFaceTransform(
            float targetWidth,
            float cropWidth,
            float cropHeight,
            FaceFilterRenderer.Position position,
            float[] landmarks,
            float imageWidth,
            float imageHeight,
            Function2 widthTransform,
            Function2 heightTransform,
            float[] outMatrix
    ) {
        float cropAspect = cropWidth / cropHeight;
        float imageAspect = imageWidth / imageHeight;
        // The crop-space gap between landmarks 76 and 68 divided by referenceSize, so a face whose
        // gap is twice the template's gives 2. landmarks must hold at least 178 values, since the
        // highest index used, 88, reads entries 176 and 177.
        float sizeRatio = MathUtils.segmentLength(
                landmarkX(widthTransform, landmarks, imageWidth, cropAspect, imageAspect, cropWidth, cropHeight, 76),
                landmarkY(heightTransform, landmarks, imageHeight, cropAspect, imageAspect, cropWidth, cropHeight, 76),
                landmarkX(widthTransform, landmarks, imageWidth, cropAspect, imageAspect, cropWidth, cropHeight, 68),
                landmarkY(heightTransform, landmarks, imageHeight, cropAspect, imageAspect, cropWidth, cropHeight, 68)
        ) / referenceSize;
        // The rect is read as fractions of a 1080-wide template, so its width becomes template
        // units, then crop pixels, then a fraction of targetWidth; for example, width 0.5,
        // sizeRatio 2 and targetWidth 1080 give 1.
        float scaledWidth = position.getRect().width() * 1080.0F * sizeRatio / targetWidth;
        int type = position.getType();
        // Template anchor point for each face type
        float referenceX = 540.5F;
        float referenceY;
        float anchorY;
        float anchorX;
        // Each type pairs an anchor, one landmark or the midpoint of two, with the template point
        // it must land on; a type outside 1 to 6 throws IllegalStateException.
        switch (type) {
            case 1:
                anchorX = (landmarkX(widthTransform, landmarks, imageWidth, cropAspect, imageAspect, cropWidth, cropHeight, 1)
                        + landmarkX(widthTransform, landmarks, imageWidth, cropAspect, imageAspect, cropWidth, cropHeight, 31)) / 2.0F;
                anchorY = (landmarkY(heightTransform, landmarks, imageHeight, cropAspect, imageAspect, cropWidth, cropHeight, 1)
                        + landmarkY(heightTransform, landmarks, imageHeight, cropAspect, imageAspect, cropWidth, cropHeight, 31)) / 2.0F;
                referenceX = 539.0F;
                referenceY = 648.5F;
                break;
            case 2:
                anchorX = landmarkX(widthTransform, landmarks, imageWidth, cropAspect, imageAspect, cropWidth, cropHeight, 54);
                anchorY = landmarkY(heightTransform, landmarks, imageHeight, cropAspect, imageAspect, cropWidth, cropHeight, 54);
                referenceX = 544.0F;
                referenceY = 783.0F;
                break;
            case 3:
                anchorX = (landmarkX(widthTransform, landmarks, imageWidth, cropAspect, imageAspect, cropWidth, cropHeight, 68)
                        + landmarkX(widthTransform, landmarks, imageWidth, cropAspect, imageAspect, cropWidth, cropHeight, 76)) / 2.0F;
                anchorY = (landmarkY(heightTransform, landmarks, imageHeight, cropAspect, imageAspect, cropWidth, cropHeight, 68)
                        + landmarkY(heightTransform, landmarks, imageHeight, cropAspect, imageAspect, cropWidth, cropHeight, 76)) / 2.0F;
                // With referenceX left at 540.5, the template point (540.5, 603) is the midpoint
                // of the reference segment, matching this anchor, which is the midpoint of
                // landmarks 68 and 76.
                referenceY = 603.0F;
                break;
            case 4:
                anchorX = (landmarkX(widthTransform, landmarks, imageWidth, cropAspect, imageAspect, cropWidth, cropHeight, 82)
                        + landmarkX(widthTransform, landmarks, imageWidth, cropAspect, imageAspect, cropWidth, cropHeight, 88)) / 2.0F;
                anchorY = (landmarkY(heightTransform, landmarks, imageHeight, cropAspect, imageAspect, cropWidth, cropHeight, 82)
                        + landmarkY(heightTransform, landmarks, imageHeight, cropAspect, imageAspect, cropWidth, cropHeight, 88)) / 2.0F;
                referenceX = 541.5F;
                referenceY = 882.0F;
                break;
            case 5:
                anchorX = (landmarkX(widthTransform, landmarks, imageWidth, cropAspect, imageAspect, cropWidth, cropHeight, 57)
                        + landmarkX(widthTransform, landmarks, imageWidth, cropAspect, imageAspect, cropWidth, cropHeight, 63)) / 2.0F;
                anchorY = (landmarkY(heightTransform, landmarks, imageHeight, cropAspect, imageAspect, cropWidth, cropHeight, 57)
                        + landmarkY(heightTransform, landmarks, imageHeight, cropAspect, imageAspect, cropWidth, cropHeight, 63)) / 2.0F;
                referenceY = 782.0F;
                break;
            case 6:
                anchorX = (landmarkX(widthTransform, landmarks, imageWidth, cropAspect, imageAspect, cropWidth, cropHeight, 35)
                        + landmarkX(widthTransform, landmarks, imageWidth, cropAspect, imageAspect, cropWidth, cropHeight, 44)) / 2.0F;
                anchorY = (landmarkY(heightTransform, landmarks, imageHeight, cropAspect, imageAspect, cropWidth, cropHeight, 35)
                        + landmarkY(heightTransform, landmarks, imageHeight, cropAspect, imageAspect, cropWidth, cropHeight, 44)) / 2.0F;
                referenceX = 541.0F;
                referenceY = 528.5F;
                break;
            default:
                throw new IllegalStateException("Unsupported face type");
        }
        // Offset from the template anchor to the rect's center, with y measured on a 1494-high
        // template, scaled into crop pixels; subtracting it from the face anchor gives the overlay
        // center. For type 3, centerX 0.6 gives 648, so with sizeRatio 2 translateX is (540.5 -
        // 648) * 2 = -215, and anchorX 500 in a 1000-wide crop yields 0.715.
        float translateX = (referenceX - position.getRect().centerX() * 1080.0F) * sizeRatio;
        float translateY = (referenceY - position.getRect().centerY() * 1494.0F) * sizeRatio;
        // outMatrix needs at least six slots, filled as scale, center x and y as fractions of the
        // crop, two zeros, then the rotation.
        outMatrix[0] = scaledWidth;
        outMatrix[1] = (anchorX - translateX) / cropWidth;
        outMatrix[2] = (anchorY - translateY) / cropHeight;
        outMatrix[3] = 0.0F;
        outMatrix[4] = 0.0F;
        float angle;
        // Rotation follows the line through a landmark pair; type 2 shares the 68–76 pair with
        // type 3 even though its anchor is landmark 54.
        switch (position.getType()) {
            case 1:
                angle = MathUtils.angle(
                        landmarkX(widthTransform, landmarks, imageWidth, cropAspect, imageAspect, cropWidth, cropHeight, 1),
                        landmarkY(heightTransform, landmarks, imageHeight, cropAspect, imageAspect, cropWidth, cropHeight, 1),
                        landmarkX(widthTransform, landmarks, imageWidth, cropAspect, imageAspect, cropWidth, cropHeight, 31),
                        landmarkY(heightTransform, landmarks, imageHeight, cropAspect, imageAspect, cropWidth, cropHeight, 31));
                break;
            case 2:
            case 3:
                angle = MathUtils.angle(
                        landmarkX(widthTransform, landmarks, imageWidth, cropAspect, imageAspect, cropWidth, cropHeight, 68),
                        landmarkY(heightTransform, landmarks, imageHeight, cropAspect, imageAspect, cropWidth, cropHeight, 68),
                        landmarkX(widthTransform, landmarks, imageWidth, cropAspect, imageAspect, cropWidth, cropHeight, 76),
                        landmarkY(heightTransform, landmarks, imageHeight, cropAspect, imageAspect, cropWidth, cropHeight, 76));
                break;
            case 4:
                angle = MathUtils.angle(
                        landmarkX(widthTransform, landmarks, imageWidth, cropAspect, imageAspect, cropWidth, cropHeight, 82),
                        landmarkY(heightTransform, landmarks, imageHeight, cropAspect, imageAspect, cropWidth, cropHeight, 82),
                        landmarkX(widthTransform, landmarks, imageWidth, cropAspect, imageAspect, cropWidth, cropHeight, 88),
                        landmarkY(heightTransform, landmarks, imageHeight, cropAspect, imageAspect, cropWidth, cropHeight, 88));
                break;
            case 5:
                angle = MathUtils.angle(
                        landmarkX(widthTransform, landmarks, imageWidth, cropAspect, imageAspect, cropWidth, cropHeight, 57),
                        landmarkY(heightTransform, landmarks, imageHeight, cropAspect, imageAspect, cropWidth, cropHeight, 57),
                        landmarkX(widthTransform, landmarks, imageWidth, cropAspect, imageAspect, cropWidth, cropHeight, 63),
                        landmarkY(heightTransform, landmarks, imageHeight, cropAspect, imageAspect, cropWidth, cropHeight, 63));
                break;
            case 6:
                angle = MathUtils.angle(
                        landmarkX(widthTransform, landmarks, imageWidth, cropAspect, imageAspect, cropWidth, cropHeight, 35),
                        landmarkY(heightTransform, landmarks, imageHeight, cropAspect, imageAspect, cropWidth, cropHeight, 35),
                        landmarkX(widthTransform, landmarks, imageWidth, cropAspect, imageAspect, cropWidth, cropHeight, 44),
                        landmarkY(heightTransform, landmarks, imageHeight, cropAspect, imageAspect, cropWidth, cropHeight, 44));
                break;
            default:
                throw new IllegalStateException("Unsupported face type");
        }
        outMatrix[5] = angle;
    }

    /**
     * Landmarks are packed as normalized x, y pairs, so index i reads x at 2i. The value is scaled
     * to image pixels and passed with the index to widthTransform, which must return a Number. A
     * crop with a larger aspect than the image means the image fills the crop's width, so x maps
     * straight across.
     */
    public static final float landmarkX(
            Function2 widthTransform,
            float[] landmarks,
            float imageWidth,
            float cropAspect,
            float imageAspect,
            float cropWidth,
            float cropHeight,
            int index
    ) {
        float rawX = ((Number) widthTransform.invoke(landmarks[index * 2] * imageWidth, index)).floatValue();
        if (cropAspect > imageAspect) {
            return rawX / imageWidth * cropWidth;
        }
        // Otherwise the image fills the crop's height, its width becomes scaled, and half the
        // overflow is cut from each side. For example, a 1000 by 1000 image in a 500 by 1000 crop
        // gives scaled 1000, so rawX 500 maps to 500 - 250 = 250, the crop's center.
        float scaled = imageAspect * cropHeight;
        return rawX / imageWidth * scaled - (scaled / 2.0F - cropWidth / 2.0F);
    }

    public static final float landmarkY(
            Function2 heightTransform,
            float[] landmarks,
            float imageHeight,
            float cropAspect,
            float imageAspect,
            float cropWidth,
            float cropHeight,
            int index
    ) {
        // Mirror of landmarkX: y sits at 2i + 1, and when the crop is relatively wider the height
        // overflows, scaled to cropWidth / imageAspect and centered.
        float rawY = ((Number) heightTransform.invoke(landmarks[index * 2 + 1] * imageHeight, index)).floatValue();
        if (cropAspect > imageAspect) {
            float scaled = cropWidth / imageAspect;
            return rawY / imageHeight * scaled - (scaled / 2.0F - cropHeight / 2.0F);
        }
        return rawY / imageHeight * cropHeight;
    }
}
