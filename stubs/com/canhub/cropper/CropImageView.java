// Stand-in for CanHub Android-Image-Cropper's CropImageView (com.canhub.cropper), not served by any registry.
package com.canhub.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A plain image view that loads an image from a uri and holds a crop rectangle on it, in the
 * pixels of the loaded bitmap. The rectangle covers the whole image, or the largest centred part
 * of the fixed aspect ratio; whoever listens is told each time it is set.
 */
public class CropImageView extends ImageView {

    /** Told the crop rectangle each time it changes. */
    public interface OnSetCropOverlayMovedListener {
        void onCropOverlayMoved(Rect rect);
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

    private void resetCropRect() {
        if (bitmap == null) {
            return;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (aspectRatioX > 0 && aspectRatioY > 0) {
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
