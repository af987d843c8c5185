package unnamed

/**
 * The camera's capture in progress. While it is busy the screen's settings stay as they are.
 */
enum class CaptureState {
    Idle,
    TakingVideo,
    SavingPicture,
    SavingVideo;

    fun isBusy(): Boolean = this != Idle
}
