package unnamed

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import dagger.hilt.internal.GeneratedComponentManagerHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object ApkInstaller {

    /**
     * Hands an .apk link to the app's installer (ApkUpdateInstaller), which downloads the package while the screen
     * that asked is alive and offers it to the system's package installer.
     */
    fun install(context: Context, url: String) {
        val app = context.applicationContext
        val component = (app as GeneratedComponentManagerHolder).generatedComponent() as ApplicationComponentImpl
        val installer = ApkUpdateInstaller(app, component.retrofitProvider.get())
        (context as LifecycleOwner).lifecycleScope.launch(Dispatchers.IO) { installer.provide(url) }
    }
}
