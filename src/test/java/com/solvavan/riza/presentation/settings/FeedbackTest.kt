package com.solvavan.riza.presentation.settings

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import dagger.hilt.android.internal.modules.ApplicationContextModule
import java.nio.file.Files
import java.nio.file.Paths
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import server.ContentServer
import unnamed.ApplicationComponentImpl
import unnamed.ViewModelComponentImpl

/**
 * The feedback screen's view model, as the DI root builds it, sends the user's feedback and contact the way
 * FeedbackFragment's send button does; the local server stores it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class FeedbackTest {
    @get:Rule
    val store = TemporaryFolder()

    @Test
    fun sendsFeedbackToServer() {
        val server = ContentServer.start(Paths.get("stubs/server/data"), store.root.toPath())
        System.setProperty("riza.server", server.url())
        try {
            val component = ApplicationComponentImpl(ApplicationContextModule(RuntimeEnvironment.getApplication()))
            val viewModel = ViewModelComponentImpl(component, null, SavedStateHandle(), null)
                .hiltViewModelMap[FeedbackViewModel::class.java]!!.get() as FeedbackViewModel

            val result = runBlocking { viewModel.feedbackRepository.uploadFeedback("The crop button is hidden", "me@example.org", false) }

            assertTrue(result.toString(), result.isSuccess)
            val stored = String(Files.readAllBytes(store.root.toPath().resolve("feedback.jsonl")))
            assertTrue(stored, stored.contains("The crop button is hidden") && stored.contains("me@example.org"))
        } finally {
            System.clearProperty("riza.server")
            server.stop()
        }
    }
}
