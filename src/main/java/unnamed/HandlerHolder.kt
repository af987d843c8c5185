package unnamed

import kotlinx.coroutines.Job

/**
 * The job of a search's result observer (CameraSessionObserver): FilterJobRestarter cancels it and
 * keeps the next one here.
 */
class HandlerHolder {
    var job: Job? = null
}
