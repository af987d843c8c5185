package unnamed

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalContext

/** The application context, provided to every screen set up through setAppContent. */
val LocalAppValue = staticCompositionLocalOf<Context> { error("LocalAppValue is not provided") }

@Composable
fun currentAppValue(): Context = LocalContext.current.applicationContext
