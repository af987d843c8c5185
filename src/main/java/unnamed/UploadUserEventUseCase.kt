package unnamed

import kotlin.coroutines.CoroutineContext

/**
 * Reports an event of this install to the server as a user event: RiZa reports a channel that
 * the package was not built for under "unsupported_channel", with the channel as its id.
 */
class UploadUserEventUseCase(
    context: CoroutineContext,
    private val userRepository: UriProcessor
) : SuspendableAction(context) {

    override suspend fun process(input: Any?): Any? =
        userRepository.uploadUserEvent(UserEvent("unsupported_channel", input as String?, null, System.currentTimeMillis()))
}
