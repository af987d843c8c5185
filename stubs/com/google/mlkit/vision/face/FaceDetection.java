// Stand-in for ML Kit face detection (com.google.mlkit:face-detection), not served by any
// registry. The detector is built on the platform's android.media.FaceDetector, which finds faces
// and their eyes; the other landmarks are not found.
package com.google.mlkit.vision.face;

public final class FaceDetection {

    private FaceDetection() {
    }

    public static FaceDetector getClient(FaceDetectorOptions options) {
        return new FaceDetector(options);
    }
}
