/*
 * Shows a Compose feedback form inside the fragment's view and sends it through the view model's
 * feedbackRepository. submit launches the upload in viewModelScope and posts true or false to
 * mutableSubmitState. The observer on submitState shows a toast, resets the form's sending flag
 * through onSubmitResult, and sets the state back to null. On success it leaves the screen through
 * the back dispatcher; on failure the form stays open for another try.
 */
package com.solvavan.riza.app.settings

import com.solvavan.riza.R

import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import com.solvavan.riza.presentation.settings.FeedbackViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * Feedback screen: the user writes the feedback and a contact, may attach the app's log, and
 * sends it through the view model's FeedbackRepository. It is the navigation's feedbackDestination
 * and the content of FeedbackActivity.
 */
@AndroidEntryPoint
class FeedbackFragment : Hilt_FeedbackFragment() {

    lateinit var sharedPreferences: SharedPreferences

    private val viewModel by viewModels<FeedbackViewModel>()

    /**
     * FeedbackContent's SideEffect sets this after each composition to a lambda that clears that
     * composition's sending flag. The observer calls it because, after a rotation, the onDone
     * passed to submit belongs to the old composition, while rememberSaveable has restored sending
     * as true in the new one.
     */
    private var onSubmitResult: (() -> Unit)? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fragment's view must be a ViewGroup, since the ComposeView is added to it as a
        // child; otherwise the cast below throws ClassCastException.
        val composeView = ComposeView(view.context).apply {
            setContent {
                MaterialTheme {
                    Surface(modifier = Modifier.fillMaxSize()) {
                        FeedbackContent()
                    }
                }
            }
        }
        (view as ViewGroup).addView(composeView)
        // The result of a sending started before a configuration change still arrives here.
        viewModel.submitState.observe(viewLifecycleOwner) { state ->
            val sent = state as? Boolean ?: return@observe
            onSubmitResult?.invoke()
            // Clearing the value after handling it means an observer attached later, as after a
            // rotation, sees null and skips, so the toast and the back navigation happen once per
            // send.
            viewModel.mutableSubmitState.value = null
            if (sent) {
                Toast.makeText(requireContext(), R.string.done, Toast.LENGTH_SHORT).show()
                requireActivity().onBackPressedDispatcher.onBackPressed()
            } else {
                Toast.makeText(requireContext(), R.string.operation_failed, Toast.LENGTH_SHORT).show()
            }
        }
    }

    @androidx.compose.runtime.Composable
    private fun FeedbackContent() {
        // All four values are saveable, so typed text, the checkbox and a send in progress survive
        // a configuration change.
        var content by rememberSaveable { mutableStateOf("") }
        var contact by rememberSaveable { mutableStateOf("") }
        // The log is attached unless the user unchecks the box.
        var withLog by rememberSaveable { mutableStateOf(true) }
        var sending by rememberSaveable { mutableStateOf(false) }
        SideEffect { onSubmitResult = { sending = false } }
        Column(
            modifier = Modifier.fillMaxSize().padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            Text(stringResource(R.string.SHORTCUT_FEEDBACK), style = MaterialTheme.typography.titleLarge)
            OutlinedTextField(
                value = content,
                onValueChange = { content = it },
                label = { Text(stringResource(R.string.feedbackContentHint)) },
                minLines = 5,
                modifier = Modifier.fillMaxWidth()
            )
            OutlinedTextField(
                value = contact,
                onValueChange = { contact = it },
                label = { Text(stringResource(R.string.feedbackContactHint)) },
                singleLine = true,
                modifier = Modifier.fillMaxWidth()
            )
            Row(verticalAlignment = Alignment.CenterVertically) {
                Checkbox(checked = withLog, onCheckedChange = { withLog = it })
                Text(stringResource(R.string.feedbackAttachLog))
            }
            // The button stays disabled for blank content, such as three spaces, and while
            // sending, so one tap starts at most one upload. Content and contact are trimmed, so "
            // hi " is sent as "hi".
            Button(
                onClick = {
                    sending = true
                    submit(content.trim(), contact.trim(), withLog) { sending = false }
                },
                enabled = content.isNotBlank() && !sending,
                modifier = Modifier.fillMaxWidth()
            ) {
                Text(stringResource(if (sending) R.string.uploading else R.string.confirm))
            }
        }
    }

    /**
     * Sends in the view model's scope, so leaving the screen or rotating it does not cancel the
     * upload; whether it was sent is posted to submitState.
     */
    private fun submit(content: String, contact: String, withLog: Boolean, onDone: () -> Unit) {
        viewModel.viewModelScope.launch {
            val result = viewModel.feedbackRepository.uploadFeedback(content, contact, withLog)
            // onDone resets the sending flag before the result is posted, so the button is enabled
            // again even when no observer is active.
            onDone()
            viewModel.mutableSubmitState.value = result.isSuccess
        }
    }
}
