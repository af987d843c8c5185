/*
 * Builds a tree of TIFF directories and their fields, then turns it into an output set. The root's
 * children are TiffOutputDirectory nodes holding TiffOutputItem leaves that wrap parsed fields;
 * buildOutputSet walks the directories and has each encode its fields into an OutputDirectory.
 */
package unnamed;

import java.nio.ByteOrder;
import java.util.List;

public class TiffOutputRoot extends ParentWrapper {
    public final ParsedTiffContents outputSet;

    public TiffOutputRoot(ParsedTiffContents outputSet) {
        this.outputSet = outputSet;
    }

    public List getEntries() {
        return super.getChildren();
    }

    public OutputDirectorySet buildOutputSet() throws ImageEncodingException {
        // The byte order comes from the parsed header and is passed to every directory, rather
        // than each directory's own byteOrder field.
        ByteOrder byteOrder = this.outputSet.header.byteOrder;
        OutputDirectorySet result = new OutputDirectorySet(byteOrder);
        // Every child must be a TiffOutputDirectory or the cast fails; when two directories share
        // an offset, only the first one listed is added.
        for (TiffOutputDirectory tiffOutputDirectory : (List<TiffOutputDirectory>) getEntries()) {
            if (result.findDirectory(tiffOutputDirectory.offset) == null) {
                result.addDirectory(tiffOutputDirectory.buildDirectory(byteOrder));
            }
        }
        return result;
    }

    public static class TiffOutputItem extends ParentWrapper.Entry {
        public final TiffFieldEntry item;

        public TiffOutputItem(TiffFieldEntry field) {
            // The parent entry receives the field's tag name and value description when
            // constructed.
            super(field.getTagName(), field.getValueDescription());
            this.item = field;
        }

        public TiffFieldEntry getItem() {
            return this.item;
        }
    }

    public static class TiffOutputDirectory extends ParentWrapper implements StringTransforms.StringTransform {
        public final ByteOrder byteOrder;
        public final ParsedTiffDirectory directory;
        public final int offset;

        public TiffOutputDirectory(ByteOrder byteOrder, ParsedTiffDirectory source) {
            this.offset = source.offset;
            this.directory = source;
            this.byteOrder = byteOrder;
        }

        @Override
        public String transform(String ind) {
            return (ind != null ? ind : "") + this.directory.getDescription() + ": " + (getTiffImageData() != null ? " (tiffImageData)" : "") + (getJpegImageData() != null ? " (jpegImageData)" : "") + "\n" + super.transform(ind) + "\n";
        }

        public void addItem(TiffFieldEntry field) {
            addChild(new TiffOutputItem(field));
        }

        public TiffImageBlock getTiffImageData() {
            return this.directory.getTiffImageData();
        }

        public JpegImageBlock getJpegImageData() {
            return this.directory.getJpegImageData();
        }

        public OutputDirectory buildDirectory(ByteOrder byteOrder) throws ImageEncodingException {
            try {
                OutputDirectory outputDirectory = new OutputDirectory(this.offset, byteOrder);
                // Every child must be a TiffOutputItem, as added through addItem.
                for (StringTransforms.StringTransform entry : (List<StringTransforms.StringTransform>) getChildren()) {
                    TiffFieldEntry item = ((TiffOutputItem) entry).getItem();
                    // A tag already present keeps its first value, and fields whose tag info is an
                    // offset type are skipped.
                    if (outputDirectory.findField(item.getTag()) == null && !item.getTagInfo().isOffset()) {
                        TagInfo tagInfo = item.getTagInfo();
                        TiffFieldType fieldType = item.getFieldType();
                        byte[] bytes = tagInfo.encodeValue(fieldType, item.getValue(), byteOrder);
                        // The element count is the encoded length divided by the type's size, for
                        // example 12 bytes of a 4-byte type gives a count of 3.
                        OutputField outputField = new OutputField(item.getTag(), tagInfo, fieldType, bytes.length / fieldType.getSize(), bytes);
                        outputField.setSortHint(item.getSortHint());
                        outputDirectory.addField(outputField);
                    }
                }
                outputDirectory.setTiffImageData(getTiffImageData());
                outputDirectory.setJpegImageData(getJpegImageData());
                return outputDirectory;
            } catch (ImageEncodingException e) {
                // Encoding failures are rewrapped in a new ImageEncodingException that keeps the
                // message and carries the caught exception as its cause.
                throw new ImageEncodingException(e.getMessage(), e);
            }
        }
    }
}
