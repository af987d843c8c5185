package unnamed

/**
 * A stored enhancement work as the screens show it: the original image, the enhanced one once it
 * is there, and what the list offers for it.
 */
data class WorkItem(
    val id: String,
    val timestamp: Long,
    val beforePath: String,
    val afterPath: String?,
    val action: Action,
) {
    sealed interface Action {
        /** The server failed it: the list only offers to delete it. */
        data object Failure : Action

        /** Enhanced: the list opens it. */
        data object Done : Action

        /** Still on the server, with the tip it gave at upload. */
        data class Processing(val message: String?) : Action
    }
}

/**
 * The row's state is "processing:<tip>", "failure" or the enhanced file's name; [resolve] turns a
 * stored file name into its path.
 */
fun EnhancementWork.toItem(resolve: (String) -> String): WorkItem = when {
    state.startsWith("processing:") ->
        WorkItem(id, createAt, resolve(originalFilename), null, WorkItem.Action.Processing(state.removePrefix("processing:").ifEmpty { null }))
    state == "failure" -> WorkItem(id, createAt, resolve(originalFilename), null, WorkItem.Action.Failure)
    else -> WorkItem(id, createAt, resolve(originalFilename), resolve(state), WorkItem.Action.Done)
}
