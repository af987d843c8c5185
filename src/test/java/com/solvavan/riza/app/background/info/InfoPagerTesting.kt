/*
 * Selects the editor's info tab and then one of the info pager's own tabs by its title, and waits
 * for each fragment before reaching into it. The info fragment has to be in the panel container
 * before its tab layout and pager can be looked up.
 */
package com.solvavan.riza.app.background.info

import android.view.View
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.solvavan.riza.R
import com.solvavan.riza.app.background.BackgroundActivity
import com.solvavan.riza.app.background.waitUntil

/**
 * Opens the editor's info tab (the info pager, InfoFragment), then the pager's page whose tab is
 * titled title, and returns that page's view.
 */
internal fun openInfoPage(activity: BackgroundActivity, title: Int): View {
    val tabs = activity.binding.tabLayout
    (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == activity.getString(R.string.background_info_tab) }.select()
    waitUntil { activity.supportFragmentManager.findFragmentById(R.id.panelContainer) is InfoFragment }
    val info = activity.supportFragmentManager.findFragmentById(R.id.panelContainer) as InfoFragment
    val pages = info.requireView().findViewById<TabLayout>(R.id.tabLayout)
    (0 until pages.tabCount).map { pages.getTabAt(it)!! }.first { it.text == activity.getString(title) }.select()
    val pager = info.requireView().findViewById<ViewPager>(R.id.viewPager)
    // This tag is the one FragmentPagerAdapter gives the page at a position. Waiting for it to be
    // resumed waits for the selected page, not just any child, before its view is returned.
    waitUntil { info.childFragmentManager.findFragmentByTag("android:switcher:${pager.id}:${pager.currentItem}")?.isResumed == true }
    return info.childFragmentManager.findFragmentByTag("android:switcher:${pager.id}:${pager.currentItem}")!!.requireView()
}
