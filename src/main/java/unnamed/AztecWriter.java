/*
 * Turns a string into an Aztec barcode bit matrix. encode reads the charset, error-correction
 * percent and layer count from the hints, with defaults of ISO-8859-1, 33 and 0. encodeAztec
 * returns null with a warning for any format other than AZTEC, and otherwise encodes the string's
 * bytes in that charset. renderBitMatrix then scales the symbol by a whole-number factor and
 * centers it in the requested area.
 */
package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public final class AztecWriter implements BarcodeWriter {

    public static BitMatrix encodeAztec(String contents, BarcodeFormat format, int width, int height, Charset charset, int eccPercent, int layers) {
        if (format != BarcodeFormat.AZTEC) {
            Logger3.warn("Can only encode AZTEC, but got " + format);
            return null;
        }

        return renderBitMatrix(AztecEncoder.encode(contents.getBytes(charset), eccPercent, layers), width, height);
    }

    /**
     * Scales the encoded matrix up to at least the requested size, centered in the output.
     */
    public static BitMatrix renderBitMatrix(AztecCode aztec, int width, int height) {
        BitMatrix input = aztec.getMatrix();
        if (input == null) {
            StaticUtils.throwUnsupported();
            return null;
        }

        int inputWidth = input.getWidth();
        int inputHeight = input.getHeight();
        // A requested size smaller than the symbol is raised to the symbol's size, so multiple is
        // at least 1 and the scaled symbol always fits inside the output.
        int outputWidth = Math.max(width, inputWidth);
        int outputHeight = Math.max(height, inputHeight);

        // The smaller of the two whole-number ratios keeps the symbol square and inside both
        // bounds: a 23x23 symbol in a 100x80 area gives min(4, 3) = 3.
        int multiple = Math.min(outputWidth / inputWidth, outputHeight / inputHeight);

        // Leftover space is split evenly, and integer division puts any odd pixel on the right or
        // bottom. In the example, (100 - 69) / 2 = 15 on the left and (80 - 69) / 2 = 5 on top.
        int leftPadding = (outputWidth - (inputWidth * multiple)) / 2;
        int topPadding = (outputHeight - (inputHeight * multiple)) / 2;

        BitMatrix output = new BitMatrix(outputWidth, outputHeight);

        int outputY = topPadding;
        for (int inputY = 0; inputY < inputHeight; inputY++, outputY += multiple) {

            int outputX = leftPadding;
            for (int inputX = 0; inputX < inputWidth; inputX++, outputX += multiple) {

                // A new BitMatrix starts clear, so only set modules need drawing, each as a
                // multiple-by-multiple square.
                if (!input.get(inputX, inputY)) {
                    continue;
                }

                output.setRegion(outputX, outputY, multiple, multiple);
            }
        }
        return output;
    }

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map hints) {
        Charset charset = StandardCharsets.ISO_8859_1;
        int eccPercent = 33;
        int layers = 0;
        if (hints != null) {
            if (hints.containsKey(EncodeHintType.CHARACTER_SET)) {
                // The hint is read through toString, so any value whose string form is a charset
                // name works; an unknown name makes Charset.forName throw.
                charset = Charset.forName(hints.get(EncodeHintType.CHARACTER_SET).toString());
            }
            if (hints.containsKey(EncodeHintType.ERROR_CORRECTION)) {
                // Both numeric hints go through Integer.parseInt, so a non-numeric value throws
                // NumberFormatException.
                eccPercent = Integer.parseInt(hints.get(EncodeHintType.ERROR_CORRECTION).toString());
            }
            if (hints.containsKey(EncodeHintType.AZTEC_LAYERS)) {
                layers = Integer.parseInt(hints.get(EncodeHintType.AZTEC_LAYERS).toString());
            }
        }
        return encodeAztec(contents, format, width, height, charset, eccPercent, layers);
    }
}
