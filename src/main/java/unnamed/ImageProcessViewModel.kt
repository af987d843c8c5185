package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class ImageProcessViewModel(
    private val flow: ProRepository,
    private val useCase: TranslateItemUseCase,
    private val channel: ChannelProcessor,
    private val sink: SinkProcessor,
    private val refresher: BillingRepository,
    private val stateSink: LaunchDelayProvider,
) : BaseViewModel() {

    val liveState: LiveData<Entitlement> = flow.observe()

    fun startLoad(sourceId: Int, item: UserEntity, onComplete: () -> Unit) =
        viewModelScope.launch {

            when (val result = useCase.processAsync(
                TranslateItemUseCase.TranslationRequest(
                    sourceId = sourceId,
                    translationId = item.id
                )
            )) {
                is LoadResult.Success -> {
                    // These follow-up calls and onComplete run only on Success; a Failure only
                    // posts the error message and never calls onComplete.
                    sink.processAsync(item)

                    refresher.processAsync()
                    channel.processAsync()

                    // LiveData.value is null until something has been posted, so a missing
                    // entitlement counts as not pro.
                    val isPro = liveState.value?.isActive() ?: false

                    stateSink.processAsync(
                        LaunchDelayProvider.Action(isPro)
                    )

                    onComplete()
                }

                is LoadResult.Failure -> errorLiveData.value =
                    result.error.localizedMessage
            }
        }
}
