package unnamed

import com.solvavan.riza.data.db.BackgroundDaoImpl
import kotlin.coroutines.CoroutineContext

/**
 * The editor's text materials: the table of text colours, read on coroutineContext.
 */
class BackgroundDependenciesImpl(
    val textColorDao: BackgroundDaoImpl,
    val coroutineContext: CoroutineContext,
) : BackgroundDependencies
