/*
 * Rewrites a JPEG's Exif block. parse splits the image into an ordered list of segments and notes
 * the APP1 segments that start with the Exif header. serialize builds a new Exif payload from a
 * serializer seeded by the first such segment, or by a default one. writeSegments streams SOI plus
 * the segments, with that payload in place of the old Exif data. Without existing Exif, the
 * payload goes after a leading APP0 segment, or first.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

/** Rewrites the Exif metadata of JPEG images. */
public class ExifRewriter extends ImageMetadataWriter {

  /** Construct an ExifRewriter with {@link ByteOrder#BIG_ENDIAN} byte order. */
  public ExifRewriter() {
    this(ByteOrder.BIG_ENDIAN);
  }

  /**
   * Construct an ExifRewriter with a custom byte order.
   *
   * @param byteOrder - byte order to use for binary data written into the Exif meta data.
   */
  public ExifRewriter(ByteOrder byteOrder) {
    super(byteOrder);
  }

  /**
   * Rewrites the Exif metadata of a JPEG image.
   *
   * @param jpegImageData - JPEG image data.
   * @param outputStream - {@link OutputStream} for the resulting JPEG image.
   * @param options - metadata mutation options.
   * @throws IOException in case of an I/O error.
   */
  public void rewrite(ImageSource jpegImageData, OutputStream outputStream, WriteOptions options)
      throws IOException {
    ParsedSegments parsedSegments = parse(jpegImageData);
    List<Segment> segments = parsedSegments.segments;

    final MetadataSerializer serializer;
    // When several Exif segments exist, only the first seeds the serializer, and the rest are
    // dropped on write.
    if (!parsedSegments.exifSegments.isEmpty()) {
      byte[] serializedData = parsedSegments.exifSegments.get(0).payload;
      serializedData = ByteArrayUtils.trimBytes("trimmed exif bytes", serializedData, 6);
      serializer = new PresetExifSerializer(options.byteOrder, serializedData);
    } else {
      serializer = new DefaultExifSerializer(options.byteOrder);
    }
    // addHeader is true, so the new payload starts with the Exif header and two zero bytes,
    // followed by the serializer output.
    final byte[] exifSegmentData = serialize(serializer, options, true);


    // writeSegments closes outputStream when done, because closing its DataOutputStream wrapper
    // closes the wrapped stream.
    writeSegments(outputStream, segments, exifSegmentData);
  }

  /**
   * Rewrites the Exif metadata of a JPEG image file.
   *
   * @param jpegImageFile - JPEG image file.
   * @param outputStream - {@link OutputStream} for the resulting JPEG image.
   * @param options - metadata write options.
   * @throws IOException in case of an I/O error.
   */
  public void rewriteFile(File jpegImageFile, OutputStream outputStream, WriteOptions options)
      throws IOException {
    rewrite(ImageSource.fromFile(jpegImageFile), outputStream, options);
  }

  /**
   * The handler accepts every segment, so segments keeps all of them in file order. An Exif
   * segment appears in both lists as the same object.
   */
  public final ParsedSegments parse(ImageSource jpegImageData) throws IOException {
    final List<Segment> segments = new ArrayList<>();
    final List<ExifSegment> exifSegments = new ArrayList<>();

    final SegmentReader.SegmentHandler handler =
        new SegmentReader.SegmentHandler() {

          @Override
          public boolean shouldRead() {
            return true;
          }

          @Override
          public boolean onSegment(
              int marker,
              byte[] markerBytes,
              int segmentLength,
              byte[] segmentLengthBytes,
              byte[] segmentData) {

            // APP1 segments that start with the Exif header
            if (marker == 0xFFE1 && ByteArrayUtils.startsWith(segmentData, JpegConstants.EXIF_HEADER)) {
              final ExifSegment s = new ExifSegment(
                  marker,
                  markerBytes,
                  segmentLengthBytes,
                  segmentData
              );
              segments.add(s);
              exifSegments.add(s);
            } else {
              final MarkerSegment s = new MarkerSegment(
                  marker,
                  markerBytes,
                  segmentLengthBytes,
                  segmentData
              );
              segments.add(s);
            }
            return true;
          }

          @Override
          public void onRawSegment(
              int marker,
              byte[] segment,
              byte[] segmentLength) {
            // Raw segments are kept in read order and written back byte for byte.
            segments.add(new RawSegment(segment, segmentLength));
          }
        };

    new SegmentReader().read(jpegImageData, handler);
    return new ParsedSegments(segments, exifSegments);
  }

  public final byte[] serialize(MetadataSerializer serializer, WriteOptions options, boolean addHeader)
      throws IOException {
    ByteArrayOutputStream bos = new ByteArrayOutputStream();
    if (addHeader) {
      // header
      JpegConstants.EXIF_HEADER.writeTo(bos);
      bos.write(0);
      bos.write(0);
    }
    serializer.write(bos, options);
    return bos.toByteArray();
  }

  public final void writeSegments(
      OutputStream outputStream, List<Segment> segments, byte[] newSegment) throws IOException {

    try (DataOutputStream dataOutputStream = new DataOutputStream(outputStream)) {

      // SOI is written before any segment, and the parsed segments then follow in their original
      // order.
      JpegConstants.SOI.writeTo(dataOutputStream);

      boolean containsExif = false;
      for (Segment segment : segments) {
        if (segment instanceof ExifSegment) {
          containsExif = true;
          break;
        }
      }

      // replace the existing ExifSegments with a single new one
      if (containsExif) {

        // Only the first Exif segment's slot receives the new payload, and every later Exif
        // segment is skipped, so the output holds at most one. A null newSegment removes all of
        // them.
        boolean replaced = false;
        for (Segment segment : segments) {

          if (segment instanceof ExifSegment) {
            if (!replaced) {
              replaced = true;
              if (newSegment != null) {
                // JPEG structure is big-endian, so the marker is always written as FF E1.
                final byte[] markerBytes = ByteOrderUtils.shortBytes((short) 0xFFE1, ByteOrder.BIG_ENDIAN);
                // The 16-bit length field counts its own two bytes, so the payload limit is 65533
                // bytes. A longer payload throws before any byte of this segment is written.
                if (newSegment.length > 0xffff - 2) {
                  throw new SegmentTooLongException("APP1 Segment is too long: " + newSegment.length);
                }
                // Lengths above 32767 wrap to a negative short but keep the right bytes: a
                // 40000-byte payload gives 40002, written as 9C 42.
                final short segmentSize = (short) (newSegment.length + 2);
                final byte[] segmentLengthBytes = ByteOrderUtils.shortBytes(segmentSize, ByteOrder.BIG_ENDIAN);
                dataOutputStream.write(markerBytes);
                dataOutputStream.write(segmentLengthBytes);
                dataOutputStream.write(newSegment);
              }
            }
          } else {
            segment.writeTo(dataOutputStream);
          }
        }
      } else {

        // insert a new Exif segment, after an APP0 segment if there is one

        if (newSegment != null) {
          final byte[] markerBytes = ByteOrderUtils.shortBytes((short) 0xFFE1, ByteOrder.BIG_ENDIAN);
          if (newSegment.length > 0xffff - 2) {
            throw new SegmentTooLongException("APP1 Segment is too long: " + newSegment.length);
          }
          final short segmentSize = (short) (newSegment.length + 2);
          final byte[] segmentLengthBytes = ByteOrderUtils.shortBytes(segmentSize, ByteOrder.BIG_ENDIAN);

          int pos = 0;
          // Assumes the first parsed segment is a MarkerSegment. An empty list, or a RawSegment in
          // first place, throws here.
          final MarkerSegment first = (MarkerSegment) segments.get(0);
          // 0xFFE0 is APP0. Inserting at index 1 keeps APP0 first, ahead of the new Exif segment.
          if (first.marker == 0xFFE0) {
            pos = 1;
          }
          // This inserts into the caller's list, so writing changes the parsed segment list.
          segments.add(pos, new ExifSegment(0xFFE1, markerBytes, segmentLengthBytes, newSegment));
        }

        for (Segment segment : segments) {
          segment.writeTo(dataOutputStream);
        }
      }
    }
  }

  /**
   * Result of parse. Every entry of exifSegments is also in segments.
   */
  public static final class ParsedSegments {
    public final List<Segment> segments;
    public final List<ExifSegment> exifSegments;

    public ParsedSegments(List<Segment> segments, List<ExifSegment> exifSegments) {
      this.segments = segments;
      this.exifSegments = exifSegments;
    }
  }

  public abstract static class Segment {
    public abstract void writeTo(OutputStream outputStream) throws IOException;
  }

  /**
   * Holds a segment's marker bytes, length bytes and payload as read, and writes them back in that
   * order.
   */
  public static class MarkerSegment extends Segment {
    public final int marker;
    public final byte[] markerPrefix;
    public final byte[] lengthBytes;
    public final byte[] payload;

    public MarkerSegment(int marker, byte[] markerPrefix, byte[] lengthBytes, byte[] payload) {
      this.marker = marker;
      this.markerPrefix = markerPrefix;
      this.lengthBytes = lengthBytes;
      this.payload = payload;
    }

    @Override
    public void writeTo(OutputStream outputStream) throws IOException {
      outputStream.write(this.markerPrefix);
      outputStream.write(this.lengthBytes);
      outputStream.write(this.payload);
    }
  }

  public static final class RawSegment extends Segment {
    public final byte[] header;
    public final byte[] body;

    public RawSegment(byte[] header, byte[] body) {
      this.header = header;
      this.body = body;
    }

    @Override
    public void writeTo(OutputStream outputStream) throws IOException {
      outputStream.write(this.header);
      outputStream.write(this.body);
    }
  }

  /**
   * Adds nothing to MarkerSegment; its type alone marks a segment for replacement in
   * writeSegments.
   */
  public static final class ExifSegment extends MarkerSegment {
    public ExifSegment(int marker, byte[] markerPrefix, byte[] lengthBytes, byte[] payload) {
      super(marker, markerPrefix, lengthBytes, payload);
    }
  }
}
