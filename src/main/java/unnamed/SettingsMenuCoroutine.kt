package unnamed

import com.solvavan.riza.presentation.settings.SettingsViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * SettingsViewModel's start: loads the server's settings menu rows (homepage/menu) into its updates; a
 * failed request leaves the rows out.
 */
class SettingsMenuCoroutine(private val viewModel: SettingsViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        runCatching { viewModel.settingsStore.getSettingsMenu() }
            .onSuccess { viewModel.mutableUpdates.value = it }
    }
}
