package unnamed

import androidx.compose.runtime.staticCompositionLocalOf

/** Whether the screen is drawn dark; the picker sets it from its intent. */
val LocalDarkTheme = staticCompositionLocalOf { false }
