/*
 * Main-thread polling loop for export progress. Each run reads the 0–100 progress and reports it
 * as a fraction, so 42 becomes 0.42. It then re-posts itself 16 ms later.
 */
package unnamed

import android.os.Handler
import androidx.media3.transformer.ProgressHolder
import androidx.media3.transformer.Transformer
import kotlin.jvm.internal.Ref

class ProgressPoller(val transformer: Transformer, val progressHolder: ProgressHolder, val onProgress:(Float) -> Unit, val handlerHolder: Ref.ObjectRef<Handler?>): Runnable{
    override fun run() {
        transformer.getProgress(progressHolder)
        onProgress.invoke(progressHolder.progress.toFloat() / 100)
        // The loop ends only when the holder's handler has its callbacks removed.
        handlerHolder.element!!.postDelayed(this, 16)
    }
}
