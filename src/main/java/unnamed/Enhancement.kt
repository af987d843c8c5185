package unnamed

/**
 * The state of an enhancement task: done with its image, still processing, or failed.
 */
sealed interface Enhancement {
    data class Success(val image: String) : Enhancement

    data object Processing : Enhancement

    data object Failed : Enhancement
}
