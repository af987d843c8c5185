// Stand-in for ML Kit's Segmenter (com.google.mlkit:segmentation-selfie), not served by any
// registry. process answers at once with an empty mask: one float per pixel, all 0 (no person).
// With enableRawSizeMask the mask keeps a model-sized 256 x 256 grid, else the bitmap's size.
package com.google.mlkit.vision.segmentation;

import android.graphics.Bitmap;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.segmentation.selfie.SelfieSegmenterOptions;

import java.io.Closeable;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Segmenter implements Closeable {

    private final SelfieSegmenterOptions options;

    Segmenter(SelfieSegmenterOptions options) {
        this.options = options;
    }

    public Task<SegmentationMask> process(Bitmap bitmap, int rotationDegrees) {
        boolean swap = rotationDegrees == 90 || rotationDegrees == 270;
        int width = options.rawSizeMask ? 256 : (swap ? bitmap.getHeight() : bitmap.getWidth());
        int height = options.rawSizeMask ? 256 : (swap ? bitmap.getWidth() : bitmap.getHeight());
        ByteBuffer buffer = ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.nativeOrder());
        return Tasks.forResult(new SegmentationMask(buffer, width, height));
    }

    @Override
    public void close() {
    }
}
