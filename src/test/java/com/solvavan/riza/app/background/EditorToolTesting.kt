package com.solvavan.riza.app.background

import android.app.ActivityManager
import android.content.pm.ConfigurationInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import com.solvavan.riza.app.background.filter.CenteredSeekBar
import java.io.File
import java.nio.ByteBuffer
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.LoadResult
import unnamed.StickerInfo

// What the editor tools' tests share: the editor on a photo, touches on a view, waits on the main
// looper, and the nodes of a Compose screen.

/** The photo editor opened on a photo (a red 120x80 one by default), as the picker hands it over (with the link it was given), once the photo shows. */
internal fun openEditor(
    photo: Bitmap = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) },
    deepLink: String? = null,
): BackgroundActivity {
    val app = RuntimeEnvironment.getApplication()
    // The native graphics runtime looks up its NIO classes on its first pixel copy into a buffer;
    // done here on the test's thread, not on the worker that finds the photo's faces (such a
    // lookup on a worker has aborted the test process).
    photo.copyPixelsToBuffer(ByteBuffer.allocate(photo.byteCount))
    val input = File(app.cacheDir, "picked.png")
    input.outputStream().use { photo.compress(Bitmap.CompressFormat.PNG, 100, it) }
    val intent = BackgroundActivity.createIntent(app, listOf(Uri.fromFile(input)), deepLink, false)
    val activity = Robolectric.buildActivity(BackgroundActivity::class.java, intent).also { if (keepingEditors) openedEditors += it }.setup().visible().get()
    waitUntil { activity.binding.imagePhoto.drawable != null }
    return activity
}

/** The editors openEditor started while a test keeps them (its @Before), which closeEditors closes (its @After). */
private val openedEditors = mutableListOf<org.robolectric.android.controller.ActivityController<BackgroundActivity>>()
private var keepingEditors = false

internal fun keepEditors() {
    keepingEditors = true
}

internal fun closeEditors() {
    keepingEditors = false
    openedEditors.forEach { it.pause().stop().destroy() }
    openedEditors.clear()
    shadowOf(Looper.getMainLooper()).idle()
}

/** Taps the editor's Save and reads the saved picture back from the media store. */
internal fun savePicture(activity: BackgroundActivity): Bitmap {
    activity.saveButton.performClick()
    waitUntil { activity.backgroundViewModel.saveState.value != null }
    val saved = (activity.backgroundViewModel.saveState.value as LoadResult.Success<*>).data as StickerInfo
    return activity.contentResolver.openInputStream(saved.uri)!!.use { BitmapFactory.decodeStream(it) }
}

/** The Save's photo goes through the export (a PNG photo as a lossy WEBP): a colour may move by a level or two. */
internal fun assertNearColor(expected: Int, actual: Int) =
    org.junit.Assert.assertTrue(Integer.toHexString(actual), (0..24 step 8).all { kotlin.math.abs((expected shr it and 0xFF) - (actual shr it and 0xFF)) <= 2 })

/** Whether some pixel of the picture is the colour's red, green and blue, each within four levels. */
internal fun Bitmap.holdsColour(colour: Int): Boolean {
    val pixels = IntArray(width * height).also { getPixels(it, 0, width, 0, 0, width, height) }
    return pixels.any { pixel -> (0..16 step 8).all { kotlin.math.abs((pixel shr it and 0xFF) - (colour shr it and 0xFF)) <= 4 } }
}

internal fun touch(view: View, action: Int, x: Float, y: Float) {
    val now = SystemClock.uptimeMillis()
    val event = MotionEvent.obtain(now, now, action, x, y, 0)
    view.dispatchTouchEvent(event)
    event.recycle()
    shadowOf(Looper.getMainLooper()).idle()
}

internal fun waitUntil(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 180_000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
    }
}

/** The rows of the activity's screen, as drawn, whose middle is blue: a photo's blue lower edge shows, or lies under a panel. */
internal fun blueRowsShown(activity: android.app.Activity): Int {
    val decor = activity.window.decorView
    findRoot(decor)!!.measureAndLayoutForTest()
    val screen = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
    decor.draw(android.graphics.Canvas(screen))
    return (0 until screen.height).count { y -> screen.getPixel(screen.width / 2, y) == Color.BLUE }
}

/**
 * The nodes of the view's Compose screen, laid out first: Compose measures a change that keeps the screen's size (a
 * list read in later) only at its next draw, and Robolectric draws none. On the main thread, as waitUntil runs its condition.
 */
internal fun semanticsNodes(view: View): List<SemanticsNode> {
    val root = findRoot(view) ?: error("no compose root")
    root.measureAndLayoutForTest()
    val nodes = mutableListOf<SemanticsNode>()
    fun walk(node: SemanticsNode) {
        nodes += node
        node.children.forEach(::walk)
    }
    walk(root.semanticsOwner.unmergedRootSemanticsNode)
    return nodes
}

internal fun findRoot(view: View): ViewRootForTest? {
    if (view is ViewRootForTest) return view
    if (view is ViewGroup) for (i in 0 until view.childCount) findRoot(view.getChildAt(i))?.let { return it }
    return null
}

internal fun findSlider(view: View): CenteredSeekBar? {
    if (view is CenteredSeekBar) return view
    if (view is ViewGroup) for (i in 0 until view.childCount) findSlider(view.getChildAt(i))?.let { return it }
    return null
}

/** GPUImage and its views ask for OpenGL ES 2.0, which a phone reports through ActivityManager. */
internal fun reportOpenGlEs2() {
    val am = RuntimeEnvironment.getApplication().getSystemService(ActivityManager::class.java)
    shadowOf(am).setDeviceConfigurationInfo(ConfigurationInfo().apply { reqGlEsVersion = 0x20000 })
}
