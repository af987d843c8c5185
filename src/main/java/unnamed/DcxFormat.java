/*
 * Metadata parser registration for the DCX image format. It reports the extensions and type taken
 * from FormatType and sets up the base parser for little-endian byte order. parseReader checks its
 * view model argument, then passes the source to decodeImage with no options.
 */
package unnamed;

import java.nio.ByteOrder;

public class DcxFormat extends ImageMetadataParser {
    public static final String name = FormatType.DCX.getName();
    public static final String[] extensions = FormatType.DCX.getExtensions();

    public DcxFormat() {
        super(ByteOrder.LITTLE_ENDIAN);
    }

    @Override
    public String[] getSupportedExtensions() {
        return extensions;
    }

    @Override
    public FileFormat[] getSupportedTypes() {
        return new FileFormat[]{FormatType.DCX};
    }

    @Override
    public StringTransforms parseReader(ByteSource source, ViewModelBase viewModelBase) {
        ArgChecks.check(viewModelBase);
        return decodeImage(source, null);
    }

    public StringTransforms decodeImage(ByteSource source, ParseOptions options) {
        return null;
    }
}
