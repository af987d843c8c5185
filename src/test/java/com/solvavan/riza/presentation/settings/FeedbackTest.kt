package com.solvavan.riza.presentation.settings

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.navigation.fragment.NavHostFragment
import com.solvavan.riza.R
import com.solvavan.riza.app.background.waitUntil
import com.solvavan.riza.app.settings.FeedbackFragment
import com.solvavan.riza.ui.MainActivity
import java.nio.file.Files
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import server.ContentServerRule
import unnamed.ScopedToken

/**
 * The feedback screen as the app opens it: MainActivity's action `feedback` (the "uninstall" shortcut) shows
 * FeedbackFragment; the user writes feedback and a contact and sends it with the app's log; the local server stores them.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class FeedbackTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val server = ContentServerRule()
    }

    @Test
    fun feedbackActionSendsFeedbackToServer() {
        val app = RuntimeEnvironment.getApplication()
        // MainActivity is single-task: the shortcut's intent reaches the running activity as a new intent.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        controller.newIntent(Intent(app, MainActivity::class.java).setAction("feedback"))
        val activity = controller.get()
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.navHostContainer) as NavHostFragment
        idleUntil { navHost.navController.currentDestination?.id == R.id.feedbackDestination }
        assertEquals(R.id.feedbackDestination, navHost.navController.currentDestination?.id)
        idleUntil { navHost.childFragmentManager.primaryNavigationFragment is FeedbackFragment }
        val feedback = navHost.childFragmentManager.primaryNavigationFragment as FeedbackFragment

        idleUntil { nodes(feedback.requireView()).count { it.config.getOrNull(SemanticsActions.SetText) != null } == 2 }
        val fields = nodes(feedback.requireView()).filter { it.config.getOrNull(SemanticsActions.SetText) != null }
        fields[0].config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("The crop button is hidden"))
        fields[1].config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("me@example.org"))
        idle()
        val send = nodes(feedback.requireView()).first {
            it.config.getOrNull(SemanticsActions.OnClick) != null && texts(it).contains(app.getString(R.string.confirm))
        }
        send.config[SemanticsActions.OnClick].action!!.invoke()

        val stored = server.store.resolve("feedback.jsonl")
        idleUntil { Files.exists(stored) && String(Files.readAllBytes(stored)).contains("me@example.org") }
        val text = String(Files.readAllBytes(stored))
        assertTrue(text, text.contains("The crop button is hidden") && text.contains("me@example.org"))
        // The app's log goes with it (the box is ticked at first): uploaded to the server, its address in the feedback.
        val uploads = server.store.resolve("uploads").toFile().walk().filter { it.isFile }.toList()
        assertTrue(uploads.toString(), uploads.any { it.readText().contains("Initialize") })
        assertTrue(text, text.contains("uploads"))
    }

    @Test
    fun uploadTokenWhosePolicyIsNotBase64IsNotParsed() {
        // The upload token's third part is its Base64 policy: one that does not decode parses to no token.
        assertNull(ScopedToken.parse("key:sign:not*base64"))
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))

    private fun idleUntil(done: () -> Boolean) = waitUntil(done)

    /** The composed nodes under view, each screen laid out first: Compose measures a change that keeps its size in its next draw, and Robolectric draws none. */
    private fun nodes(view: View): List<SemanticsNode> = when (view) {
        is RootForTest -> all(view.apply { measureAndLayoutForTest() }.semanticsOwner.unmergedRootSemanticsNode)
        is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::all)

    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap(::texts)
}
