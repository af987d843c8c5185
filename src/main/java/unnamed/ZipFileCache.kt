/*
 * Downloads, caches and checks zip archives, and builds a decoded string from an encoded secret.
 * loadZipFile names the file from a hash of the secret and returns any existing file under
 * filesDir/zips. Otherwise it fetches the body through the Retrofit ResponseBodyApi, checks the
 * file's hash against its name and moves it into place. verifyZipFile inspects a zip4j ZipFile,
 * and decodeWith feeds an ExtraFields record into decodeSecret.
 */
package unnamed

import net.lingala.zip4j.ZipFile

import retrofit2.Retrofit

import android.content.Context
import android.util.Base64
import java.io.File
import java.io.IOException
import okio.buffer
import okio.sink
import okio.source

object ZipFileCache {
    @JvmStatic
    fun describeFile(file: File, secret: String, extraFieldsJson: String): String =
        "${file.length()} $secret $extraFieldsJson"

    /**
     * A missing file is only logged, and an empty file is deleted before error() throws
     * IllegalStateException. An invalid archive is deleted and logged. Otherwise each entry's
     * stream is opened and closed, so an unreadable entry surfaces as an exception from zip4j.
     */
    fun verifyZipFile(zipFile: ZipFile, extraFieldsJson: String, secret: String) {
        val file = zipFile.file
        if (!file.exists()) {
            val desc = describeFile(file, secret, extraFieldsJson)
            Logger3.warn("Zip file doesn't exists ", desc)
            return
        }
        if (file.length() == 0L) {
            file.delete()
            error("Zip file has a length of 0")
        }

        if (!zipFile.isValidZipFile) {
            file.delete()
            val desc = describeFile(file, secret, extraFieldsJson)
            Logger3.warn("Zip file isn't valid ", desc)
            return
        }

        // Open every entry once to check that it can be read
        for (entry in zipFile.fileHeaders) {
            zipFile.getInputStream(entry).use { }
        }
    }

    suspend fun loadZipFile(context: Context, di: Retrofit, secret: String): File {
        val fileName = FileUtils.hashName(secret)
        val fileNameWithoutExtension = FileUtils.baseName(fileName)

        val directory = FileUtils.ensureDirectory(File(context.filesDir, "zips"))
        val zipFile = File(directory, fileName)

        // An existing file is returned without checking its hash again, because the hash is
        // checked only right after a download.
        if (zipFile.exists()) {
            return zipFile
        }

        // Download zip (into a file of its own, renamed once whole: another load of the same zip finds none or a whole one)
        val part = File.createTempFile(fileNameWithoutExtension, ".part", directory)
        try {
            // Each run of this block requests the body again and rewrites the part file. A missing
            // file or a hash mismatch deletes the part and throws IOException.
            CoroutineScopeUtils.withRetries(5) {
                val api = di.create(ResponseBodyApi::class.java)
                // A response without a body makes body()!! throw NullPointerException, which
                // reaches the outer catch and removes the part file.
                api.fetchBody(secret).execute().body()!!.byteStream().source().buffer().use { source ->
                    FileUtils.prepareFile(part).sink().buffer().use { sink ->
                        sink.writeAll(source)
                    }
                }

                if (!part.exists() || !FileUtils.matchesHash(part, fileNameWithoutExtension)) {
                    if (part.exists()) part.delete()

                    throw IOException("Download failed. $fileName ${zipFile.length()}")
                }
            }
            part.renameTo(zipFile)
        } catch (e: Exception) {
            if (part.exists()) part.delete()
            throw e
        }

        if (!zipFile.isFile) {
            if (zipFile.exists()) zipFile.delete()
            error("Not a file")
        }

        return zipFile
    }

    fun decodeSecret(
        secret: String,
        seed: String,
        seedEsc: String,
        seedEnc: String,
        seedEsn: String,
        seedEcs: String,
        seedAcs: String,
        seedAct: String,
        seedCta: String,
        seedOrs: String,
        seedOar: String,
        seedOac: String
    ): String {
        val num = NumberParser.parseLongOrNull(seed)

        // Picks one of ten candidates by the remainder of seed modulo 10. For example, seed 42
        // gives 2 and so seedEsn, and an unparsable seed counts as 0 and gives seedEsc. A negative
        // seed such as -3 leaves the remainder -3, which reaches the else branch and throws.
        var key = when ((num ?: 0L) % 10) {
            0L -> seedEsc
            1L -> seedEnc
            2L -> seedEsn
            3L -> seedEcs
            4L -> seedAcs
            5L -> seedAct
            6L -> seedCta
            7L -> seedOrs
            8L -> seedOar
            9L -> seedOac
            else -> throw IllegalStateException()
        }

        key = StringHelper.rotate(key, 2)
        val out = Base64.decode(secret, Base64.DEFAULT)

        // The result is the rotated key followed by the Base64-decoded secret, read in
        // CharsetHolder.CHARSET.
        return key + String(out, CharsetHolder.CHARSET)
    }

    /**
     * field0 is the seed, and field1 through fieldA are the ten candidates for remainders 0 to 9
     * in order.
     */
    fun decodeWith(secret: String, extra: ExtraFields): String =
        decodeSecret(secret, extra.field0, extra.field1, extra.field2, extra.field3, extra.field4,
            extra.field5, extra.field6, extra.field7, extra.field8, extra.field9, extra.fieldA)
}
