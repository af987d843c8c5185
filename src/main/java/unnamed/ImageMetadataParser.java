/*
 * Base class for format-specific image metadata parsers. Subclasses declare their file extensions
 * and ImageFormat types and implement parseReader; this class supplies the matching checks and the
 * byte-array entry points. parseBytes and parseBytesWithOptions wrap the array in a ByteInput and
 * forward it to parseReader, with parseBytes passing null params. createAllParsers returns a
 * fixed-size list holding one instance of each listed parser.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.logging.Logger;

public abstract class ImageMetadataParser extends ImageMetadataWriter {
    public static final Logger LOG = Logger.getLogger(ImageMetadataParser.class.getName());

    public ImageMetadataParser() {
    }

    public ImageMetadataParser(ByteOrder order) {
        super(order);
    }

    public abstract String[] getSupportedExtensions();

    public abstract ImageFormat[] getSupportedTypes();

    public boolean supportsType(ImageFormat format) {
        for (ImageFormat supported : getSupportedTypes()) {
            if (supported.equals(format)) {
                return true;
            }
        }
        return false;
    }

    public final boolean acceptsExtension(String fileName) {
        String[] extensions = ImageMetadataParser.this.getSupportedExtensions();
        // A null extension list makes the parser accept any file name.
        if (extensions == null) {
            return true;
        }
        // 46 is the '.' character. Only the text after the last dot counts, lowercased with a
        // fixed locale, so "photo.JPG" gives "jpg"; a name with no dot is rejected.
        int lastIndexOf = fileName.lastIndexOf(46);
        if (lastIndexOf >= 0) {
            String extension = fileName.substring(lastIndexOf + 1).toLowerCase(Locale.ENGLISH);
            for (String str2 : extensions) {
                if (str2.equals(extension)) {
                    return true;
                }
            }
        }
        return false;
    }

    public abstract ImageMetadata parseReader(ByteInput input, ViewModelBase params) throws IOException;

    public final ImageMetadata parseBytes(byte[] bArr) throws IOException {
        return parseBytesWithOptions(bArr, null);
    }

    public final ImageMetadata parseBytesWithOptions(byte[] bArr, ViewModelBase params) throws IOException {
        return parseReader(ByteInput.of(bArr), params);
    }

    public static List createAllParsers() {
        return Arrays.asList(new ImageMetadataParser[]{new BmpImageParser(), new DcxFormat(), new GifImageParser(), new IcnsImageParser(), new IcoImageParser(), new JpegImageParser(), new PcxImageParser(), new PngImageParser(), new PnmImageParser(), new PsdImageHandler(), new RgbeImageParser(), new TiffImageParser(), new WbmpImageParser(), new WebPImageParser(), new XbmImageParser(), new XpmImageParser()});
    }
}
