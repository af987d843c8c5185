package com.solvavan.riza.presentation.camera

import android.app.Application
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.view.View
import androidx.lifecycle.SavedStateHandle
import com.solvavan.riza.app.background.waitUntil
import com.xiaopo.flying.sticker.StickerParentView
import dagger.hilt.android.internal.modules.ApplicationContextModule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import server.ContentServerRule
import unnamed.ApplicationComponentImpl
import unnamed.HslMode
import unnamed.LoadResult
import unnamed.StickerSource
import unnamed.VideoSticker
import unnamed.ViewModelComponentImpl
import unnamed.addStickerView

/**
 * The video editor's sticker panel as the DI root builds it: opening the tab lists the server's
 * stickers, a tap loads the tapped one, and the overlay places it centred at half the video's size
 * with the sticker kept as its tag, which the export reads back.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class VideoEditorStickerPanelTest {
    @get:Rule
    val server = ContentServerRule()

    private fun idleUntil(condition: () -> Boolean) = waitUntil(condition)

    @Test
    fun tappedStickerLoadsAndLandsOnTheOverlay() {
        val app = RuntimeEnvironment.getApplication()
        val component = ApplicationComponentImpl(ApplicationContextModule(app))
        val viewModel = ViewModelComponentImpl(component, null, SavedStateHandle(), null)
            .hiltViewModelMap[VideoEditorMenuViewModel::class.java]!!.get() as VideoEditorMenuViewModel

        viewModel.openTab(HslMode.Stickers)
        idleUntil { viewModel.state.value.stickers?.items?.isNotEmpty() == true }
        val panel = viewModel.state.value.stickers!!
        assertEquals(1L, panel.selectedCategoryId)
        val item = panel.items.first()
        panel.onItemClick(item)
        idleUntil { viewModel.stickerResult.value != null }

        val sticker = (viewModel.stickerResult.value as LoadResult.Success<*>).data as VideoSticker
        assertEquals(item.id, sticker.id)
        val file = (sticker.source as StickerSource.Local).file
        val drawable = BitmapDrawable(app.resources, BitmapFactory.decodeFile(file.path))
        // The sticker's loading marker is cleared once it has loaded.
        assertEquals(null, viewModel.state.value.stickers!!.loadingItemId)
        viewModel.consumeStickerResult()
        assertEquals(null, viewModel.stickerResult.value)

        val overlay = StickerParentView(app, null)
        overlay.measure(
            View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY)
        )
        overlay.layout(0, 0, 1000, 800)
        val view = addStickerView(overlay, drawable, sticker, 1000, 800, true)

        assertSame(sticker, view.sticker.tag)
        assertSame(view.sticker, overlay.currentSticker)
        // Centred, and as large as half the container allows.
        val corners = floatArrayOf(0f, 0f, drawable.intrinsicWidth.toFloat(), drawable.intrinsicHeight.toFloat())
        view.sticker.matrix.mapPoints(corners)
        assertEquals(500f, (corners[0] + corners[2]) / 2f, 0.5f)
        assertEquals(400f, (corners[1] + corners[3]) / 2f, 0.5f)
        val scale = minOf(500f / drawable.intrinsicWidth, 400f / drawable.intrinsicHeight)
        assertEquals(drawable.intrinsicWidth * scale, corners[2] - corners[0], 0.5f)
    }

    /** A category asked for once the filter panel is on its first category opens at once. */
    @Test
    fun requestedFilterCategoryOpensOverTheSelectedOne() {
        val component = ApplicationComponentImpl(ApplicationContextModule(RuntimeEnvironment.getApplication()))
        val viewModel = ViewModelComponentImpl(component, null, SavedStateHandle(), null)
            .hiltViewModelMap[VideoEditorMenuViewModel::class.java]!!.get() as VideoEditorMenuViewModel
        viewModel.openTab(HslMode.Filters)
        idleUntil { viewModel.state.value.filters?.selectedCategoryId == 1L }
        viewModel.openFilterCategory(2)
        assertEquals(2L, viewModel.state.value.filters!!.selectedCategoryId)
    }

    /** The app's database is one per process: this test's rows must not stand in the next test. */
    @org.junit.After
    fun closeDatabase() = com.solvavan.riza.data.db.closeRiZaDatabase()
}
