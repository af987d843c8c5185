package unnamed

import android.app.Application
import android.util.Base64
import com.solvavan.riza.data.data.VideoEditorFilterData
import dagger.hilt.android.internal.modules.ApplicationContextModule
import java.io.File
import kotlinx.coroutines.runBlocking
import net.lingala.zip4j.ZipFile
import net.lingala.zip4j.model.ZipParameters
import net.lingala.zip4j.model.enums.EncryptionMethod
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The video editor's filter packages open with the password that the protocol's step makes from the stored
 * row's keys (its repGyo and key fields), as the other material readers open theirs.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VideoEditorMaterialTest {
    @Test
    fun filterPackageOpensWithItsRowsPassword() {
        val context = RuntimeEnvironment.getApplication()
        val component = ApplicationComponentImpl(ApplicationContextModule(context))
        val repository = component.videoEditorRepositoryProvider.get()
        val dao = component.riZaDatabaseProvider.get().backgroundHistoryStickerDao
        val url = "http://127.0.0.1/files/locked-filter.zip"
        // Seed 3 picks the fourth key field; its rotation and the decoded repGyo make the password.
        val fields = ExtraFields(field0 = "3", field4 = "yzabcdwx")
        val password = "abcdwxyz" + "secret"
        val row = VideoEditorFilterData(
            filterId = 7, filterName = "locked", preview = "", url = url,
            repGyo = Base64.encodeToString("secret".toByteArray(), Base64.NO_WRAP), productType = 1, isUnlock = 1,
        ).apply { this.fields = fields }
        runBlocking { dao.saveFilters(listOf(row)) }
        // The package as the server would send it: encrypted, already in the download cache.
        val source = File("stubs/server/data/zips/filter")
        val zip = ZipFile(File(File(context.filesDir, "zips").apply { mkdirs() }, "locked-filter.zip"), password.toCharArray())
        zip.addFiles(listOf(File(source, "config.json"), File(source, "lut.png")),
            ZipParameters().apply { isEncryptFiles = true; encryptionMethod = EncryptionMethod.ZIP_STANDARD })

        val result = runBlocking { repository.loadFilter(CameraFilterEntity.Key(-1L, 1, 7L), url) }
        assertTrue("$result", result is LoadResult.Success)
    }

    /** The app's database is one per process: this test's rows must not stand in the next test. */
    @org.junit.After
    fun closeDatabase() = com.solvavan.riza.data.db.closeRiZaDatabase()
}
