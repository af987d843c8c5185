/*
 * Metadata parser for the PSD format. It reports the PSD name, extensions and media type, and its
 * parseReader checks the parameters and then hands the reader to readWithOptions with no options.
 */
package unnamed;

public class PsdImageHandler extends ImageMetadataParser {

    public final static String formatName = FormatType.PSD.getName();
    public final static String[] formatExtensions = FormatType.PSD.getExtensions();

    @Override
    public String[] getSupportedExtensions() {
        // clone returns a new array, so changes made to the result do not reach formatExtensions.
        return formatExtensions.clone();
    }

    @Override
    public MediaType[] getSupportedTypes() {
        return new MediaType[]{FormatType.PSD};
    }

    @Override
    public StringTransforms parseReader(ImageInput reader, ViewModelBase parameters) {
        // The parameters are only checked; readWithOptions receives null in their place.
        ValueChecks.check(parameters);
        return readWithOptions(reader, null);
    }

    public StringTransforms readWithOptions(ImageInput reader, SharedViewModelBase defaultParameter) {
        return null;
    }

}
