package com.solvavan.riza.app.background

import com.solvavan.riza.R

/**
 * The editor's tab positions that its tab and sticker listeners look for, found by the tabs'
 * titles (-1 while a tab is not there).
 */
class EditorTabIndices(private val activity: BackgroundActivity) {
    /** The draw tab: selecting it turns the brush tools on. */
    val seventhTabIndex: Int
        get() = indexOf(R.string.background_tab_draw)

    /** The sticker tab. */
    fun getEighthTabIndex(): Int = indexOf(R.string.sticker)

    private fun indexOf(title: Int): Int {
        val tabs = activity.binding.tabLayout
        return (0 until tabs.tabCount).firstOrNull { tabs.getTabAt(it)?.text == activity.getString(title) } ?: -1
    }
}
