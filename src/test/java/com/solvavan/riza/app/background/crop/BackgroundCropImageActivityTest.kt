/*
 * Drives the crop screen end to end under Robolectric with native graphics. openCrop starts the
 * photo editor on a 300x150 solid blue bitmap, has the editor open the crop tool, and builds the
 * crop activity from the intent the editor started. Each test works the Compose controls through
 * their semantics nodes with click. confirm presses the confirm button, waits for the activity to
 * finish and returns its shadow, so the result intent's file can be decoded and measured. Editors
 * kept by keepEditors are closed after every test, and so is the database.
 */
package com.solvavan.riza.app.background.crop

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.canhub.cropper.CropImageView
import com.solvavan.riza.R
import com.solvavan.riza.app.background.BackgroundActivity
import com.solvavan.riza.app.background.BackgroundSaveTest
import com.solvavan.riza.app.background.closeEditors
import com.solvavan.riza.app.background.keepEditors
import com.solvavan.riza.app.background.openEditor
import com.solvavan.riza.app.background.savePicture
import com.solvavan.riza.app.background.waitUntil
import com.solvavan.riza.app.background.semanticsNodes
import com.solvavan.riza.app.background.findRoot
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.GraphicsMode
import server.ContentServerRule

/**
 * Crop / rotate / skew: opened from the photo editor on its photo, a ratio picked and confirmed
 * hands back a crop of that ratio, which the editor takes as its photo; a quarter turn turns a
 * fixed ratio with the photo, and the skew slider shears it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class BackgroundCropImageActivityTest {
    @get:Rule
    val server = ContentServerRule()

    @org.junit.Before
    fun keep() = keepEditors()

    @org.junit.After
    fun close() {
        closeEditors()
        com.solvavan.riza.data.db.closeRiZaDatabase()
    }

    @Test
    fun cropsToPickedRatioAndReturnsItToEditor() {
        // The started intent is kept because receiveResult later needs it to route the crop's
        // result back to the editor.
        val (editor, started, crop) = openCrop()
        // On the 300x150 photo, the largest 1:1 window is min(300, 150) = 150 pixels square, which
        // the assertions below check.
        click(crop, "1:1")
        val result = confirm(crop)
        // The result carries a file URI, so its path is decoded straight from disk.
        val output = result.resultIntent.data!!
        val saved = BitmapFactory.decodeFile(output.path)
        assertEquals(150, saved.width)
        assertEquals(150, saved.height)

        // the editor takes the crop as its photo, and its Save writes the square
        shadowOf(editor).receiveResult(started, Activity.RESULT_OK, result.resultIntent)
        // The editor switches its photo to the crop file only after handling the result, which is
        // why the test waits here.
        waitUntil { editor.currentUri == output }
        // savePicture below goes through the MediaStore authority, so a provider is registered for
        // it first.
        Robolectric.setupContentProvider(BackgroundSaveTest.MediaStoreProvider::class.java, android.provider.MediaStore.AUTHORITY)
        // This waits until the displayed bitmap is the 150-wide crop, so that Save does not still
        // use the 300x150 original.
        waitUntil { (editor.binding.imagePhoto.drawable as? android.graphics.drawable.BitmapDrawable)?.bitmap?.width == 150 }
        val picture = savePicture(editor)
        assertEquals(picture.width, picture.height)
        // The photo was solid blue, so a strong blue channel at the centre shows that the crop's
        // content reached the saved picture.
        assertTrue(Color.blue(picture.getPixel(picture.width / 2, picture.height / 2)) > 200)
    }

    @Test
    fun quarterTurnTurnsFixedRatio() {
        val (_, _, crop) = openCrop()
        // 2:3 on a 300x150 photo is 100 wide, 150 high
        click(crop, "2:3")
        click(crop, RuntimeEnvironment.getApplication().getString(R.string.tab_rotate))
        click(crop, RuntimeEnvironment.getApplication().getString(R.string.rotate_right))
        // turned, the photo is 150x300 and the window 3:2 over its width
        val saved = BitmapFactory.decodeFile(confirm(crop).resultIntent.data!!.path)
        // A 3:2 window over the turned photo's 150-pixel width is 150 / (3/2) = 100 pixels high.
        assertEquals(150, saved.width)
        assertEquals(100, saved.height)
    }

    @Test
    fun skewsVertically() {
        val (_, _, crop) = openCrop()
        click(crop, RuntimeEnvironment.getApplication().getString(R.string.tab_skew))
        // the skew tab starts on vertical; half way up the slider
        val slider = semanticsNodes(crop.findViewById(R.id.composeView))
            .first { it.config.getOrNull(SemanticsActions.SetProgress) != null }
        // SetProgress sets the slider's value directly to the midpoint, with no touch gesture.
        slider.config[SemanticsActions.SetProgress].action!!.invoke(0.5f)
        waitUntil { true }
        val saved = BitmapFactory.decodeFile(confirm(crop).resultIntent.data!!.path)
        // The sheared result keeps the photo's full 300x150 size.
        assertEquals(300, saved.width)
        assertEquals(150, saved.height)
        // the sheared photo leaves a corner empty and keeps its middle
        assertTrue(Color.alpha(saved.getPixel(0, 0)) < 128)
        // (150, 75) is the exact centre of the 300x150 output.
        assertTrue(Color.blue(saved.getPixel(150, 75)) > 200)
    }

    @Test
    fun closesWithoutPhoto() {
        // Uri.EMPTY gives the crop screen no photo, and create() alone is enough for it to be
        // finishing.
        val intent = BackgroundCropImageActivity.createIntent(RuntimeEnvironment.getApplication(), Uri.EMPTY)
        val activity = Robolectric.buildActivity(BackgroundCropImageActivity::class.java, intent).create().get()
        assertTrue(activity.isFinishing)
    }

    private fun openCrop(): Triple<BackgroundActivity, android.content.Intent, BackgroundCropImageActivity> {
        val photo = Bitmap.createBitmap(300, 150, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
        val editor = openEditor(photo)
        editor.openCrop()
        // editor.openCrop starts the crop for a result, and this pulls that pending request from
        // the editor's shadow.
        val started = shadowOf(editor).nextStartedActivityForResult
        assertEquals(BackgroundCropImageActivity::class.java.name, started.intent.component?.className)
        // setup() takes the activity through create, start and resume, so its Compose content is
        // composed.
        val crop = Robolectric.buildActivity(BackgroundCropImageActivity::class.java, started.intent).setup().get()
        // The crop view's bitmap arrives asynchronously, and ratios cannot be picked before it is
        // there.
        waitUntil { crop.findViewById<CropImageView>(R.id.cropImageView).bitmap != null }
        return Triple(editor, started.intent, crop)
    }

    /**
     * run returns the shadow only after checking that the result code is RESULT_OK.
     */
    private fun confirm(crop: Activity) = run {
        click(crop, RuntimeEnvironment.getApplication().getString(R.string.confirm))
        waitUntil { crop.isFinishing }
        val result = shadowOf(crop)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        result
    }

    /** Clicks the clickable node that holds the text or description. */
    private fun click(activity: Activity, label: String) {
        // A content description matches if it contains the label, but text must match exactly.
        // first throws if no node matches.
        var node: SemanticsNode? = semanticsNodes(activity.findViewById(R.id.composeView)).first {
            it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(label) == true ||
                it.config.getOrNull(SemanticsProperties.Text)?.any { text -> text.text == label } == true
        }
        // A label often sits on a child that is not clickable, so the loop climbs to the nearest
        // ancestor with OnClick. node!! fails if there is none.
        while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
        waitUntil { true }
        // idleFor advances the paused main looper clock by 500 ms and runs whatever work falls due
        // in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
    }
}
