/*
 * The sheet's click rules and grid layout are top-level functions, called here directly with no
 * screen. Their callbacks record into this instance's lists: a new purchase page appends its key
 * to purchases, an applied change appends its Action to actions, and an ad request stores its
 * reward callback in adShown. Because JUnit makes a new instance for each test, these recorders
 * start empty every time. calculateGridMatrices is checked by mapping a work's rectangle through
 * the returned matrices.
 */
package com.solvavan.riza.app.camera.segmentation

import android.graphics.RectF
import androidx.compose.ui.unit.IntSize
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlinx.coroutines.MainScope
import org.robolectric.RuntimeEnvironment
import unnamed.BackgroundCategoryEntity
import unnamed.DataLoader
import unnamed.GridItem
import unnamed.IdentifiedListItem
import unnamed.ItemInfo
import unnamed.ProductInfo
import unnamed.SegmentationStickerViewModel.Action
import unnamed.SegmentationStickerViewModel.ViewState
import unnamed.calculateGridMatrices
import unnamed.onBackgroundClick
import unnamed.onBackgroundItemClick

/**
 * The sticker sheet's rules: which lock a click meets first (reward ad or the pro page), and how
 * the chosen works are laid out on the canvas.
 */
@RunWith(RobolectricTestRunner::class)
class SegmentationCameraStickerRulesTest {
    /**
     * Three lock kinds: open, locked but unlockable by an ad, and locked with no ad route.
     */
    private val free = ProductInfo(isLocked = false)
    private val byAd = ProductInfo(isLocked = true, isUnlockable = true)
    private val proOnly = ProductInfo(isLocked = true, isUnlockable = false)

    private val actions = mutableListOf<Action>()
    private val purchases = mutableListOf<String>()
    /**
     * Holds the reward callback the ad hook receives; calling it acts as the ad's completion.
     */
    private var adShown: (() -> Unit)? = null

    private fun category(product: ProductInfo) = IdentifiedListItem(1, "colours", IdentifiedListItem.Type.Color, product)

    private fun background(product: ProductInfo) = GridItem(7, 1, GridItem.GridItemContent.ColorContent(-1), product)

    /** The colour sampler the clicks stop: no canvas is shown here. */
    private val sampler by lazy { DataLoader(RuntimeEnvironment.getApplication(), MainScope(), emptyList(), 1f) }

    /**
     * The ad hook, purchase hook, sampler and action sink are passed in the order
     * onBackgroundItemClick takes them.
     */
    private fun clickBackground(state: ViewState, item: GridItem) =
        onBackgroundItemClick(state, { adShown = it }, { purchases += it }, sampler, actions::add, item)

    @Test
    fun aLockedCategoryAsksForTheAdBeforeItsFreeBackground() {
        // The category needs an ad while the background itself is free, so the category's lock has
        // to win.
        clickBackground(ViewState(selectedBackgroundCategory = category(byAd)), background(free))

        // Nothing is applied until the ad has been watched; then the category opens.
        assertTrue(actions.isEmpty())
        adShown!!.invoke()
        // category(byAd) builds a new object, so this passes by value equality of the Action.
        assertEquals(listOf<Action>(Action.UnlockBackgroundCategory(category(byAd))), actions)
    }

    @Test
    fun aProOnlyBackgroundOpensThePurchasePage() {
        clickBackground(ViewState(selectedBackgroundCategory = category(free)), background(proOnly))

        // The pro-only background goes straight to the purchase page with this key, with no ad and
        // no action.
        assertEquals(listOf("cutout_collage_bg"), purchases)
        assertTrue(actions.isEmpty())
        assertEquals(null, adShown)
    }

    @Test
    fun aFreeBackgroundIsAppliedAtOnce() {
        clickBackground(ViewState(selectedBackgroundCategory = category(free)), background(free))

        // A free background in a free category becomes a SetBackground of that item at once.
        assertEquals(listOf<Action>(Action.SetBackground(ViewState.BackgroundSource.Picture(background(free)))), actions)
    }

    @Test
    fun aStickerOfAProOnlyCategoryOpensThePurchasePageEvenWhenFree() {
        // The sticker's own ProductInfo is free, but the selected tab id 3 points to the pro-only
        // category, so that lock must apply.
        val state = ViewState(
            selected = listOf(BackgroundCategoryEntity(3, "stickers", proOnly)),
            selectedStickerCategory = ViewState.TabItem.Selected(3),
        )
        val sticker = ItemInfo(9, 0, "thumb", "url", free)

        // Sticker clicks go through onBackgroundClick, which takes no colour sampler.
        onBackgroundClick(state, { adShown = it }, { purchases += it }, actions::add, sticker)

        assertEquals(listOf("cutout_collage_sticker"), purchases)
        assertTrue(actions.isEmpty())
    }

    @Test
    fun anIncompleteLastRowOfWorksIsCentred() {
        // A 300 x 400 canvas with four 100 x 100 works: three fit across it, which leaves one work
        // for the second row.
        val matrices = calculateGridMatrices(IntSize(300, 400), List(4) { IntSize(100, 100) })

        // Three per row in 100 px cells, each work at 90 % of its cell; the fourth alone in the
        // middle of its row.
        val fourth = RectF(0f, 0f, 100f, 100f).also { matrices[3].mapRect(it) }
        // A full row has centres at 50, 150 and 250; the lone fourth work takes the middle, 150.
        assertEquals(150f, fourth.centerX(), 0.01f)
        // 90 is 0.9 of the 100 px cell.
        assertEquals(90f, fourth.width(), 0.01f)
        val first = RectF(0f, 0f, 100f, 100f).also { matrices[0].mapRect(it) }
        assertEquals(50f, first.centerX(), 0.01f)
        // The second row sits one 100 px cell below the first.
        assertEquals(first.centerY() + 100f, fourth.centerY(), 0.01f)
    }
}
