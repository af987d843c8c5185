package unnamed

/**
 * An accepted enhancement upload: the server's task id and the tips it shows while it works.
 */
data class TaskDescAndTagData(
    val taskId: String,
    val processingTip: String?,
    val durationTip: String?,
)
