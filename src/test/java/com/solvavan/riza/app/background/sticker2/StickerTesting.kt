package com.solvavan.riza.app.background.sticker2

import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import com.solvavan.riza.R
import com.solvavan.riza.app.background.BackgroundActivity
import com.solvavan.riza.app.background.openEditor
import com.solvavan.riza.app.background.waitUntil
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.ApplicationComponentImpl
import unnamed.BaseApplication
import unnamed.CategoryAdapter
import unnamed.RecyclerSetup

// What the sticker panel's tests share: the panel from its tab, a tapped row of its lists, its
// "My stickers", the user's own sticker on the photo, and the unpaid user's locked sticker.

internal fun openStickerPanel(activity: BackgroundActivity): View {
    val tabs = activity.binding.tabLayout
    (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == activity.getString(R.string.sticker) }.select()
    shadowOf(Looper.getMainLooper()).idle()
    return activity.binding.panelContainer.getChildAt(0)
}

/** Lays the list out and taps its row at position. */
internal fun tapRow(list: RecyclerView, position: Int) {
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY))
    list.layout(0, 0, 1080, 1200)
    list.scrollToPosition(position)
    list.layout(0, 0, 1080, 1200)
    list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

internal fun stickers(panel: View) =
    RecyclerSetup.findAdapter<StickerAdapter>(panel.findViewById(R.id.recycler))?.currentList.orEmpty()

/** The panel opened on "My stickers", the second entry after the empty top row and the used stickers. */
internal fun openOwnStickers(activity: BackgroundActivity): View {
    val panel = openStickerPanel(activity)
    val header = panel.findViewById<RecyclerView>(R.id.headerRecycler)
    waitUntil { RecyclerSetup.findAdapter<CategoryAdapter>(header)!!.itemCount > 0 }
    tapRow(header, 2)
    return panel
}

/** A blue square kept among the user's own stickers as the cut-out camera's works are. */
internal fun ownStickerUri(): String = Uri.fromFile(File(RuntimeEnvironment.getApplication().cacheDir, "own-sticker.png")).toString()

/** The editor with the user's own sticker (a blue square by default) put on the photo from "My stickers" (its pick tile comes first); the panel. */
internal fun editorWithOwnSticker(
    bitmap: Bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) },
): Pair<BackgroundActivity, View> {
    val app = RuntimeEnvironment.getApplication()
    File(app.cacheDir, "own-sticker.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    PreferenceManager.getDefaultSharedPreferences(app).edit()
        .putString("history_device_image_stickers2", JSONArray(listOf(ownStickerUri())).toString()).commit()
    val activity = openEditor()
    val panel = openOwnStickers(activity)
    waitUntil { stickers(panel).map { it.imageUrl } == listOf(ownStickerUri()) }
    tapRow(panel.findViewById(R.id.recycler), 2)
    waitUntil { activity.stickerLayer.currentSticker != null }
    return activity to panel
}

/** The editor for a user who has not paid: the user's state fetched as the app does at start, which the server's stand-in answers unpaid. */
internal fun openEditorUnpaid(): BackgroundActivity {
    val component = (RuntimeEnvironment.getApplication() as BaseApplication).generatedComponent() as ApplicationComponentImpl
    runBlocking(Dispatchers.IO) { component.userRepositoryProvider.get().fetchUserState() }
    val activity = openEditor()
    waitUntil { activity.backgroundViewModel.unlockState.value?.unlocked == false }
    return activity
}

/** A locked sticker tapped: the pro page opens and nothing goes on the photo. */
internal fun assertProPageInsteadOfSticker(activity: BackgroundActivity) {
    waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
    assertTrue(shadowOf(activity).nextStartedActivity.component!!.className.contains("Pro"))
    assertTrue(activity.stickerLayer.stickers.isEmpty())
}
