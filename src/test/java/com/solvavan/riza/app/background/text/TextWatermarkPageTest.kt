package com.solvavan.riza.app.background.text

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.RectF
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.solvavan.riza.R
import com.solvavan.riza.app.background.BackgroundActivity
import com.solvavan.riza.app.background.closeEditors
import com.solvavan.riza.app.background.keepEditors
import com.solvavan.riza.app.background.openEditor
import com.solvavan.riza.app.background.savePicture
import com.solvavan.riza.app.background.text.watermark.TextWatermarkListItemView
import com.solvavan.riza.app.background.text.watermark.TextWatermarkView
import com.solvavan.riza.app.background.text.watermark.TextWatermarkFragment
import com.solvavan.riza.app.background.waitUntil
import com.solvavan.riza.app.pro.Pro3Activity
import java.io.File
import java.io.IOException
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.ContentServerRule
import unnamed.ImageSource
import unnamed.LoadResult
import unnamed.TextColor
import unnamed.WatermarkState

/**
 * The Text panel's watermark page: its tab, after the font tab, lists the clear row and the
 * server's watermarks (text_watermark.json: a free one, one an ad unlocks, one for pro users).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class TextWatermarkPageTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val server = ContentServerRule()
    }

    @Before
    fun setUp() = keepEditors()

    @After
    fun closeScreens() = closeEditors()

    /** Opens the watermark tab (after the font and style tabs) and waits for the clear row and the server's three watermarks. */
    private fun openWatermarkPage(): Pair<BackgroundActivity, RecyclerView> {
        val activity = openEditor()
        val tabs = activity.binding.tabLayout
        val titles = (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() }
        assertTrue(titles.indexOf(activity.getString(R.string.text3_font_tab)) < titles.indexOf(activity.getString(R.string.watermarkTitle)))
        tabs.getTabAt(titles.indexOf(activity.getString(R.string.watermarkTitle)))!!.select()
        waitUntil { activity.supportFragmentManager.findFragmentById(R.id.panelContainer) is TextWatermarkFragment }
        val list = activity.supportFragmentManager.findFragmentById(R.id.panelContainer)!!.requireView() as RecyclerView
        waitUntil {
            list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1000, 200)
            // (The database outlives a test in this process, so a later test may list the rows twice.)
            list.adapter!!.itemCount >= 4 && list.childCount >= 4
        }
        return activity to list
    }

    @Test
    fun aPickedFreeWatermarkIsLoadedFromItsPackage() {
        val (activity, list) = openWatermarkPage()
        // Only the locked rows show a lock.
        assertEquals(View.GONE, list.getChildAt(1).findViewById<View>(R.id.effectIndicatorImage).visibility)
        assertEquals(View.VISIBLE, list.getChildAt(2).findViewById<View>(R.id.effectIndicatorImage).visibility)
        assertEquals(View.VISIBLE, list.getChildAt(3).findViewById<View>(R.id.effectIndicatorImage).visibility)

        // The free watermark's package is downloaded and opened with the password made from its
        // row's keys; its config and image are what goes on the photo.
        list.getChildAt(1).performClick()
        waitUntil { activity.backgroundViewModel.watermarkData.value != null }
        val state = activity.backgroundViewModel.watermarkData.value as WatermarkState
        assertEquals(RectF(0.1f, 0.6f, 0.9f, 0.9f), state.textRect)
        assertEquals("watermark.png", (state.image as ImageSource.EffectFileRef).entryName)
        assertNull(ShadowToast.getTextOfLatestToast())
        // Glide loads the package's image (the app's ImageSource loader), and the view tiles it.
        waitUntil { activity.textWatermarkView.drawable != null }
        assertTrue(activity.textWatermarkView.hasWatermark)
    }

    @Test
    fun aLoadedWatermarkTilesOverThePhotoIsSavedWithItAndTheClearRowTakesItOff() {
        val (activity, list) = openWatermarkPage()
        // The free watermark as its package loads (config.json: 60% opacity, every other row shifted
        // by half a tile), with a plain blue image in place of the package's.
        val state = WatermarkState(1, ImageSource.FileSource(File("watermark.png")), RectF(0.1f, 0.6f, 0.9f, 0.9f), null,
            TextColor(Color.WHITE), "RiZa", 0f, 0.6f, 0.5f)
        activity.backgroundViewModel.watermarkData.value = state
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        TextWatermarkView.applyWatermark(activity.textWatermarkView, state)
        TextWatermarkView.setDrawable(activity.textWatermarkView, ColorDrawable(Color.BLUE))
        activity.textWatermarkView.invalidate()
        // Its row shows selected, the clear row not.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 200)
        assertTrue(list.getChildAt(1).findViewById<View>(R.id.selectionView).isSelected)
        assertFalse(list.getChildAt(0).isSelected)

        // The saved picture: the red photo under the tiles at 60% blue.
        val saved = savePicture(activity)
        val pixel = saved.getPixel(saved.width / 2, saved.height / 2)
        assertEquals(Color.rgb(102, 0, 153), pixel)

        // A tap on its row again edits its text: the confirmed text shows in the tiles.
        list.getChildAt(1).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals("RiZa", started.intent.getStringExtra("content"))
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().putExtra("content", "Mine"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Mine", activity.textWatermarkView.watermark?.text)
        assertTrue(activity.textWatermarkView.hasWatermark)

        // The clear row takes it off the photo and shows selected.
        list.getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(activity.backgroundViewModel.warningState.value)
        assertFalse(activity.textWatermarkView.hasWatermark)
        list.layout(0, 0, 1000, 200)
        assertTrue(list.getChildAt(0).isSelected)
    }

    @Test
    fun theClearRowIsRingedInItsGradientOnlyWhileNoWatermarkIsOn() {
        val (activity, list) = openWatermarkPage()
        // The row's view; the colour at its left edge, inside the 2dp ring.
        fun edge(): Int {
            list.layout(0, 0, 1000, 200)
            val view = (list.getChildAt(0) as ViewGroup).getChildAt(0) as TextWatermarkListItemView
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            return bitmap.getPixel(1, view.height / 2)
        }
        // Cleared: the ring runs between its two colours (#ddc5de to #e7c2d2).
        list.getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val ring = edge()
        assertTrue(Color.red(ring) in 0xdd..0xe7 && Color.green(ring) in 0xc2..0xc5 && Color.blue(ring) in 0xd2..0xde)
        // A watermark on: the row shows its plain background there.
        activity.backgroundViewModel.watermarkData.value = WatermarkState(1, ImageSource.FileSource(File("watermark.png")),
            RectF(0.1f, 0.6f, 0.9f, 0.9f), null, TextColor(Color.WHITE), "RiZa", 0f, 0.6f, 0.5f)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Color.parseColor("#F5F5F5"), edge())
    }

    @Test
    fun aLockedWatermarkOpensTheAdOrTheProPageInsteadOfLoading() {
        val (activity, list) = openWatermarkPage()
        // The ad-unlockable one asks for the rewarded ad.
        list.getChildAt(2).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        ShadowDialog.getLatestDialog().dismiss()
        // The pro one opens the pro page.
        list.getChildAt(3).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val pro = shadowOf(activity).nextStartedActivity
        assertEquals(Pro3Activity::class.java.name, pro.component?.className)
        assertEquals("watermark", pro.getStringExtra("from"))
        assertNull(ShadowToast.getTextOfLatestToast())
        assertNull(activity.backgroundViewModel.watermarkData.value)
    }

    @Test
    fun aWatermarkThatFailsToLoadIsToastedAndNothingGoesOnThePhoto() {
        val (activity, _) = openWatermarkPage()
        val page = activity.supportFragmentManager.findFragmentById(R.id.panelContainer) as TextWatermarkFragment
        // The load's result as the watermark model posts it when the package can't be had.
        page.watermarkViewModel.state.value = LoadResult.Failure(IOException("no package"))
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(ShadowToast.getTextOfLatestToast())
        assertNull(activity.backgroundViewModel.watermarkData.value)
        assertFalse(activity.textWatermarkView.hasWatermark)
        // The result is taken as handled: a page made anew does not toast it again.
        assertNull(page.watermarkViewModel.state.value)
    }
}
