/*
 * Drives the enhancement upload screen: loadImage records the id and image, and a Start event
 * uploads them, saves the work locally, then polls for the result with 2-second pauses inside a
 * 20-second deadline. All UI state lives in one Screen flow. One-off results are appended to its
 * events list and stay there until the UI sends ConsumeEvent. Progress is not stored as a number
 * but as a ProgressConfig that the UI evaluates against elapsedRealtime. It first ramps toward 90
 * over the deadline, then runs from wherever it stands to 100 once a success arrives.
 */
package unnamed

import android.net.Uri
import android.os.SystemClock
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds

/**
 * uploadRepository and statusRepository share a type; the first only uploads, and the second only
 * polls getProcessResult.
 */
class EnhancementUploadViewModel(
  private val uploadRepository: EnhancementRepository,
  private val metadataRepository: EnhancementRepo,
  private val statusRepository: EnhancementRepository,
) : ViewModel() {
  /**
   * Set only by loadImage; the upload coroutine launched in startUpload is not kept here, so
   * loadImage never cancels an upload in progress.
   */
  private var uploadJob: Job? = null

  private val screenState = MutableStateFlow(Screen())
  val screen: StateFlow<Screen> = screenState.asStateFlow()

  /**
   * id -1 and a null image mean nothing has been loaded, and startUpload refuses to run in that
   * case.
   */
  data class Screen(
    val id: Long = -1,
    val image: Uri? = null,
    val uploadState: UploadState = UploadState.Idle,
    val progressConfig: ProgressConfig? = null,
    val events: List<UiEffect> = emptyList(),
  ) {
    sealed interface UploadState {
      data object Idle : UploadState

      data object UploadingImage : UploadState

      /**
       * message carries the upload response's processingTip and may be null.
       */
      data class Processing(val message: String?) : UploadState
    }

    // startAt and duration are elapsedRealtime milliseconds.
    data class ProgressConfig(val startAt: Long, val duration: Long, val range: ProgressRange) {
      fun progressAt(time: Long): Int {
        // With startAt T and duration 20000, the fraction is 0.5 at T+10000, and it is clamped to
        // 1 from T+20000 on.
        val elapsed = (time - startAt).toFloat() / duration
        val clampedProgress = elapsed.coerceIn(0f, 1f)
        return MathUtils.lerp(
          range.start, range.end,
          clampedProgress,
        )
      }
    }
  }

  /**
   * Only records the target; the upload itself waits for a UiEvent.Start.
   */
  fun loadImage(id: Long, image: Uri?) {
    val screen = screenState.value
    // Skips a relaunch only when a job already exists and both id and image are unchanged.
    if (uploadJob != null && screen.id == id && screen.image == image) return
    uploadJob?.cancel()
    uploadJob = viewModelScope.launch {
      screenState.update { screen ->
        screen.copy(id = id, image = image)
      }
    }
  }

  fun onEvent(event: UiEvent) {
    when (event) {
      // ConsumeEvent removes just the first equal entry, so two equal effects in the list need two
      // consumes.
      UiEvent.Start -> startUpload()
      is UiEvent.ConsumeEvent -> screenState.update { screen ->
        screen.copy(events = screen.events - event.event)
      }
    }
  }

  private fun startUpload() {
    val state = screenState.value
    // Only an Idle screen can start, so repeated Start events never run two uploads.
    if (state.uploadState != Screen.UploadState.Idle) return
    // An id of -1 means no image has been loaded yet.
    val id = state.id.takeUnless { it == -1L } ?: return
    val image = state.image ?: return
    viewModelScope.launch {
      screenState.update { screen ->
        screen.copy(uploadState = Screen.UploadState.UploadingImage, progressConfig = null)
      }
      // Any thrown exception is not caught here; only a Failure result resets the screen.
      val uploadResult = uploadRepository.uploadImage(id, image)
      if (uploadResult is LoadResult.Failure) {
        // Returning to Idle lets a later Start retry the upload.
        screenState.update { screen ->
          screen.copy(
            uploadState = Screen.UploadState.Idle,
            progressConfig = null,
            events = screen.events + UiEffect.Error(uploadResult.error),
          )
        }
        return@launch
      }
      // Smart-casts uploadResult for the lines below, and throws if any result other than Failure
      // or Success arrives.
      require(uploadResult is LoadResult.Success)
      val data = uploadResult.data
      val processId = data.taskId
      // Saved before polling starts, so in EnhancementWorkRepository the row is "processing:" plus
      // durationTip, and it stays visible to observeProcessing even if this screen times out.
      metadataRepository.saveEnhanced(processId, id, image, data.durationTip)
      // One deadline covers the whole processing phase, including the first 2-second wait and
      // every poll.
      val timeoutAt = SystemClock.elapsedRealtime() + ENHANCEMENT_TIMEOUT
      val normalProgressConfig = Screen.ProgressConfig(
        timeoutAt - ENHANCEMENT_TIMEOUT,
        ENHANCEMENT_TIMEOUT,
        ProgressRange(0, MAX_PROGRESS_BEFORE_DELAY),
      )
      screenState.update { screen ->
        screen.copy(
          uploadState = Screen.UploadState.Processing(data.processingTip),
          progressConfig = normalProgressConfig,
        )
      }
      // The first status request comes 2 seconds after the bar starts.
      delay(2.seconds)
      // Assigned only right before the break, so it is definitely set after the loop.
      var status: Enhancement
      loop@ while (true) {
        // Each fetch gets only the remaining time, and a timed-out fetch yields null, which keeps
        // polling.
        val result = withTimeoutOrNull((timeoutAt - SystemClock.elapsedRealtime()).milliseconds) {
          // When the deadline has passed, the duration is zero or negative, and withTimeoutOrNull
          // returns null at once without fetching.
          statusRepository.getProcessResult(processId)
        }

        // Errors and Pending results are both retried until the deadline.
        if (result is LoadResult.Success<Enhancement>) {
          when (result.data) {
            // A Processing result keeps polling.
            Enhancement.Processing -> Unit
            else -> {
              status = result.data
              break@loop
            }
          }
        }
        // On timeout the state stays Processing and the user is sent to the work list.
        if (SystemClock.elapsedRealtime() >= timeoutAt) {
          // uploadState stays Processing, so later Start events are ignored.
          screenState.update { screen ->
            screen.copy(
              events = screen.events + UiEffect.ShowWorkList,
            )
          }
          return@launch
        }
        delay(2.seconds)
      }

      // Processing never reaches here, because the loop breaks only on other data; any subtype
      // besides Success and Failed throws.
      when (status) {
        is Enhancement.Success -> {
          // This suspends until the result is stored, so currentTime below is taken only after
          // that.
          metadataRepository.saveResult(processId, ProcessResult.Success(status.image))
          val currentTime = SystemClock.elapsedRealtime()
          // The first range ends at 90, so this is at most 90, and the final run from 90 takes 200
          // ms.
          val currentProgress = normalProgressConfig.progressAt(currentTime)
          // The remaining progress takes 20 ms per point; from 60 this is (100 - 60) * 20 = 800
          // ms.
          val progressDuration = (MAX_PROGRESS - currentProgress) * MSEC_TO_WAIT_PER_PROGRESS
          screenState.update { screen ->
            screen.copy(
              progressConfig = Screen.ProgressConfig(
                currentTime,
                progressDuration,
                ProgressRange(currentProgress, MAX_PROGRESS),
              ),
            )
          }
          // Waits for the bar to reach 100 before reporting success.
          delay(progressDuration.milliseconds)
        }

        // The screen goes back to Idle with an error, so the user can start again.
        Enhancement.Failed -> {
          screenState.update { screen ->
            screen.copy(
              uploadState = Screen.UploadState.Idle,
              progressConfig = null,
              events = screen.events + UiEffect.Error(IllegalStateException("Failed")),
            )
          }
          return@launch
        }

        else -> throw NoWhenBranchMatchedException()
      }

      // uploadState is left Processing; the UI is expected to move on via ProcessSuccess.
      screenState.update { screen ->
        screen.copy(events = screen.events + UiEffect.ProcessSuccess(processId))
      }

    }
  }

  /**
   * Effects wait in Screen.events until the UI sends ConsumeEvent for each one.
   */
  sealed interface UiEffect {
    data class Error(val throwable: Throwable) : UiEffect
    data class ProcessSuccess(val id: String) : UiEffect
    data object ShowWorkList : UiEffect
  }

  sealed interface UiEvent {
    data object Start : UiEvent
    data class ConsumeEvent(val event: UiEffect) : UiEvent
  }

  private companion object {
    const val ENHANCEMENT_TIMEOUT: Long = 20000L
    const val MAX_PROGRESS_BEFORE_DELAY: Int = 90
    const val MAX_PROGRESS: Int = 100
    const val MSEC_TO_WAIT_PER_PROGRESS: Long = 20L
  }

}
