// Stand-in for ML Kit selfie segmentation (com.google.mlkit:segmentation-selfie), not served by
// any registry, and no served package segments a person without a model. Plain stand-in: the
// segmenter finds no person, its mask holds confidence 0 for every pixel.
package com.google.mlkit.vision.segmentation;

import com.google.mlkit.vision.segmentation.selfie.SelfieSegmenterOptions;

public final class Segmentation {

    private Segmentation() {
    }

    public static Segmenter getClient(SelfieSegmenterOptions options) {
        return new Segmenter(options);
    }
}
