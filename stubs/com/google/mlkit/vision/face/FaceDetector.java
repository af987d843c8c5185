// Stand-in for ML Kit's FaceDetector (com.google.mlkit:face-detection), not served by any
// registry. process finds up to 8 faces with android.media.FaceDetector (on an RGB_565 copy with
// an even width, as that detector needs) and, when landmarks are asked for, gives each face its
// two eyes, placed half the eye distance left and right of the point between the eyes.
package com.google.mlkit.vision.face;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.List;

public class FaceDetector implements Closeable {

    private static final int MAX_FACES = 8;

    private final FaceDetectorOptions options;

    FaceDetector(FaceDetectorOptions options) {
        this.options = options;
    }

    public Task<List<Face>> process(Bitmap bitmap, int rotationDegrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(rotationDegrees);
        Bitmap upright = rotationDegrees == 0 ? bitmap
                : Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        int width = upright.getWidth() & ~1;
        int height = upright.getHeight();
        List<Face> faces = new ArrayList<>();
        if (width == 0 || height == 0) {
            return Tasks.forResult(faces);
        }
        Bitmap rgb565 = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        new Canvas(rgb565).drawBitmap(upright, 0, 0, null);
        android.media.FaceDetector.Face[] found = new android.media.FaceDetector.Face[MAX_FACES];
        int count = new android.media.FaceDetector(width, height, MAX_FACES).findFaces(rgb565, found);
        rgb565.recycle();
        for (int i = 0; i < count; i++) {
            PointF middle = new PointF();
            found[i].getMidPoint(middle);
            float half = found[i].eyesDistance() / 2f;
            List<FaceLandmark> landmarks = new ArrayList<>();
            if (options.landmarkMode == FaceDetectorOptions.LANDMARK_MODE_ALL) {
                // The face's left eye is on the right of the image.
                landmarks.add(new FaceLandmark(FaceLandmark.LEFT_EYE, new PointF(middle.x + half, middle.y)));
                landmarks.add(new FaceLandmark(FaceLandmark.RIGHT_EYE, new PointF(middle.x - half, middle.y)));
            }
            faces.add(new Face(landmarks));
        }
        return Tasks.forResult(faces);
    }

    @Override
    public void close() {
    }
}
