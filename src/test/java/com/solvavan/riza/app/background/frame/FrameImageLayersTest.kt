package com.solvavan.riza.app.background.frame

import android.graphics.Color
import android.os.Looper
import android.view.View
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.solvavan.riza.R
import com.solvavan.riza.app.background.closeEditors
import com.solvavan.riza.app.background.keepEditors
import com.solvavan.riza.app.background.openEditor
import com.solvavan.riza.app.background.savePicture
import com.solvavan.riza.app.background.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.GraphicsMode
import server.ContentServerRule
import unnamed.BackgroundFrame2ContentEntity
import unnamed.BlurredImageView
import unnamed.ConcatAdapterHelper
import unnamed.FavoriteFrameState
import unnamed.RecyclerSetup

/**
 * A smart frame's image layer shows the editor's photo through the first commit's BlurredImageView,
 * in place of the photo filling the canvas, and the Save keeps it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class FrameImageLayersTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val server = ContentServerRule()
    }

    @Before
    fun keep() = keepEditors()

    @After
    fun close() = closeEditors()

    @Test
    fun aSmartFramesImageLayerShowsThePhotoInItsPlaceAndTheSaveKeepsIt() {
        val activity = openEditor()
        val tabs = activity.binding.tabLayout
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == activity.getString(R.string.background_tab_frame) }.select()
        shadowOf(Looper.getMainLooper()).idle()
        val panel = activity.binding.panelContainer.getChildAt(0)
        val frames = { RecyclerSetup.findAdapter<FrameItemAdapter>(panel.findViewById(R.id.frameList))?.currentList.orEmpty().map { (it as FavoriteFrameState).id } }
        waitUntil { frames() == listOf(1L, 2L, 3L, 4L) }
        tap(panel.findViewById(R.id.categoryList), 3)
        waitUntil { frames() == listOf(5L, 6L, 7L, 8L) }
        tap(panel.findViewById(R.id.frameList), ConcatAdapterHelper.INSTANCE.getConcatPosition(panel.findViewById(R.id.frameList), 3))

        // Frame 8 is a smart frame whose first layer is the photo's place.
        waitUntil { activity.backgroundViewModel.appliedFrame.value is BackgroundFrame2ContentEntity }
        val place = (activity.backgroundViewModel.appliedFrame.value as BackgroundFrame2ContentEntity).layers.first()
        val canvas = activity.binding.layoutCanvas
        val layerViews = { canvas.children.filterIsInstance<BlurredImageView>().toList() }
        waitUntil { layerViews().singleOrNull()?.layer == place }
        assertEquals(View.INVISIBLE, activity.binding.imagePhoto.visibility)
        assertEquals(canvas.indexOfChild(activity.binding.imagePhoto) + 1, canvas.indexOfChild(layerViews().single()))

        // The photo (red) shows only through the layer's view, and is saved with the frame.
        val saved = savePicture(activity)
        assertEquals(Color.RED, saved.getPixel(saved.width / 2, saved.height / 2))
    }

    private fun tap(list: RecyclerView, position: Int) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1200)
        list.scrollToPosition(position)
        list.layout(0, 0, 1080, 1200)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
