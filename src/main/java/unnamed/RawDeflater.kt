package unnamed

import java.io.Closeable
import java.util.zip.Deflater
import okio.Buffer
import okio.ByteString
import okio.ByteString.Companion.decodeHex
import okio.DeflaterSink

/** The empty deflate block that ends a flushed deflate stream. */
private val DeflateTrailer = "000000ffff".decodeHex()

class RawDeflater(private val nowrap: Boolean) : Closeable {
    private val buffer = Buffer()

    // Raw deflate stream without zlib header or checksum.
    private val deflater =
        Deflater(Deflater.DEFAULT_COMPRESSION, /* nowrap= */ true)

    private val deflaterSink = DeflaterSink(buffer, deflater)

    /**
     * The internal buffer must be empty on entry. Each call drains it back into the caller's
     * buffer, which the write has already emptied.
     */
    fun deflate(buffer: Buffer) = with(this.buffer) {
        require(size == 0L)

        // Reset the compressor state before each message when requested.
        if (nowrap) {
            deflater.reset()
        }

        val byteCount = buffer.size
        deflaterSink.write(buffer, byteCount)
        deflaterSink.flush()

        // Output ending with DeflateTrailer loses its last 4 bytes; otherwise a single zero byte
        // is appended.
        if (endsWithTrailer(this, DeflateTrailer)) {
            val newSize = size - 4L
            readAndWriteUnsafe().use { cursor ->
                cursor.resizeBuffer(newSize)
            }
        } else {
            writeByte(0)
        }
        buffer.write(this, size)
    }

    fun endsWithTrailer( buffer: Buffer,  trailer: ByteString): Boolean {
		return buffer.rangeEquals(buffer.size - trailer.size, trailer)
    }

    override fun close() {
        deflaterSink.close()
    }
}
