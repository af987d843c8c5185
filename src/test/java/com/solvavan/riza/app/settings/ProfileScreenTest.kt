package com.solvavan.riza.app.settings

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.fragment.NavHostFragment
import com.solvavan.riza.R
import com.solvavan.riza.app.background.waitUntil
import com.solvavan.riza.ui.MainActivity
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.ContentServerRule
import unnamed.AdPolicy
import unnamed.ApplicationComponentImpl
import unnamed.BaseApplication
import unnamed.TranslateItemUseCase
import unnamed.UserEntity

/**
 * The profile screen as a signed-in user reaches it: the settings screen's user row opens it, it
 * shows the user as the server knows them, and its changes (nickname, avatar, deleting the
 * account, clearing the data) go to the server and end the session as written.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ProfileScreenTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val server = ContentServerRule()
    }

    private val app get() = RuntimeEnvironment.getApplication()
    private val component get() = (app as BaseApplication).generatedComponent() as ApplicationComponentImpl
    private val prefs get() = component.sharedPreferencesProvider.get()
    private val users get() = server.store.resolve("users.json").toFile().readText()

    /**
     * Signs a QQ account in with the server, keeps it as this device's user (named "Tester" here),
     * starts the app and opens the profile from the settings screen's user row once the app has
     * loaded the user's state from the server.
     */
    private fun openProfile(account: String): Pair<MainActivity, ProfileFragment> {
        AdPolicy.setAccepted(app, true)
        runBlocking {
            component.signInUseCaseProvider.get().processAsync(TranslateItemUseCase.TranslationRequest(2, account))
            component.userRepositoryProvider.get().saveUser(UserEntity(account, "Tester", null, 2))
        }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val navHost = main.supportFragmentManager.findFragmentById(R.id.navHostContainer) as NavHostFragment
        navHost.navController.navigate(R.id.settingsDestination)
        idle()
        val settings = navHost.childFragmentManager.primaryNavigationFragment!!.requireView()
        // The user's name is the one kept here, or the server's once the app has synced it.
        val named = { node: SemanticsNode -> node.text() == "Tester" || node.text()?.startsWith("User ") == true }
        waitUntil { nodes(settings).any(named) }
        var row: SemanticsNode? = nodes(settings).first(named)
        while (row != null && row.config.getOrNull(SemanticsActions.OnClick) == null) row = row.parent
        row!!.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
        assertEquals(R.id.profileDestination, navHost.navController.currentDestination?.id)
        return main to navHost.childFragmentManager.primaryNavigationFragment as ProfileFragment
    }

    @Test
    fun userRowOpensProfileWithServersState() {
        val (_, profile) = openProfile("qq-show")
        val view = profile.requireView()

        assertTrue(view.findViewById<TextView>(R.id.nicknameText).text.toString().let { it == "Tester" || it.startsWith("User ") })
        assertEquals(app.getString(R.string.account_source_type_2), view.findViewById<TextView>(R.id.sourceText).text.toString())
        // The server answers a user without membership: the status without a date.
        assertEquals(app.getString(R.string.status_without_date), view.findViewById<TextView>(R.id.statusText).text.toString())
    }

    @Test
    fun nicknameChangeGoesToServer() {
        val (_, profile) = openProfile("qq-rename")
        val view = profile.requireView()
        view.findViewById<View>(R.id.nicknameEditButton).performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        val input = dialog.findViewById<EditText>(R.id.nicknameInput)
        val confirm = dialog.findViewById<View>(R.id.confirmButton)

        // Eleven characters are one too many: confirm is off until the name is 1 to 10 long.
        input.setText("Elevenchars")
        assertFalse(confirm.isEnabled)
        assertEquals("11/10", dialog.findViewById<TextView>(R.id.lengthText).text.toString())
        input.setText("Neo")
        assertTrue(confirm.isEnabled)
        confirm.performClick()

        waitUntil { view.findViewById<TextView>(R.id.nicknameText).text.toString() == "Neo" }
        assertTrue(users, users.contains("\"nickname\":\"Neo\""))
        assertFalse(dialog.isShowing)
    }

    @Test
    fun refusedNicknameKeepsNameAndSaysWhy() {
        val (_, profile) = openProfile("qq-refused")
        val view = profile.requireView()
        val name = view.findViewById<TextView>(R.id.nicknameText).text.toString()
        // A token the server does not know: it refuses the rename.
        prefs.edit().putString("token", "unknown").commit()
        view.findViewById<View>(R.id.nicknameEditButton).performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.nicknameInput).setText("Neo")
        dialog.findViewById<View>(R.id.confirmButton).performClick()

        waitUntil { ShadowToast.getTextOfLatestToast() == "server answered 401" }
        assertEquals(name, view.findViewById<TextView>(R.id.nicknameText).text.toString())
        assertFalse(users, users.contains("\"nickname\":\"Neo\""))
    }

    @Test
    fun pickedAvatarIsUploaded() {
        val (main, profile) = openProfile("qq-avatar")
        profile.requireView().findViewById<View>(R.id.avatarButton).performClick()
        val picker = shadowOf(main).nextStartedActivityForResult

        val photo = File(app.cacheDir, "avatar.png")
        photo.outputStream().use { Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))

        // The server keeps the upload as the user's avatar, and the app keeps the avatar's address.
        waitUntil { prefs.getString("user_icon_url", null)?.contains("store/uploads/avatar/") == true }
        assertTrue(users, users.contains(prefs.getString("user_icon_url", null)!!))
        assertEquals(1, server.store.resolve("uploads/avatar").toFile().listFiles()!!.size)
    }

    @Test
    fun accountIsDeletedOnTheSecondConfirm() {
        val (main, profile) = openProfile("qq-delete")
        val token = prefs.getString("token", null)!!
        profile.requireView().findViewById<View>(R.id.resetButton).performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.confirmButton).performClick()

        // The first confirm only asks again.
        assertEquals(app.getString(R.string.delete_account_final_prompt), dialog.findViewById<TextView>(R.id.confirmText).text.toString())
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.progressBar).visibility)
        // The final prompt and both buttons stay on screen.
        assertTrue(listOf(R.id.confirmText, R.id.confirmButton, R.id.cancelButton).all { dialog.findViewById<View>(it).isShown })
        assertTrue(users, users.contains(token))

        dialog.findViewById<View>(R.id.confirmButton).performClick()
        waitUntil { main.isFinishing }
        assertFalse(users, users.contains(token))
        assertNull(prefs.getString("token", null))
        assertNull(prefs.getString("user_id", null))
        assertRestarted(main)
    }

    @Test
    fun clearedDataForgetsUserButKeepsAccount() {
        val (main, profile) = openProfile("qq-clear")
        val token = prefs.getString("token", null)!!
        profile.requireView().findViewById<View>(R.id.clearDataButton).performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick()
        idle()

        assertNull(prefs.getString("user_id", null))
        assertTrue(users, users.contains(token))
        assertTrue(main.isFinishing)
        assertRestarted(main)
    }

    /** The restarted app's start-up reloads the user's state (AppSettings.start): a cleared user stays signed out (the sync read the old user). */
    @Test
    fun clearedUserStaysSignedOutAsTheAppStartsAgain() {
        val (_, profile) = openProfile("qq-restart")
        profile.requireView().findViewById<View>(R.id.clearDataButton).performClick()
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(Dialog.BUTTON_POSITIVE).performClick()
        idle()
        runBlocking { component.userRepositoryProvider.get().refreshUser() }
        assertNull(prefs.getString("user_id", null))
    }

    private fun assertRestarted(main: MainActivity) {
        val restart = shadowOf(main).nextStartedActivity
        assertNotNull(restart)
        assertEquals(MainActivity::class.java.name, restart.component?.className)
        assertTrue(restart.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
    }

    private fun SemanticsNode.text(): String? =
        config.getOrNull(SemanticsProperties.Text)?.joinToString("") { it.text }

    /** The composed nodes under view, each screen laid out first: Compose measures a change that keeps its size in its next draw, and Robolectric draws none. */
    private fun nodes(view: View): List<SemanticsNode> {
        val nodes = mutableListOf<SemanticsNode>()
        fun walk(node: SemanticsNode) {
            nodes += node
            node.children.forEach(::walk)
        }
        roots(view).forEach { it.measureAndLayoutForTest(); walk(it.semanticsOwner.unmergedRootSemanticsNode) }
        return nodes
    }

    private fun roots(view: View): List<ViewRootForTest> = when (view) {
        is ViewRootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
}
