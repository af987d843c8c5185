/*
 * Keeps a Material TabLayout and a NavController in step, so that choosing a tab opens its
 * destination and reaching a destination selects its tab. setupTabs fills the row with icon tabs
 * and then registers one listener for each direction. Both listeners rely on the index properties
 * as their shared mapping, so the order of addTab calls must match them. A check on the current
 * destination stops the two listeners from feeding each other in a loop.
 */
package unnamed

import com.solvavan.riza.R

import android.view.View
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStarted
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.launch

class NavTabController(
    private val navHostFragment: NavHostFragment,
    private val tabLayout: TabLayout,
    private val isCompact: Boolean
) {
    var currentTabIndex = 0
    val firstTabIndex = 1
    // The compact layout has no second and no last tab, so the indices in between shift down by one
    val secondTabIndex = if (isCompact) -1 else 2
    val thirdTabIndex = if (isCompact) 2 else 3
    val fourthTabIndex = if (isCompact) 3 else 4
    val fifthTabIndex = if (isCompact) 4 else 5
    val sixthTabIndex = if (isCompact) 5 else 6
    val seventhTabIndex = if (isCompact) 6 else 7
    /**
     * In compact mode only seven tabs exist, at positions 0 to 6, so 7, like -1, names no tab.
     */
    val eighthTabIndex = if (isCompact) 7 else 8

    fun setupTabs() {
        prepareTabLayout(tabLayout)
        val navController = navHostFragment.navController

        tabLayout.addTab(tabLayout.newTab() setupTabIcons R.drawable.current_photo)
        tabLayout.addTab(tabLayout.newTab() setupTabIcons R.drawable.photos)
        if (!isCompact) {
            tabLayout.addTab(tabLayout.newTab() setupTabIcons R.drawable.numbers)
        }
        tabLayout.addTab(tabLayout.newTab() setupTabIcons R.drawable.favorites)
        tabLayout.addTab(tabLayout.newTab() setupTabIcons R.drawable.animals)
        tabLayout.addTab(tabLayout.newTab() setupTabIcons R.drawable.pictures)
        tabLayout.addTab(tabLayout.newTab() setupTabIcons R.drawable.wall_paper)
        tabLayout.addTab(tabLayout.newTab() setupTabIcons R.drawable.rotation_3d)
        if (!isCompact) {
            tabLayout.addTab(tabLayout.newTab() setupTabIcons R.drawable.care)
        }

        // An id outside the nine mapped destinations throws, so every destination in the graph
        // needs an entry here.
        navController.addOnDestinationChangedListener { _, destination, _ ->
            val tabIndex = when (destination.id) {
                R.id.current_photo -> currentTabIndex
                R.id.photos -> firstTabIndex
                R.id.numbers -> secondTabIndex
                R.id.favorites -> thirdTabIndex
                R.id.animals -> fourthTabIndex
                R.id.pictures -> fifthTabIndex
                R.id.wall_paper -> sixthTabIndex
                R.id.rotation_3d -> seventhTabIndex
                R.id.care -> eighthTabIndex
                else -> throw IllegalArgumentException("Unknown id ${destination.id}")
            }
            // getTabAt gives null for an index with no tab, and the safe call then leaves the
            // selection alone.
            val tab = tabLayout.getTabAt(tabIndex)
            // Selection is posted to the view's message queue, so it runs after this listener
            // returns rather than inside the navigation callback.
            tabLayout.post { tab?.select() }
        }

        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                setTabViewVisible(tab, true)
                val tabIndex = tab.position
                // In compact mode the -1 branch never matches, because tab positions start at 0.
                val destination = when (tabIndex) {
                    currentTabIndex -> R.id.current_photo
                    firstTabIndex -> R.id.photos
                    secondTabIndex -> R.id.numbers
                    thirdTabIndex -> R.id.favorites
                    fourthTabIndex -> R.id.animals
                    fifthTabIndex -> R.id.pictures
                    sixthTabIndex -> R.id.wall_paper
                    seventhTabIndex -> R.id.rotation_3d
                    eighthTabIndex -> R.id.care
                    else -> return
                }
                // Without this check, a tab selected by the destination listener would navigate
                // again to the screen already shown.
                if (navController.currentDestination?.id != destination) {
                    navHostFragment.lifecycleScope.launch {
                        // withStarted holds the navigation until the host fragment is at least
                        // started.
                        navHostFragment.lifecycle.withStarted {
                            // Single top reuses the destination if it is already on top. Popping
                            // to the start destination keeps the start destination and saves the
                            // popped back stack, so restoreState can bring a tab's stack back when
                            // that tab is chosen again.
                            navController.navigate(
                                resId = destination,
                                args = null,
                                navOptions = NavOptions.Builder()
                                    .setLaunchSingleTop(true)
                                    .setRestoreState(true)
                                    .setPopUpTo(navController.graph.startDestinationId, false, true)
                                    .build()
                            )
                        }
                    }
                }
            }

            // Only the selected tab shows its view with id fab: the view is hidden when a tab
            // loses selection and shown on selection or reselection.
            override fun onTabUnselected(tab: TabLayout.Tab) {
                setTabViewVisible(tab, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
                setTabViewVisible(tab, true)
            }
        })
    }

    /**
     * Inflates the nav_tab layout as the tab's custom view and sets its icon; returning the tab
     * lets the call sit inside addTab.
     */
    private infix fun TabLayout.Tab.setupTabIcons(icon: Int): TabLayout.Tab {
        setCustomView(R.layout.nav_tab)
        customView
            ?.findViewById<ImageView>(R.id.tab_icon)
            ?.setImageResource(icon)
        return this
    }

    private fun setTabViewVisible(tab: TabLayout.Tab, visible: Boolean) {
        tab.customView?.findViewById<View>(R.id.fab)?.visibility =
            if (visible) View.VISIBLE else View.GONE
    }
}

/**
 * Readies the tab row for the controller's own tabs, which setupTabs adds next: the tabs it held go.
 */
private fun prepareTabLayout(tabLayout: TabLayout) {
    tabLayout.removeAllTabs()
}
