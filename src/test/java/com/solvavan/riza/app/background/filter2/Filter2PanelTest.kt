package com.solvavan.riza.app.background.filter2

import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import com.solvavan.riza.R
import com.solvavan.riza.app.background.BackgroundActivity
import com.solvavan.riza.app.background.openEditor
import com.solvavan.riza.app.background.savePicture
import com.solvavan.riza.app.background.filter.CenteredSeekBar
import com.solvavan.riza.app.background.findSlider
import com.solvavan.riza.app.background.semanticsNodes
import com.solvavan.riza.app.background.touch
import com.solvavan.riza.app.background.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.GraphicsMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import server.ContentServerRule
import unnamed.ApplicationComponentImpl
import unnamed.BaseApplication
import unnamed.CategoryItem
import unnamed.EffectListItem
import unnamed.EffectType
import unnamed.Filter2ViewModel
import unnamed.FilterEffect

/**
 * The photo editor's adjustments panel: it opens from its tab under the photo; a tapped
 * adjustment's slider sets its strength in the editor, the pro-only ones ask for pro, and the
 * HSL entry opens the HSL tool.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class Filter2PanelTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val server = ContentServerRule()
    }

    private fun openAdjustments(): BackgroundActivity {
        val activity = openEditor()
        val tabs = activity.binding.tabLayout
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == activity.getString(R.string.adjust) }.select()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    private fun panel(activity: BackgroundActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.panelContainer) as Filter2Fragment

    private fun SemanticsNode.texts(): List<String> =
        config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + children.flatMap { it.texts() }

    /** Taps the clickable entry labelled text. */
    private fun tap(activity: BackgroundActivity, text: String) {
        var node: SemanticsNode? = null
        waitUntil {
            node = semanticsNodes(activity.window.decorView).lastOrNull {
                it.config.getOrNull(SemanticsActions.OnClick) != null && text in it.texts()
            }
            node != null
        }
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Scrolls the row that shows the entry labelled anchor to its entry at index. */
    /** Taps Brightness and waits for its slider to be laid out. */
    private fun brightnessSlider(activity: BackgroundActivity): CenteredSeekBar {
        tap(activity, activity.getString(R.string.category_settings_brightness))
        var slider: CenteredSeekBar? = null
        waitUntil { slider = findSlider(panel(activity).requireView()); slider?.width ?: 0 > 0 }
        return slider!!
    }

    private fun scroll(activity: BackgroundActivity, anchor: String, index: Int) {
        waitUntil { semanticsNodes(activity.window.decorView).any { anchor in it.texts() } }
        val row = semanticsNodes(activity.window.decorView).last {
            it.config.getOrNull(SemanticsActions.ScrollToIndex) != null && anchor in it.texts()
        }
        row.config[SemanticsActions.ScrollToIndex].action!!.invoke(index)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theSliderSetsTheTappedAdjustmentOnThePhoto() {
        val activity = openAdjustments()
        val slider = brightnessSlider(activity)
        // Brightness rests at the middle of its centred slider.
        assertEquals(0.5f, slider.progress, 0.001f)
        touch(slider, MotionEvent.ACTION_DOWN, slider.width * 0.8f, slider.height / 2f)
        touch(slider, MotionEvent.ACTION_UP, slider.width * 0.8f, slider.height / 2f)

        val effect = activity.backgroundViewModel.effectOf(FilterEffect.BrightnessEffect::class)
        assertEquals(0.8f, effect!!.progress, 0.01f)
        // The panel marks the adjustment as in use, and the editor can undo it.
        val state = panel(activity).filterViewModel.screenState.value
        assertTrue(state.usingItems.any { (it as? EffectListItem.Local)?.effect is FilterEffect.BrightnessEffect })
        assertTrue(activity.backgroundViewModel.undoFilter())
        assertNull(activity.backgroundViewModel.effectOf(FilterEffect.BrightnessEffect::class))
    }

    @Test
    fun aProAdjustmentOpensTheProPageForAFreeUser() {
        // The user's pro state, as the app loads it at start: the server's stand-in answers unpaid.
        val component = (RuntimeEnvironment.getApplication() as BaseApplication).generatedComponent() as ApplicationComponentImpl
        runBlocking(Dispatchers.IO) { component.userRepositoryProvider.get().fetchUserState() }
        val activity = openAdjustments()
        waitUntil { panel(activity).filterViewModel.screenState.value.isPro == false }
        tap(activity, activity.getString(R.string.category_settings_exposure))
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }

        val started = shadowOf(activity).nextStartedActivity
        assertTrue(started.component!!.className, started.component!!.className.contains(".Pro"))
        assertNull(panel(activity).filterViewModel.screenState.value.selectedItem)
    }

    @Test
    fun theHslEntryOpensTheHslTool() {
        val activity = openAdjustments()
        // The HSL entry lies past the first screenful of adjustments.
        scroll(activity, activity.getString(R.string.category_settings_brightness), panel(activity).filterViewModel.screenState.value.items.size - 1)
        tap(activity, "HSL")
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }

        assertEquals("com.solvavan.riza.app.background.hsl.HslActivity", shadowOf(activity).nextStartedActivity.component!!.className)
    }

    /** Waits for the server's two effect categories (after the panel's own three), then taps the one at position and its effect. */
    private fun tapServerEffect(activity: BackgroundActivity, position: Int, category: String, effect: String) {
        waitUntil { panel(activity).filterViewModel.screenState.value.categories.size == 5 }
        scroll(activity, activity.getString(R.string.category_settings_favorite_effects), position)
        tap(activity, category)
        tap(activity, effect)
    }

    @Test
    fun aServerCategorysEffectIsAppliedAndTheOriginalEntryTakesItOff() {
        val activity = openAdjustments()
        // adjustment/category lists a sparkle category and a plain one, after the panel's own
        // three; the first lists adjustment/kira's effects.
        tapServerEffect(activity, 3, "categoryName 1", "name 2")

        val applied = activity.backgroundViewModel.selectedFilter.value as EffectListItem.EffectInfo
        assertEquals(2L, applied.id)
        assertEquals(EffectType.KiraKira, applied.serverType)
        assertEquals(setOf<EffectListItem>(applied), panel(activity).filterViewModel.screenState.value.usingItems)

        tap(activity, activity.getString(R.string.category_settings_original))
        assertNull(activity.backgroundViewModel.selectedFilter.value)
    }

    /** A sparkle effect's Subject/Background switch shows each label whole on one line. */
    @Test
    fun aSparkleEffectsModeLabelsShowWhole() {
        val activity = openAdjustments()
        tapServerEffect(activity, 3, "categoryName 1", "name 2")
        for (label in listOf(R.string.category_settings_raw_kira_background_mode_l, R.string.category_settings_raw_kira_background_mode_r).map(activity::getString)) {
            var node: SemanticsNode? = null
            waitUntil {
                node = semanticsNodes(activity.window.decorView).firstOrNull { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == label } }
                node != null
            }
            val layouts = mutableListOf<androidx.compose.ui.text.TextLayoutResult>()
            node!!.config[SemanticsActions.GetTextLayoutResult].action!!.invoke(layouts)
            assertEquals(label, 1, layouts.single().lineCount)
            assertTrue(label, !layouts.single().hasVisualOverflow)
        }
    }

    @Test
    fun aPlainServerEffectIsReadFromItsPackageDrawnOnThePhotoAndSaved() {
        val activity = openAdjustments()
        // The second server category is plain: adjustment/category/2's effects, whose package
        // (config.json: a look-up table that turns every colour to its negative) opens with the
        // password that the row's keys make.
        tapServerEffect(activity, 4, "categoryName 2", "name 4")

        waitUntil { ((activity.binding.imagePhoto.drawable as? BitmapDrawable)?.bitmap)?.getPixel(60, 40) == Color.CYAN }
        assertEquals(4L, activity.backgroundViewModel.appliedFilter.value!!.filterId)
        val saved = savePicture(activity)
        assertEquals(Color.CYAN, saved.getPixel(saved.width / 2, saved.height / 2))
    }

    /** While the slider's compare button is held the page shows the photo without the adjustment. */
    @Test
    fun holdingCompareShowsThePhotoWithoutTheAdjustment() {
        val activity = openAdjustments()
        val slider = brightnessSlider(activity)
        touch(slider, MotionEvent.ACTION_DOWN, slider.width * 0.9f, slider.height / 2f)
        touch(slider, MotionEvent.ACTION_UP, slider.width * 0.9f, slider.height / 2f)
        fun shown() = (activity.binding.imagePhoto.drawable as BitmapDrawable).bitmap.getPixel(60, 40)
        waitUntil { shown() != Color.RED }

        panel(activity).filterViewModel.screenState.value.onVisibilityChange(false)
        waitUntil { shown() == Color.RED }
        panel(activity).filterViewModel.screenState.value.onVisibilityChange(true)
        waitUntil { shown() != Color.RED }
    }

    /** A blur switched to its background mode is still the listed blur: marked in use, at its strength. */
    @Test
    fun aBlurInItsOtherModeStaysMarkedAndKeepsItsStrength() {
        val activity = openAdjustments()
        val vm = panel(activity).filterViewModel
        vm.screenState.value.onCategoryClick(CategoryItem.LayoutEffectsCategory)
        val listed = vm.screenState.value.items.first { (it as? EffectListItem.Local)?.effect is FilterEffect.OverallEffect.OverallValueEffect }
        vm.screenState.value.onItemClick(listed)
        vm.screenState.value.onIntensityChange(0.4f)
        vm.screenState.value.onAction(Filter2ViewModel.Action.ChangeMotionBlurBackground(true))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(FilterEffect.OverallEffect.OverallBackgroundEffect(0.4f), activity.backgroundViewModel.effectOf(FilterEffect.OverallEffect::class))
        assertTrue(listed in vm.screenState.value.usingItems)
        // Back in the effects list, its remembered entry shows the applied strength.
        vm.screenState.value.onCategoryClick(CategoryItem.FavoriteCategory)
        vm.screenState.value.onCategoryClick(CategoryItem.LayoutEffectsCategory)
        assertEquals(listed, vm.screenState.value.selectedItem)
        assertEquals(0.4f, vm.screenState.value.intensity, 0.001f)
    }
}
