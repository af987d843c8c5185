/*
 * Tests the pro screen used outside the store channel against the local content server. Each test
 * first calls open(). open() installs the payment app's package, stores a user id and name, and
 * loads that user's state from the server through the DI component. Only then does it build the
 * activity and wait for the payment method label to appear. Tests find Compose nodes by their
 * joined text and call their click actions directly. The results are read from the started
 * intents, the server's order log, the latest toast and the pro flag in the default preferences.
 */
package com.solvavan.riza.app.pro

import android.content.pm.PackageInfo
import android.os.Looper
import android.view.View
import android.view.WindowManagerGlobal
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.preference.PreferenceManager
import com.solvavan.riza.R
import com.solvavan.riza.app.background.findRoot
import com.solvavan.riza.app.background.semanticsNodes
import com.solvavan.riza.app.background.waitUntil
import com.solvavan.riza.app.third.auth.AuthActivity
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import server.ContentServerRule
import unnamed.AdPolicy
import unnamed.ApplicationComponentImpl
import unnamed.BaseApplication
import unnamed.LoadResult

/**
 * The pro screen of a channel other than Google Play (Pro3Activity), opened for a user who signed
 * in before, with QQ as the one payment app: buying the offered plan places an order with the
 * server, QQ's wallet can't be reached, and the user stays unpaid.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class Pro3ActivityTest {
    companion object {
        // Set before the application is created: its network client reads the server's address once.
        @get:ClassRule
        @JvmStatic
        val server = ContentServerRule()
    }

    @Test
    fun backAsksAndLeaveLeaves() {
        val activity = open()
        activity.onBackPressedDispatcher.onBackPressed()
        val leave = activity.getString(R.string.backConfirmationNegative)
        // Dialog windows are not under the activity's decor view. This lambda reads
        // WindowManagerGlobal's private list of attached root views, keeps those that hold a
        // Compose root, and flattens their semantics nodes. It is evaluated again on each call.
        val dialog = { ReflectionHelpers.getField<List<View>>(WindowManagerGlobal.getInstance(), "mViews").filter { findRoot(it) != null }.flatMap(::semanticsNodes) }
        waitUntil { dialog().any { it.text() == leave } }
        assertTrue(dialog().any { it.text() == activity.getString(R.string.backConfirmationPositive) })
        var node = dialog().first { it.text() == leave }
        // The label node itself may have no click action, so this climbs its parents until one has
        // one; parent!! throws if none does.
        while (SemanticsActions.OnClick !in node.config) node = node.parent!!
        node.config[SemanticsActions.OnClick].action!!.invoke()
        // Runs the main-looper work queued by the click so that finishing shows up.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun purchaseAttemptLeavesUserUnpaid() {
        val activity = open()
        val app = RuntimeEnvironment.getApplication()
        val purchase = app.getString(R.string.purchase)
        // The server's products (vip_product.json) are offered.
        val texts = semanticsNodes(activity.window.decorView).map { it.text() }
        // If the assertion fails, its message lists every text on screen.
        assertTrue(texts.toString(), texts.containsAll(listOf("productName 1", "productName 2", "productName 3")))
        // Only a clickable node with the purchase text is used, because the same text could also
        // sit on a node that is not clickable.
        semanticsNodes(activity.window.decorView)
            .first { it.text() == purchase && it.config.getOrNull(SemanticsActions.OnClick) != null }
            .config[SemanticsActions.OnClick].action!!.invoke()

        // This is the order log in the server's store directory, one JSON record per line.
        val orders = server.store.resolve("orders.jsonl").toFile()
        // QQ's wallet is not reachable: the order the server recorded stays unpaid.
        waitUntil { ShadowToast.getTextOfLatestToast() == "没有安装QQ" }
        // The log's full text is the failure message.
        assertTrue(orders.readText(), orders.readText().contains("\"state\":\"unpaid\""))
        assertFalse(activity.isFinishing)
        // Reads the pro flag through AdPolicy from the same default preferences.
        assertFalse(AdPolicy.isPro(PreferenceManager.getDefaultSharedPreferences(app)))
    }

    /** The footer's links: the membership agreement's page, then sign-in. */
    @Test
    fun footerOpensTheAgreementAndSignIn() {
        val activity = open()
        // The labels are clicked in order, and each click's intent is taken straight away.
        // nextStartedActivity removes the intent as it reads it, so opened[0] belongs to the
        // agreement link and opened[1] to sign-in.
        val opened = listOf(R.string.footerStart, R.string.footerEnd).map { label ->
            semanticsNodes(activity.window.decorView).first { it.text() == activity.getString(label) }
                .config[SemanticsActions.OnClick].action!!.invoke()
            shadowOf(activity).nextStartedActivity
        }
        assertEquals("https://app.example/vip-protocol.html", opened[0].dataString)
        assertEquals(AuthActivity::class.java.name, opened[1].component?.className)
    }

    /** The screen for a signed-in user with QQ, once the products and QQ's payment method have come from the server. */
    private fun open(): Pro3Activity {
        val app = RuntimeEnvironment.getApplication()
        // The package manager now reports the payment app's package as installed, which is what
        // makes the payment method show up.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.mobileqq" })
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        // The stored user id and name make the app treat the user as signed in; apply() updates
        // the in-memory values at once.
        prefs.edit().putString("user_id", "qq-1").putString("user_name", "Tester").apply()
        val component = (app as BaseApplication).generatedComponent() as ApplicationComponentImpl
        val session = AtomicReference<LoadResult<*>>()
        // The user's state is fetched on an IO coroutine, and AtomicReference passes the result
        // safely to the test thread that waits below.
        GlobalScope.launch(Dispatchers.IO) { session.set(component.userRepositoryProvider.get().fetchUserState()) }
        waitUntil { session.get() != null }
        // A failure prints the result, such as an error, instead of a bare false.
        assertTrue(session.get().toString(), session.get() is LoadResult.Success)
        val activity = Robolectric.buildActivity(Pro3Activity::class.java, Pro3Activity.createIntent(app, "settings"))
            .setup().get()
        val qq = app.getString(R.string.thirdPaymentMethod)
        // The screen is returned only once the payment method label is shown.
        waitUntil { semanticsNodes(activity.window.decorView).any { it.text() == qq } }
        return activity
    }

    /**
     * Joins every text part in the node's Text property, and returns null for a node with no text.
     */
    private fun SemanticsNode.text(): String? =
        config.getOrNull(SemanticsProperties.Text)?.joinToString("") { it.text }
}
