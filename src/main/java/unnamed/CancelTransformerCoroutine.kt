/*
 * Runnable that cancels the given Transformer each time it runs.
 */
package unnamed

import androidx.media3.transformer.Transformer

class CancelTransformerCoroutine(val transformer: Transformer): Runnable {
    override fun run() {
        transformer.cancel()
    }
}
