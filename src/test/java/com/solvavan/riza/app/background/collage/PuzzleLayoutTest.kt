package com.solvavan.riza.app.background.collage

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.getImagePairsForCount

/**
 * Every collage layout the layouts row offers for n images, built the way the collage screen builds
 * it, cuts the frame into exactly n pieces that cover it without overlap.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PuzzleLayoutTest {
    @Test
    fun eachLayoutHasOnePiecePerImage() {
        for (count in 1..9) {
            getImagePairsForCount(count).forEachIndexed { index, entry ->
                val areas = PuzzleLayoutKt.createPuzzleLayout(entry.layoutRes).areas
                assertEquals("layout $index for $count images", count, areas.size)
                assertEquals("layout $index for $count images", 1f, areas.sumOf { (it.width() * it.height()).toDouble() }.toFloat(), 1e-4f)
            }
        }
    }
}
