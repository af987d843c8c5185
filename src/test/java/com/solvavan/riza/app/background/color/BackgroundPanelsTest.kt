package com.solvavan.riza.app.background.color

import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.solvavan.riza.R
import com.solvavan.riza.app.background.BackgroundActivity
import com.solvavan.riza.app.background.closeEditors
import com.solvavan.riza.app.background.keepEditors
import com.solvavan.riza.app.background.openEditor
import com.solvavan.riza.app.background.assertNearColor
import com.solvavan.riza.app.background.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.Assert.assertTrue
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
import server.ContentServerRule
import unnamed.CategoryHeaderItem
import unnamed.SwitchItem

/**
 * The background panels of the photo editor: each opens from its tab under the photo, lists the
 * server's backgrounds and sets the one tapped behind the photo.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class BackgroundPanelsTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val server = ContentServerRule()
    }

    @Before
    fun keep() = keepEditors()

    @After
    fun close() {
        closeEditors()
        com.solvavan.riza.data.db.closeRiZaDatabase()
    }

    private fun waitFor(condition: () -> Boolean) = waitUntil(condition)

    /** Opens the panel of the tab titled title and waits for at least count rows. */
    private fun openPanel(activity: BackgroundActivity, title: Int, count: Int): RecyclerView {
        val tabs = activity.binding.tabLayout
        val tab = (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == activity.getString(title) }
        tab.select()
        shadowOf(Looper.getMainLooper()).idle()
        val list = activity.binding.panelContainer.getChildAt(0) as RecyclerView
        waitFor { (list.adapter?.itemCount ?: 0) >= count }
        list.measure(0, 0)
        list.layout(0, 0, 4000, 600)
        return list
    }

    private fun tap(list: RecyclerView, position: Int) {
        list.scrollToPosition(position)
        list.measure(0, 0)
        list.layout(0, 0, 4000, 600)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun colourPanelSetsTheServersColourBehindThePhoto() {
        val activity = openEditor()
        // The switch row, then the server's first category: its name, then #FF8A65 and #4DB6AC
        // (its gradient is on the gradient list); then the second category.
        val list = openPanel(activity, R.string.background_color_tab, 9)
        tap(list, 3)

        assertEquals(Color.parseColor("#4DB6AC"), (activity.binding.imageBackground.background as ColorDrawable).color)
    }

    @Test
    fun aColourBehindThePhotoSquaredInTheInfoTabIsSavedRoundIt() {
        org.robolectric.Robolectric.setupContentProvider(com.solvavan.riza.app.background.BackgroundSaveTest.MediaStoreProvider::class.java, android.provider.MediaStore.AUTHORITY)
        val activity = openEditor()
        tap(openPanel(activity, R.string.background_color_tab, 9), 3)
        // The info tab's ratio page (its panel under the photo area): 1:1 squares the canvas round the 120x80 photo.
        val ratios = com.solvavan.riza.app.background.info.openInfoPage(activity, R.string.background_info_ratio) as RecyclerView
        ratios.measure(0, 0)
        ratios.layout(0, 0, 1080, 600)
        ratios.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        waitFor { activity.binding.layoutCanvas.width > 0 && activity.binding.layoutCanvas.width == activity.binding.layoutCanvas.height }

        val saved = com.solvavan.riza.app.background.savePicture(activity)
        assertEquals(saved.width, saved.height)
        assertEquals(Color.parseColor("#4DB6AC"), saved.getPixel(saved.width / 2, 1))
        assertNearColor(Color.RED, saved.getPixel(saved.width / 2, saved.height / 2))
    }

    @Test
    fun theSwitchRowSetsTheSwitchAndALockedCategoryAsksForTheRewardedAd() {
        val activity = openEditor()
        val list = openPanel(activity, R.string.background_color_tab, 9)
        val adapter = list.adapter as com.mikepenz.fastadapter.FastAdapter<*>
        assertTrue(adapter.getItem(0) is SwitchItem)
        tap(list, 0)
        assertEquals(true, activity.backgroundViewModel.intelligentSwitch.value)

        // The third category is locked and unlocked by an ad: its colour asks for the rewarded ad
        // (its loading dialog); the ad stand-in shows none, so nothing is rewarded.
        tap(list, 8)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        ShadowDialog.getLatestDialog().dismiss()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(activity.binding.imageBackground.background)
        assertNull(shadowOf(activity).nextStartedActivity)
        assertTrue((adapter.getItem(7) as CategoryHeaderItem).category.product.isLocked)

        // A locked colour of a free category is not applied either.
        tap(list, 6)
        assertNull(activity.binding.imageBackground.background)
    }

    @Test
    fun imagePanelSetsTheServersImageBehindThePhoto() {
        val activity = openEditor()
        // The blur option, then the server's first image category: its name and its images.
        val list = openPanel(activity, R.string.background_image_tab, 4)
        tap(list, 2)
        waitFor { activity.binding.imageBackground.background != null }

        val image = (activity.binding.imageBackground.background as BitmapDrawable).bitmap
        // The server's placeholder image is 64 pixels square.
        assertEquals(64, image.width)
    }

    @Test
    fun blurOptionSetsThePhotoItselfBehindThePhoto() {
        val activity = openEditor()
        val list = openPanel(activity, R.string.background_image_tab, 1)
        tap(list, 0)

        // The photo blurred (BlurBackgroundJob) is the background view's image.
        waitFor { activity.binding.imageBackground.drawable != null }
        val image = (activity.binding.imageBackground.drawable as BitmapDrawable).bitmap
        assertEquals(120, image.width)
        assertEquals(Color.RED, image.getPixel(60, 40))
    }

    @Test
    fun theBlurredPhotoBehindTheSquaredPhotoIsSavedRoundIt() {
        org.robolectric.Robolectric.setupContentProvider(com.solvavan.riza.app.background.BackgroundSaveTest.MediaStoreProvider::class.java, android.provider.MediaStore.AUTHORITY)
        val activity = openEditor()
        tap(openPanel(activity, R.string.background_image_tab, 1), 0)
        com.solvavan.riza.app.background.waitUntil { activity.binding.imageBackground.drawable != null }
        val ratios = com.solvavan.riza.app.background.info.openInfoPage(activity, R.string.background_info_ratio) as RecyclerView
        ratios.measure(0, 0)
        ratios.layout(0, 0, 1080, 600)
        ratios.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        com.solvavan.riza.app.background.waitUntil { activity.binding.layoutCanvas.width > 0 && activity.binding.layoutCanvas.width == activity.binding.layoutCanvas.height }

        // Above and below the 3:2 photo the square shows the red photo blurred, not an empty canvas.
        val saved = com.solvavan.riza.app.background.savePicture(activity)
        assertEquals(saved.width, saved.height)
        assertNearColor(Color.RED, saved.getPixel(saved.width / 2, 1))
        assertNearColor(Color.RED, saved.getPixel(saved.width / 2, saved.height - 2))
    }

    @Test
    fun aColourPickedAfterTheBlurIsSavedRoundThePhotoInItsPlace() {
        org.robolectric.Robolectric.setupContentProvider(com.solvavan.riza.app.background.BackgroundSaveTest.MediaStoreProvider::class.java, android.provider.MediaStore.AUTHORITY)
        val activity = openEditor()
        tap(openPanel(activity, R.string.background_image_tab, 1), 0)
        waitFor { activity.binding.imageBackground.drawable != null }
        // Then the colour tab's #4DB6AC: the blurred photo goes, the colour stands behind the squared photo.
        tap(openPanel(activity, R.string.background_color_tab, 9), 3)
        val ratios = com.solvavan.riza.app.background.info.openInfoPage(activity, R.string.background_info_ratio) as RecyclerView
        ratios.measure(0, 0)
        ratios.layout(0, 0, 1080, 600)
        ratios.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        waitFor { activity.binding.layoutCanvas.width > 0 && activity.binding.layoutCanvas.width == activity.binding.layoutCanvas.height }

        assertEquals(null, activity.binding.imageBackground.drawable)
        val saved = com.solvavan.riza.app.background.savePicture(activity)
        assertEquals(Color.parseColor("#4DB6AC"), saved.getPixel(saved.width / 2, 1))
        assertEquals(Color.parseColor("#4DB6AC"), saved.getPixel(saved.width / 2, saved.height - 2))
        assertNearColor(Color.RED, saved.getPixel(saved.width / 2, saved.height / 2))
    }

    @Test
    fun gradientPanelSetsTheServersGradientBehindThePhoto() {
        val activity = openEditor()
        // The server's first category holds one gradient: its name, then the gradient.
        val list = openPanel(activity, R.string.background_gradient_tab, 2)
        tap(list, 1)

        val gradient = activity.binding.imageBackground.background as GradientDrawable
        assertEquals(GradientDrawable.Orientation.LEFT_RIGHT, gradient.orientation)
        assertEquals(listOf(Color.parseColor("#FF8A65"), Color.parseColor("#4DB6AC")), gradient.colors!!.toList())
    }
}
