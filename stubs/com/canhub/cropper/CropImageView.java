// Stand-in for CanHub Android-Image-Cropper's CropImageView (com.canhub.cropper), not served by any registry.
package com.canhub.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A plain image view that loads an image from a uri and holds a crop rectangle on it, in the
 * pixels of the loaded bitmap. The rectangle covers the whole image, or the largest centred part
 * of the fixed aspect ratio; whoever listens is told each time it is set. The photo editor's build
 * of the library also turns, flips and skews the image (skew in degrees, a shear about the centre);
 * the crop rectangle is then in the pixels of the image so transformed, and the crop is written
 * from it.
 */
public class CropImageView extends ImageView {

    /** Told the crop rectangle each time it changes. */
    public interface OnSetCropOverlayMovedListener {
        void onCropOverlayMoved(Rect rect);
    }

    /** Told when the image has loaded, with the error when it could not be read. */
    public interface OnSetImageUriCompleteListener {
        void onSetImageUriComplete(CropImageView view, Uri uri, Exception error);
    }

    /** Told when the crop window changes. */
    public interface OnSetCropWindowChangeListener {
        void onCropWindowChanged();
    }

    /** Told when an asynchronous crop has been written, or has failed. */
    public interface OnCropImageCompleteListener {
        void onCropImageComplete(CropImageView view, CropResult result);
    }

    /** The outcome of a crop: the written file's uri, or the error. */
    public static class CropResult {
        private final Uri uriContent;
        private final Exception error;

        CropResult(Uri uriContent, Exception error) {
            this.uriContent = uriContent;
            this.error = error;
        }

        public Uri getUriContent() {
            return uriContent;
        }

        public Exception getError() {
            return error;
        }
    }

    private static final ExecutorService LOADER = Executors.newSingleThreadExecutor();
    /** The longest side of the loaded bitmap; larger images are sampled down. */
    private static final int MAX_SIDE = 2048;

    public final CropOverlayView cropOverlayView;
    private Bitmap bitmap;
    private final Rect cropRect = new Rect();
    private int aspectRatioX;
    private int aspectRatioY;
    private boolean autoZoomEnabled;
    private boolean fixedAspectRatio;
    private int rotatedDegrees;
    private boolean flippedHorizontally;
    private boolean flippedVertically;
    private float skewX;
    private float skewY;
    private OnSetImageUriCompleteListener imageUriCompleteListener;
    private OnSetCropWindowChangeListener cropWindowChangeListener;
    private OnCropImageCompleteListener cropImageCompleteListener;
    private OnSetCropOverlayMovedListener cropOverlayMovedListener;
    private Uri loadingUri;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cropOverlayView = new CropOverlayView(context);
        setScaleType(ScaleType.FIT_CENTER);
    }

    /** The bitmap shown, or null until the image has loaded. */
    public Bitmap getBitmap() {
        return bitmap;
    }

    public Rect getCropRect() {
        return new Rect(cropRect);
    }

    public void setAutoZoomEnabled(boolean autoZoomEnabled) {
        this.autoZoomEnabled = autoZoomEnabled;
    }

    /** Fixes the crop window to the ratio x:y. */
    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
        fixedAspectRatio = true;
        resetCropRect();
    }

    /** Frees the crop window of any ratio. */
    public void clearAspectRatio() {
        aspectRatioX = 1;
        aspectRatioY = 1;
        fixedAspectRatio = false;
        resetCropRect();
    }

    public void setFixedAspectRatio(boolean fixedAspectRatio) {
        this.fixedAspectRatio = fixedAspectRatio;
        resetCropRect();
    }

    public int getRotatedDegrees() {
        return rotatedDegrees;
    }

    public void setRotatedDegrees(int degrees) {
        rotatedDegrees = ((degrees % 360) + 360) % 360;
        transformChanged();
    }

    /** Turns the image by degrees (a multiple of 90), clockwise for positive. */
    public void rotateImage(int degrees) {
        setRotatedDegrees(rotatedDegrees + degrees);
    }

    public boolean isFlippedHorizontally() {
        return flippedHorizontally;
    }

    public boolean isFlippedVertically() {
        return flippedVertically;
    }

    public void flipImageHorizontally() {
        flippedHorizontally = !flippedHorizontally;
        transformChanged();
    }

    public void flipImageVertically() {
        flippedVertically = !flippedVertically;
        transformChanged();
    }

    public float getSkewX() {
        return skewX;
    }

    public void setSkewX(float skewX) {
        this.skewX = skewX;
        transformChanged();
    }

    public float getSkewY() {
        return skewY;
    }

    public void setSkewY(float skewY) {
        this.skewY = skewY;
        transformChanged();
    }

    public void setOnSetImageUriCompleteListener(OnSetImageUriCompleteListener listener) {
        imageUriCompleteListener = listener;
    }

    public void setOnCropWindowChangedListener(OnSetCropWindowChangeListener listener) {
        cropWindowChangeListener = listener;
    }

    public void setOnCropImageCompleteListener(OnCropImageCompleteListener listener) {
        cropImageCompleteListener = listener;
    }

    /**
     * Writes the crop of the transformed image to outputUri off the main thread, then tells the
     * crop-complete listener.
     */
    public void croppedImageAsync(Uri outputUri, Bitmap.CompressFormat format, int quality) {
        Context context = getContext();
        Handler main = new Handler(Looper.getMainLooper());
        Bitmap source = bitmap;
        Rect rect = getCropRect();
        int degrees = rotatedDegrees;
        boolean flipH = flippedHorizontally;
        boolean flipV = flippedVertically;
        float kx = skewX;
        float ky = skewY;
        LOADER.execute(() -> {
            CropResult result;
            try {
                if (source == null) {
                    throw new IllegalStateException("No image loaded");
                }
                Bitmap transformed = transform(source, degrees, flipH, flipV, kx, ky);
                Bitmap cropped = Bitmap.createBitmap(transformed, rect.left, rect.top, rect.width(), rect.height());
                try (OutputStream out = context.getContentResolver().openOutputStream(outputUri)) {
                    cropped.compress(format, quality, out);
                }
                result = new CropResult(outputUri, null);
            } catch (Exception e) {
                result = new CropResult(null, e);
            }
            CropResult done = result;
            main.post(() -> {
                if (cropImageCompleteListener != null) {
                    cropImageCompleteListener.onCropImageComplete(this, done);
                }
            });
        });
    }

    /** The image turned, flipped and skewed as set; the same bitmap when nothing is set. */
    private static Bitmap transform(Bitmap source, int degrees, boolean flipH, boolean flipV, float kx, float ky) {
        if (degrees == 0 && !flipH && !flipV && kx == 0f && ky == 0f) {
            return source;
        }
        boolean quarter = degrees % 180 != 0;
        int width = quarter ? source.getHeight() : source.getWidth();
        int height = quarter ? source.getWidth() : source.getHeight();
        Matrix matrix = new Matrix();
        matrix.postTranslate(-source.getWidth() / 2f, -source.getHeight() / 2f);
        matrix.postScale(flipH ? -1f : 1f, flipV ? -1f : 1f);
        matrix.postRotate(degrees);
        matrix.postSkew((float) Math.tan(Math.toRadians(kx)), (float) Math.tan(Math.toRadians(ky)));
        matrix.postTranslate(width / 2f, height / 2f);
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new android.graphics.Canvas(out).drawBitmap(source, matrix, new android.graphics.Paint(android.graphics.Paint.FILTER_BITMAP_FLAG));
        return out;
    }

    private void transformChanged() {
        if (bitmap == null) {
            return;
        }
        setImageBitmap(transform(bitmap, rotatedDegrees, flippedHorizontally, flippedVertically, skewX, skewY));
        resetCropRect();
    }

    public void setOnSetCropOverlayMovedListener(OnSetCropOverlayMovedListener listener) {
        cropOverlayMovedListener = listener;
    }

    /** Decodes the image off the main thread, then shows it. */
    public void setImageUriAsync(Uri uri) {
        loadingUri = uri;
        Context context = getContext();
        Handler main = new Handler(Looper.getMainLooper());
        LOADER.execute(() -> {
            Bitmap decoded = decode(context, uri);
            main.post(() -> {
                if (uri.equals(loadingUri) && decoded != null) {
                    bitmap = decoded;
                    setImageBitmap(decoded);
                    resetCropRect();
                }
                if (uri.equals(loadingUri) && imageUriCompleteListener != null) {
                    imageUriCompleteListener.onSetImageUriComplete(this, uri,
                            decoded == null ? new IllegalStateException("Cannot read " + uri) : null);
                }
            });
        });
    }

    private static Bitmap decode(Context context, Uri uri) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (Exception e) {
            return null;
        }
    }

    /** Puts the crop window back over the whole (transformed) image, or its largest part of the fixed ratio. */
    public void resetCropRect() {
        if (bitmap == null) {
            return;
        }
        boolean quarter = rotatedDegrees % 180 != 0;
        int width = quarter ? bitmap.getHeight() : bitmap.getWidth();
        int height = quarter ? bitmap.getWidth() : bitmap.getHeight();
        if (fixedAspectRatio && aspectRatioX > 0 && aspectRatioY > 0) {
            // The largest rectangle of the ratio that fits, centred.
            int cropWidth = width;
            int cropHeight = (int) ((long) width * aspectRatioY / aspectRatioX);
            if (cropHeight > height) {
                cropHeight = height;
                cropWidth = (int) ((long) height * aspectRatioX / aspectRatioY);
            }
            int left = (width - cropWidth) / 2;
            int top = (height - cropHeight) / 2;
            cropRect.set(left, top, left + cropWidth, top + cropHeight);
        } else {
            cropRect.set(0, 0, width, height);
        }
        if (cropOverlayMovedListener != null) {
            cropOverlayMovedListener.onCropOverlayMoved(getCropRect());
        }
    }
}
