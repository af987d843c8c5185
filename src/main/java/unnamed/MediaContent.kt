package unnamed

/**
 * What the camera's bottom panel shows (CameraComposables' Bottom, renderBottomContent): a page of
 * its panels by content type, or the video controls while a video records.
 */
sealed interface MediaContent {
    data class MediaItemContent(val contentType: Int) : MediaContent

    object Recording {
        data object RecordingVideoContent : MediaContent
    }

    companion object {
        /** Nothing of the panels: the recording video's controls. */
        val EmptyMediaContent: MediaContent get() = Recording.RecordingVideoContent
    }
}
