/*
 * Cancellation callback for a suspended export. It cancels the transformer, drops all pending
 * callbacks and messages on the progress handler if one was set, and deletes the output file. The
 * throwable argument is ignored, so cleanup is the same for every cause.
 */
package unnamed

import android.os.Handler
import androidx.media3.transformer.Transformer
import java.io.File
import kotlin.jvm.internal.Ref

class ExportCancelHandler(val transformer: Transformer, val handlerHolder: Ref.ObjectRef<Handler?>, val file: File): Function1<Throwable?,Unit> {
    fun cancelAndClean(it: Throwable?){
        transformer.cancel()
        handlerHolder.element?.removeCallbacksAndMessages(null)
        file.delete()
    }

    override fun invoke(p1: Throwable?) {
        cancelAndClean(p1)
    }
}
