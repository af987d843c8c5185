/*
 * Opens the face panel and reaches its Compose content for taps. facePanelNodes walks every view
 * under the window's decor view and collects each Compose root's unmerged semantics tree;
 * tapFacePanelText then picks from those the clickable node whose texts include the wanted one.
 */
package com.solvavan.riza.app.background.face

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.solvavan.riza.R
import com.solvavan.riza.app.background.BackgroundActivity
import com.solvavan.riza.app.background.openEditor
import com.solvavan.riza.app.background.waitUntil

// What the portrait beauty panel's tests share: the panel opened from the editor's Beauty tab,
// the Compose nodes it shows, and a tap on one of them by its text.

internal fun openFacePanel(): Pair<BackgroundActivity, FaceFragment> {
    val activity = openEditor()
    val tabs = activity.binding.tabLayout
    (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == activity.getString(R.string.face_panel_tab) }.select()
    // The panel fragment may not be in the container yet once the tab is selected, and the cast
    // below needs it there.
    waitUntil { activity.supportFragmentManager.findFragmentById(R.id.panelContainer) is FaceFragment }
    return activity to activity.supportFragmentManager.findFragmentById(R.id.panelContainer) as FaceFragment
}

internal fun facePanelNodes(activity: BackgroundActivity): List<SemanticsNode> {
    fun all(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { all(group.getChildAt(it)) } }.orEmpty())
    all(activity.window.decorView).forEach { it.requestLayout(); it.invalidate() }
    fun walk(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::walk)
    // Unmerged trees keep each text on its own node instead of folding it into its clickable
    // parent.
    return all(activity.window.decorView).filterIsInstance<ViewRootForTest>().flatMap { walk(it.semanticsOwner.unmergedRootSemanticsNode) }
}

internal fun SemanticsNode.texts(): List<String> =
    config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + children.flatMap { it.texts() }

/** Taps the innermost clickable node that shows this text. */
internal fun tapFacePanelText(activity: BackgroundActivity, text: String) {
    // Fewest texts wins: a row showing "name 1" and "name 2" loses to the item showing only "name
    // 1". With no match, minBy throws.
    val node = facePanelNodes(activity).filter { it.config.getOrNull(SemanticsActions.OnClick) != null && text in it.texts() }.minBy { it.texts().size }
    node.config[SemanticsActions.OnClick].action!!.invoke()
}
