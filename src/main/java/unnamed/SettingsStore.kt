package unnamed

import com.solvavan.riza.data.data.SettingsConfigData
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext

/**
 * The settings screen's server content: the menu rows (homepage/menu) under the fixed ones.
 */
class SettingsStore(private val api: ApiService, private val context: CoroutineContext) {
    suspend fun getSettingsMenu(): List<SettingsConfigData> = withContext(context) { api.getSettingsMenu() }
}
