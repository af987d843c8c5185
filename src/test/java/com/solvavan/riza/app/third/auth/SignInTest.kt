package com.solvavan.riza.app.third.auth

import android.app.Application
import dagger.hilt.android.internal.modules.ApplicationContextModule
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import server.ContentServerRule
import unnamed.AdPolicy
import unnamed.ApplicationComponentImpl
import unnamed.Result2
import unnamed.TranslateItemUseCase

/**
 * Signing in, the exchange the sign-in screen's view model runs with the account a sign-in SDK
 * names (here none names one): once the privacy terms are agreed to, the server trades the
 * account for its user's token, which the app keeps for the requests that follow.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class SignInTest {
    @get:Rule
    val server = ContentServerRule()

    @Test
    fun signInKeepsTheServersTokenForTheAccount() {
        val app = RuntimeEnvironment.getApplication()
        val component = ApplicationComponentImpl(ApplicationContextModule(app))
        val prefs = component.sharedPreferencesProvider.get()
        assertNull(prefs.getString("token", null))
        AdPolicy.setAccepted(app, true)

        val result = runBlocking {
            component.signInUseCaseProvider.get().processAsync(TranslateItemUseCase.TranslationRequest(2, "qq-account"))
        }

        assertEquals(Result2.Success(Unit), result)
        val token = prefs.getString("token", null)!!
        val users = server.store.toFile().resolve("users.json").readText()
        assertTrue(users, users.contains("\"$token\":{\"token\":\"$token\""))
    }
}
