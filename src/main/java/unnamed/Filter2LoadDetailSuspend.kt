/*
 * Builds an editing item for a KiraKira or Glow effect from the config.json inside its zip
 * archive, and delegates Plain effects to loadFilter2Detail. The DAO row supplies progress plus
 * the repGyo and attachment values that ZipFileCache uses to derive the archive secret. The
 * archive is then opened, verified, optionally extracted, and its config parsed with Moshi. Any
 * exception becomes Result2.Failure unless the coroutine was cancelled.
 */
package unnamed

import net.lingala.zip4j.ZipFile as EncryptedZipFile
import android.graphics.Color
import com.solvavan.riza.data.data.Filter2GlowDetailData
import com.solvavan.riza.data.data.Filter2KiraKiraDetailData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import java.io.BufferedReader
import java.io.File
import com.squareup.moshi.Moshi
import java.io.InputStreamReader

/**
 * 加载 Filter2 详情：打开效果包，读取其中的 config.json 并生成编辑项；
 * 出错时返回 Failure
 */
suspend fun CoroutineScope.loadFilter2DetailSuspend(
    effectType: EffectType,
    repository: Filter2RepositoryImpl,
    effectId: Long,
    name: String
): Any? {
    return try {
        // These defaults remain when the DAO has no row: progress stays -1, and with no repGyo or
        // attachment the secret later becomes an empty string.
        var progress = -1L
        var repGyo: String? = null
        var attachment: ExtraFields? = null
        when (effectType) {
            // Plain effects never touch the archive; the return exits from inside try, so
            // exceptions from loadFilter2Detail are still caught below.
            EffectType.Plain -> return loadFilter2Detail(repository, effectId, name)
            // Only a non-null row overwrites the defaults; KiraKira and Glow read the same three
            // fields from different queries.
            EffectType.KiraKira -> getDao(repository).fetchKiraKiraFlowItem(effectId)?.let {
                progress = it.progress
                repGyo = it.repGyo
                attachment = it.attachment
            }
            EffectType.Glow -> getDao(repository).fetchGlowFlowItem(effectId)?.let {
                progress = it.progress
                repGyo = it.repGyo
                attachment = it.attachment
            }
        }
        val file =
            ZipFileCache.instance.loadZipFile(getContext(repository), getServiceProvider(repository), name)
        // The secret is derived only when both values are present; the !! are needed because
        // mutable vars assigned inside lambdas cannot be smart-cast.
        val secret = if (repGyo == null || attachment == null) "" else with(ZipFileCache.instance) {
            decodeWith(repGyo!!, attachment!!)
        }
        val zipFile = EncryptedZipFile(file, secret.toCharArray())
        with(ZipFileCache.instance) {
            zipFile.verifyZipFile(secret, name)
        }
        if (FeatureFlags.isEnabled()) {
            // 把当前效果包解压到缓存目录
            val debugDir = File(getContext(repository).getCacheDir(), "currentFilter2Effect")
            // Clearing the folder first keeps files from an earlier effect from mixing with this
            // archive's extracted contents.
            if (debugDir.exists()) {
                FileDeleter.deleteRecursively(debugDir)
            }
            FileUtils.createDirectory(debugDir)
            zipFile.extractAll(debugDir.canonicalPath)
        }
        // Reads config.json fully as UTF-8; any failure while opening or reading it ends up in the
        // Failure branch.
        val configContent = BufferedReader(
            InputStreamReader(
                zipFile.getInputStream(zipFile.getFileHeader("config.json")), Charsets.UTF_8
            ), DEFAULT_BUFFER_SIZE
        ).use { it.readText() }
        when (effectType) {
            EffectType.KiraKira -> {
                // checkNotNull turns a null parse result into an IllegalStateException, which is
                // likewise returned as Failure.
                val detail = checkNotNull(
                    Moshi.Builder().build().adapter(Filter2KiraKiraDetailData::class.java)
                        .fromJson(configContent)
                )
                var imageFile = detail.image
                // An image named in the config but absent from the archive is dropped: with image
                // "star.png" and no entry of that name, imageFile becomes null and no
                // EffectFileRef is built.
                if (imageFile != null && zipFile.fileHeaders.none { it.fileName == imageFile }) imageFile = null
                Result2.Success(
                    EditItem.Filter(
                        effectId,
                        progress,
                        effectType,
                        null,
                        1f,
                        listOf(
                            KiraKira(
                                imageFile?.let {
                                    EffectFileRef(
                                        zipFile.file.canonicalPath, secret, imageFile!!
                                    )
                                },
                                detail.shapeQuantity.parseFloat(),
                                detail.shapeSize.parseFloat(),
                                detail.color?.parseHexColor() ?: Color.RED,
                            )
                        )
                    )
                )
            }
            EffectType.Glow -> Result2.Success(
                run {
                    val detail = checkNotNull(
                        Moshi.Builder().build().adapter(Filter2GlowDetailData::class.java)
                            .fromJson(configContent)
                    )
                    EditItem.Filter(
                        effectId,
                        progress,
                        effectType,
                        null,
                        1f,
                        listOf(
                            Glow(
                                detail.intensity.parseFloat(),
                                detail.color?.parseHexColor() ?: Color.RED,
                            )
                        )
                    )
                })
            else -> throw LoadException()
        }
    } catch (e: Exception) {
        // Rethrows CancellationException if this scope was cancelled, so cancellation propagates
        // instead of being wrapped as Failure.
        ensureActive()
        Result2.Failure(e)
    }
}
