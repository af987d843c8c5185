/*
 * Tests for the frame search overlay. The server rule starts once for the whole class. The
 * openSearch helper selects the frame tab, clicks the panel's search button and finds the
 * resulting FrameSearchView among the content root's direct children. The results helper reads the
 * found frames' ids from the result adapter. Each test types, submits or taps a keyword, then
 * polls until those ids match what the server answers for it. The tests also check how back
 * navigation and a tapped result close the overlay, and that the search and the panel store
 * separate category rows.
 */
package com.solvavan.riza.app.background.frame

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.RecyclerView
import com.solvavan.riza.R
import com.solvavan.riza.app.background.BackgroundActivity
import com.solvavan.riza.app.background.openEditor
import com.solvavan.riza.app.background.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.GraphicsMode
import server.ContentServerRule
import unnamed.FrameSearchFrameEntry
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment
import unnamed.ApplicationComponentImpl
import unnamed.BaseApplication

/**
 * The frame panel's search: its search button opens it over the editor; it lists the server's
 * hot keywords and categories, and the frames found for a keyword.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class FrameSearchTest {
    /**
     * JUnit reads class rules only from static members, so the rule sits in the companion as a
     * static getter. One server then serves every test in the class.
     */
    companion object {
        @get:ClassRule
        @JvmStatic
        val server = ContentServerRule()
    }

    /**
     * Only the direct children of android.R.id.content are searched, so this returns null once the
     * overlay has been removed. The tests rely on that null to prove the search closed.
     */
    private fun searchView(activity: BackgroundActivity): FrameSearchView? {
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        return (0 until content.childCount).map { content.getChildAt(it) }.filterIsInstance<FrameSearchView>().firstOrNull()
    }

    /** Opens the frame panel and, from its search button, the search. */
    private fun openSearch(activity: BackgroundActivity): FrameSearchView {
        // first throws if no tab carries the frame label, which fails the test before any search
        // starts.
        val tabs = activity.binding.tabLayout
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == activity.getString(R.string.background_tab_frame) }.select()
        // Idling lets the tab's fragment commit, so the panel is child 0 of panelContainer before
        // its search button is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        activity.binding.panelContainer.getChildAt(0).findViewById<View>(R.id.searchButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The !! fails here if the click added no FrameSearchView to the content root.
        return searchView(activity)!!
    }

    /**
     * Every entry is cast to FrameSearchFrameEntry, so an entry of any other type throws instead
     * of being skipped.
     */
    private fun results(search: FrameSearchView) =
        (search.binding.resultList.adapter as FrameSearchAdapter).currentList.map { (it as FrameSearchFrameEntry).frame.id }

    @Test
    fun theFramesFoundForATypedKeywordAreListed() {
        val activity = openEditor()
        val search = openSearch(activity)
        search.binding.searchInput.setText("love")
        // Calling onEditorAction with IME_ACTION_SEARCH stands in for the keyboard's search key,
        // with no input method needed.
        search.binding.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        shadowOf(Looper.getMainLooper()).idle()
        // Results arrive asynchronously, so waitUntil polls until the ids equal the three frames
        // found for "love".
        waitUntil { results(search) == listOf(1L, 3L, 6L) }
        // The category list is hidden while results are shown.
        assertEquals(View.GONE, search.binding.categoryList.visibility)

        // Back goes to the categories, a second back closes the search.
        activity.onBackPressedDispatcher.onBackPressed()
        // The first back press only brings the categories back. The overlay is still a content
        // child, so search stays usable.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, search.binding.categoryList.visibility)
        activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(searchView(activity))
    }

    /** The search lists the server's categories under its own rows: the panel's stay as they were. */
    @Test
    fun theSearchAndThePanelKeepTheirOwnCategoryRows() {
        val activity = openEditor()
        val search = openSearch(activity)
        // Waiting for the first category's frames ensures the categories have arrived before the
        // database is read.
        waitUntil { results(search) == listOf(1L, 2L, 3L, 4L) }
        val component = (RuntimeEnvironment.getApplication() as BaseApplication).generatedComponent() as ApplicationComponentImpl
        val dao = component.riZaDatabaseProvider.get().backgroundFilterDao
        // For category types 0 and 1, first() takes the rows currently stored. Both types must
        // hold the same two names, each under its own rows.
        val rows = runBlocking { listOf(0, 1).map { type -> dao.frameCategoryFlow(type).first().map { it.categoryName } } }
        assertEquals(List(2) { listOf("categoryName 1", "categoryName 2") }, rows)
    }

    @Test
    fun itOpensOnTheFirstCategorysFramesAndATappedHotKeywordIsSearched() {
        val activity = openEditor()
        val search = openSearch(activity)
        waitUntil { results(search) == listOf(1L, 2L, 3L, 4L) }

        // Typing shows the hot keywords; the first is the input's hint.
        search.binding.searchInput.requestFocus()
        shadowOf(Looper.getMainLooper()).idle()
        val keywords = search.binding.trendingList
        // Focusing the input loads the hot keywords. Three are expected, and the first also
        // becomes the hint.
        waitUntil { keywords.adapter!!.itemCount == 3 }
        assertEquals("love", search.binding.searchInput.hint.toString())
        // A fixed measure and layout creates the rows' view holders. Without it,
        // findViewHolderForAdapterPosition returns null and the !! throws.
        keywords.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        keywords.layout(0, 0, 1080, 400)
        // Position 1 is the second keyword. Tapping it both fills the input with "birthday" and
        // runs the search for it, giving frames 2 and 5.
        keywords.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        waitUntil { results(search) == listOf(2L, 5L) }
        assertEquals("birthday", search.binding.searchInput.text.toString())
    }

    @Test
    fun aFoundFrameTappedClosesTheSearchAndOpensInTheFramePanel() {
        val activity = openEditor()
        val search = openSearch(activity)
        search.binding.searchInput.setText("summer")
        search.binding.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        shadowOf(Looper.getMainLooper()).idle()
        waitUntil { results(search) == listOf(4L, 7L) }
        val list = search.binding.resultList
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1200)
        // Position 1 of the results [4, 7] is frame 7, which is later checked against the applied
        // frame's positionMillis.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The tap removes the overlay before the frame is applied.
        assertNull(searchView(activity))
        // The panel opens the frame's package and applies what it reads.
        waitUntil { (activity.backgroundViewModel.appliedFrame.value as? unnamed.BackgroundFrame1ContentEntity)?.positionMillis == 7L }
    }

    @Test
    fun aKeywordWithoutFramesSaysSo() {
        val activity = openEditor()
        val search = openSearch(activity)
        search.binding.searchInput.setText("dragon")
        // This uses the submit button, the other way to start a search, instead of the editor
        // action.
        search.binding.submitButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Once the empty text shows, the result list must hold no entries.
        waitUntil { search.binding.emptyText.visibility == View.VISIBLE }
        assertEquals(emptyList<Long>(), results(search))
    }
}
