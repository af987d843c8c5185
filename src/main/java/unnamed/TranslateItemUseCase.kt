/*
 * Runs a repository action and then translates one item. A successful translation is stored
 * through the translator, and failures are passed back unchanged. process is the untyped entry
 * point; it casts its argument and delegates to translate.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

class TranslateItemUseCase(
    coroutineScope: CoroutineContext,
    private val translator: StateNotifier,
    private val repository: Source2,
) : SuspendableAction(coroutineScope) {
    suspend fun translate(
        request: TranslationRequest?,
    ): Result2<Unit> {
        // A null request throws IllegalArgumentException before any repository or translator call.
        requireNotNull(request)
        // The repository action runs to completion before the translation is requested
        repository.execute()
        val res = translator.translateText(request.itemId, request.text)
        return when (res) {
            is Result2.Success -> {
                translator.update(res.data)
                Result2.Success(Unit)
            }

            is Result2.Failure -> res
        }
    }

    override suspend fun process(request: Any?): Any? {
        // A non-null argument of another type fails this cast. Null passes the cast and is
        // rejected by translate.
        return translate(request as TranslationRequest?)
    }

    class TranslationRequest(
        val itemId: Int,
        val text: String,
    )
}
