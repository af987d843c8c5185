package unnamed

import com.solvavan.riza.data.db.BackgroundDaoImpl
import kotlin.coroutines.CoroutineContext

/**
 * The editor's text materials: the table of text colours, read on coroutineContext, the text
 * repository that fetches them, and the settings that tell whether a locked colour stays locked.
 */
class BackgroundDependenciesImpl(
    val textColorDao: BackgroundDaoImpl,
    val coroutineContext: CoroutineContext,
    val repository: ItemRepository,
    val appSettings: AppSettings,
) : BackgroundDependencies
