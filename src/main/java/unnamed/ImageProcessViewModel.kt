/*
 * Runs a load on viewModelScope by passing sourceId and item.id to useCase. On Success it calls
 * sink, refresher and channel, passes the current isPro flag to stateSink and then calls
 * onComplete. On Failure it puts the exception's localized message into errorLiveData and does not
 * call onComplete.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class ImageProcessViewModel(
    private val flow: SessionSource,
    private val useCase: TranslateItemUseCase,
    private val channel: ChannelProcessor,
    private val sink: SinkProcessor,
    private val refresher: BillingRepository,
    private val stateSink: LaunchDelayProvider,
) : BaseViewModel() {

    /**
     * Only the LiveData itself is cast; its type argument is not checked at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    val liveState: LiveData<CoroutineScope3> = flow.observe() as LiveData<CoroutineScope3>

    fun startLoad(sourceId: Int, item: UserEntity, onComplete: () -> Unit) =
        viewModelScope.launch {

            when (val result = useCase.processAsync(
                TranslateItemUseCase.TranslationRequest(
                    itemId = sourceId,
                    text = item.id
                )
            )) {
                is Result2.Success<*> -> {
                    sink.processAsync(item)

                    refresher.processAsync()
                    channel.processAsync()

                    // False when liveState has no value yet or proState is null.
                    val isPro = liveState.value?.proState?.isPro ?: false

                    stateSink.processAsync(
                        LaunchDelayProvider.Params(isPro)
                    )

                    onComplete()
                }

                is Result2.Failure -> errorLiveData.value =
                    result.exception.localizedMessage
            }
        }
}
