// Stand-in for the native PatchMatch inpainting library the app calls as pmi.Pmi, not served by
// any registry. Pmi.a.a(image, mask, patchRadius, iterations) returns a copy of the image whose
// masked pixels (opaque and light in the mask) are filled in from their surroundings. Here
// the fill is a plain Java one, not PatchMatch: masked pixels take the mean of their known
// neighbours, ring by ring inwards, and the filled area is then smoothed over the given number of
// iterations (at most patchRadius * 100).
package pmi;

import android.graphics.Bitmap;
import android.graphics.Color;

public final class Pmi {

    public static final Pmi a = new Pmi();

    private Pmi() {
    }

    public Bitmap a(Bitmap image, Bitmap mask, int patchRadius, int iterations) {
        int width = image.getWidth();
        int height = image.getHeight();
        Bitmap scaledMask = mask.getWidth() == width && mask.getHeight() == height ? mask
                : Bitmap.createScaledBitmap(mask, width, height, true);
        int[] pixels = new int[width * height];
        int[] maskPixels = new int[width * height];
        image.getPixels(pixels, 0, width, 0, 0, width, height);
        scaledMask.getPixels(maskPixels, 0, width, 0, 0, width, height);
        boolean[] hole = new boolean[width * height];
        boolean[] known = new boolean[width * height];
        int remaining = 0;
        for (int i = 0; i < hole.length; i++) {
            int m = maskPixels[i];
            boolean masked = Color.alpha(m) > 127 && (Color.red(m) + Color.green(m) + Color.blue(m)) / 3 > 127;
            hole[i] = masked;
            known[i] = !masked;
            if (masked) {
                remaining++;
            }
        }
        // Fill the hole ring by ring from its border.
        while (remaining > 0) {
            boolean[] next = known.clone();
            int filled = 0;
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    int i = y * width + x;
                    if (known[i]) {
                        continue;
                    }
                    int mean = meanOfNeighbours(pixels, known, width, height, x, y);
                    if (mean != 0) {
                        pixels[i] = mean;
                        next[i] = true;
                        filled++;
                    }
                }
            }
            if (filled == 0) {
                break;
            }
            known = next;
            remaining -= filled;
        }
        // Smooth the filled pixels with their neighbours.
        int passes = Math.min(iterations, patchRadius * 100);
        boolean[] all = new boolean[hole.length];
        java.util.Arrays.fill(all, true);
        for (int pass = 0; pass < passes; pass++) {
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    int i = y * width + x;
                    if (hole[i]) {
                        int mean = meanOfNeighbours(pixels, all, width, height, x, y);
                        if (mean != 0) {
                            pixels[i] = mean;
                        }
                    }
                }
            }
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /** Mean colour of the known 8-neighbours, or 0 when none is known. */
    private static int meanOfNeighbours(int[] pixels, boolean[] known, int width, int height, int x, int y) {
        int count = 0, r = 0, g = 0, b = 0;
        for (int dy = -1; dy <= 1; dy++) {
            for (int dx = -1; dx <= 1; dx++) {
                int nx = x + dx, ny = y + dy;
                if ((dx != 0 || dy != 0) && nx >= 0 && ny >= 0 && nx < width && ny < height && known[ny * width + nx]) {
                    int p = pixels[ny * width + nx];
                    r += Color.red(p);
                    g += Color.green(p);
                    b += Color.blue(p);
                    count++;
                }
            }
        }
        return count == 0 ? 0 : Color.argb(255, r / count, g / count, b / count);
    }
}
