/*
 * Locates the video embedded in or paired with a motion-photo JPEG and splits it out, reading
 * everything through the ContentResolver. getMotionVideoOffset tries XMP metadata, then a LIVE_
 * marker in the file's last 20 bytes, then a sibling .mp4 URI; the number it returns is the
 * video's length counted back from the end of the file. extractVideoAndImage uses that number to
 * cut the file into image and video parts, or copies a sibling .mp4 whose trailing 47 bytes match
 * the image's. isMotionPhoto runs the same two tests without copying, and readTail supplies the
 * trailing bytes both rely on.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;

import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import com.adobe.internal.xmp.XMPException;
import com.adobe.internal.xmp.XMPMeta;
import com.adobe.internal.xmp.XMPMetaFactory;
import com.adobe.internal.xmp.options.ParseOptions;
import com.adobe.internal.xmp.properties.XMPProperty;
import kotlin.io.CloseableKt;
import kotlin.io.FilesKt;
import kotlin.text.Charsets;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

public final class MotionPhotoExtractor {
    /**
     * Shared by every query, descriptor and stream opened below; set once from the Context.
     */
    public final ContentResolver contentResolver;

    public MotionPhotoExtractor(Context context) {
        this.contentResolver = context.getContentResolver();
    }

    public final void extractVideoAndImage(String imagePath, Uri imageUri, String imageOutPath, String videoOutPath)
            throws IOException, XMPException {
        // The offset is looked up through a file URI built from imagePath, not through imageUri,
        // which is only used for the MediaStore query and the image tail read of the sibling
        // check.
        Long videoOffset = getMotionVideoOffset(Uri.fromFile(new File(imagePath)));
        // The sibling route is tried only when no offset is known or the offset is 0. If it
        // copies, the method returns; otherwise it falls through to the checks below.
        if (videoOffset == null || videoOffset == 0L) {
            // Asks the provider for the image's _data column, the filesystem path the sibling .mp4
            // is derived from; a null cursor skips the sibling route.
            Cursor cursor = this.contentResolver.query(imageUri, new String[]{"_data"}, null, null, null);
            if (cursor != null) {
                boolean copiedFromSibling = false;
                try {
                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndex("_data");
                    String dataPath;
                    if (cursor.isNull(columnIndex)) {
                        dataPath = null;
                    } else {
                        dataPath = cursor.getString(columnIndex);
                    }
                    // the video may be a sibling .mp4 whose last 47 bytes match the image's
                    if (dataPath != null && dataPath.endsWith(".jpg")) {
                        byte[] imageTail = readTail(imageUri, 47);
                        if (imageTail != null && TrailerBytes.isValid(imageTail)) {
                            // Swaps everything after the last dot, so /x/IMG_1.jpg becomes
                            // /x/IMG_1.mp4.
                            String videoPath = StringsKt.replaceAfterLast(dataPath, ".", "mp4", dataPath);
                            byte[] videoTail = readTail(Uri.fromFile(new File(videoPath)), 47);
                            if (videoTail != null && Arrays.equals(imageTail, videoTail)) {
                                if (imageOutPath != null) {
                                    FilesKt.copyTo(new File(imagePath), new File(imageOutPath), true, 8192);
                                }
                                if (videoOutPath != null) {
                                    FilesKt.copyTo(new File(videoPath), new File(videoOutPath), true, 8192);
                                }
                                copiedFromSibling = true;
                            }
                        }
                    }
                } catch (Throwable e) {
                    // Closes the cursor before rethrowing, so a failed read or copy does not leak
                    // it; the normal path closes it just after the try.
                    CloseableKt.closeFinally(cursor, e);
                    throw e;
                }
                CloseableKt.closeFinally(cursor, null);
                if (copiedFromSibling) {
                    return;
                }
            }
        }
        if (videoOffset != null) {
            File file = new File(imagePath);
            // The offset is the video's size at the end of the file: a 5,000,000-byte file with
            // offset 1,200,000 gives a 3,800,000-byte image prefix and a 1,200,000-byte video
            // suffix.
            long imageLength = file.length() - videoOffset;
            // An offset equal to or larger than the file size leaves no image bytes and ends in
            // the Unable to find the content exception.
            if (imageLength > 0L) {
                if (imageOutPath != null) {
                    FileInputStream input = new FileInputStream(file);
                    try {
                        FileOutputStream output = new FileOutputStream(imageOutPath);
                        try {
                            copyBytes(input, output, imageLength);
                        } catch (Throwable e) {
                            CloseableKt.closeFinally(output, e);
                            throw e;
                        }
                        CloseableKt.closeFinally(output, null);
                    } catch (Throwable e) {
                        CloseableKt.closeFinally(input, e);
                        throw e;
                    }
                    CloseableKt.closeFinally(input, null);
                }
                if (videoOutPath != null) {
                    // The video is read through a second, fresh stream so it can skip past the
                    // image prefix independently of the image copy.
                    FileInputStream input = new FileInputStream(file);
                    try {
                        FileOutputStream output = new FileOutputStream(videoOutPath);
                        try {
                            input.skip(imageLength);
                            copyBytes(input, output, videoOffset);
                        } catch (Throwable e) {
                            CloseableKt.closeFinally(output, e);
                            throw e;
                        }
                        CloseableKt.closeFinally(output, null);
                    } catch (Throwable e) {
                        CloseableKt.closeFinally(input, e);
                        throw e;
                    }
                    CloseableKt.closeFinally(input, null);
                    return;
                }
                return;
            }
            throw new IllegalStateException("Unable to find the content");
        }
        // Reached only when no offset was found and the sibling route did not copy.
        throw new IllegalStateException("Unable to find the length");
    }

    /**
     * Returns the first offset found among the sources below, 0 when only a sibling .mp4 can be
     * opened, or null when none applies; XMP parse errors and errors opening the image propagate.
     */
    public final Long getMotionVideoOffset(Uri uri) throws IOException, XMPException {
        AssetFileDescriptor descriptor = this.contentResolver.openAssetFileDescriptor(uri, "r");
        String xmp;
        if (descriptor != null) {
            try {
                xmp = new ExifInterface(descriptor.getFileDescriptor()).getAttribute("Xmp");
            } catch (Throwable e) {
                CloseableKt.closeFinally(descriptor, e);
                throw e;
            }
            CloseableKt.closeFinally(descriptor, null);
        } else {
            xmp = null;
        }
        if (xmp != null) {
            XMPMeta metadata = XMPMetaFactory.parseFromString(xmp, new ParseOptions());
            // A direct MicroVideoOffset property wins over the container directory.
            Long offset = metadata.getPropertyLong("http://ns.google.com/photos/1.0/camera/", "GCamera:MicroVideoOffset");
            if (offset != null) {
                return offset;
            }
            int count = metadata.countArrayItems("http://ns.google.com/photos/1.0/container/", "Directory");
            // XMP array items are 1-based, so the loop runs from 1 through count inclusive.
            for (int i = 1; i <= count; i++) {
                String itemPath = "Directory[" + i + "]/Container:Item";
                XMPProperty mimeNode = metadata.getStructField("http://ns.google.com/photos/1.0/container/", itemPath,
                        "http://ns.google.com/photos/1.0/container/item/", "Mime");
                String mime;
                if (mimeNode != null) {
                    mime = mimeNode.getValue();
                } else {
                    mime = null;
                }
                XMPProperty semanticNode = metadata.getStructField("http://ns.google.com/photos/1.0/container/", itemPath,
                        "http://ns.google.com/photos/1.0/container/item/", "Semantic");
                String semantic = semanticNode != null ? semanticNode.getValue() : null;
                // An item qualifies by a MIME type starting with video in any case or by the
                // MotionPhoto semantic; its Length is returned only if it parses as a long,
                // otherwise the loop moves on to the next item.
                if (mime != null && mime.toLowerCase(Locale.ROOT).startsWith("video")
                        || Intrinsics.areEqual(semantic, "MotionPhoto")) {
                    XMPProperty lengthNode = metadata.getStructField("http://ns.google.com/photos/1.0/container/", itemPath,
                            "http://ns.google.com/photos/1.0/container/item/", "Length");
                    if (lengthNode != null) {
                        String lengthValue = lengthNode.getValue();
                        if (lengthValue != null) {
                            Number length = StringsKt.toLongOrNull(lengthValue);
                            if (length != null) {
                                return length.longValue();
                            }
                        }
                    }
                }
            }
        }
        // the file tail may carry a LIVE_<number> marker
        byte[] tail = readTail(uri, 20);
        // Content shorter than 20 bytes gives a null tail and skips this step.
        if (tail != null) {
            String tailText = new String(tail, Charsets.UTF_8);
            // The pattern's dot does not cross line breaks, so the marker must sit on one line of
            // the decoded tail; group 1 holds its digits.
            MatchResult match = new Regex("^.*LIVE_(\\d+).*$").find(tailText, 0);
            if (match != null) {
                List list = match.getGroupValues();
                if (list != null) {
                    String group = (String) list.get(1);
                    if (group != null) {
                        Number number = StringsKt.toLongOrNull(group);
                        if (number != null) {
                            long liveValue = number.longValue();
                            int length = tail.length;
                            long tailLength = length;
                            if (liveValue > tailLength) {
                                // With a 20-byte tail this is the value plus 40: LIVE_3000000
                                // yields 3000000 - 20 + 60 = 3000040; values of 20 or less fall
                                // through to the sibling check.
                                return liveValue - tailLength + length * 3;
                            }
                        }
                    }
                }
            }
        }
        String uriText = uri.toString();
        // The suffix test is on the whole URI string and is case-sensitive, so a URI ending in JPG
        // skips this step.
        if (!uriText.endsWith("jpg")) {
            uriText = null;
        }
        if (uriText != null) {
            Uri videoUri = Uri.parse(StringsKt.removeSuffix(uriText, "jpg") + "mp4");
            try {
                // Opening the stream only proves the sibling exists; it is closed at once without
                // being read.
                InputStream stream = this.contentResolver.openInputStream(videoUri);
                if (stream == null) {
                    return null;
                }
                CloseableKt.closeFinally(stream, null);
                // a sibling video exists: reported with offset 0
                return 0L;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * True as soon as getMotionVideoOffset returns non-null, including the 0 reported for a
     * sibling .mp4; only when it returns null is the tail-matching test run against the sibling
     * path derived from imagePath.
     */
    public final boolean isMotionPhoto(Uri uri, String imagePath) {
        try {
            if (getMotionVideoOffset(uri) != null) {
                return true;
            }
            if (imagePath.endsWith(".jpg")) {
                byte[] imageTail = readTail(uri, 47);
                if (imageTail != null && TrailerBytes.isValid(imageTail)) {
                    String videoPath = StringsKt.replaceAfterLast(imagePath, ".", "mp4", imagePath);
                    byte[] videoTail = readTail(Uri.fromFile(new File(videoPath)), 47);
                    if (videoTail != null && Arrays.equals(imageTail, videoTail)) {
                        return true;
                    }
                }
            }
        } catch (Throwable e) {
            // any failure counts as not a motion photo
        }
        return false;
    }

    /**
     * Returns the last i bytes of the content, or null when no descriptor is available or the
     * content is shorter than i bytes; a descriptor reporting AssetFileDescriptor.UNKNOWN_LENGTH
     * (-1) also gives null.
     */
    public final byte[] readTail(Uri uri, int i) throws IOException {
        AssetFileDescriptor descriptor = this.contentResolver.openAssetFileDescriptor(uri, "r");
        if (descriptor == null) {
            return null;
        }
        byte[] bytes;
        try {
            long length = descriptor.getLength();
            long count = i;
            if (length >= count) {
                FileInputStream stream = descriptor.createInputStream();
                try {
                    // Seeks straight to the tail: for 1000 bytes and i = 47 the channel is
                    // positioned at 953.
                    stream.getChannel().position(length - count);
                    bytes = new byte[i];
                    stream.read(bytes);
                } catch (Throwable e) {
                    CloseableKt.closeFinally(stream, e);
                    throw e;
                }
                CloseableKt.closeFinally(stream, null);
            } else {
                bytes = null;
            }
        } catch (Throwable e) {
            CloseableKt.closeFinally(descriptor, e);
            throw e;
        }
        CloseableKt.closeFinally(descriptor, null);
        return bytes;
    }

    /**
     * Copies the next count bytes of input to output (fewer when input ends first).
     */
    private static void copyBytes(InputStream input, OutputStream output, long count) throws IOException {
        byte[] buffer = new byte[8192];
        long left = count;
        while (left > 0) {
            // Each read is capped at what is still owed, so count 20000 reads at most 8192, 8192,
            // then 3616 bytes; the int cast is in range because the cap never exceeds 8192.
            int read = input.read(buffer, 0, (int) Math.min(buffer.length, left));
            if (read < 0) break;
            output.write(buffer, 0, read);
            left -= read;
        }
    }
}
