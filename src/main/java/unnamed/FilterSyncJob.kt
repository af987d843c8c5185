package unnamed

class FilterSyncJob(
    private val viewModel: CameraViewModel,
) {
    /**
     * Loads the data source with a null argument on each call.
     */
    suspend fun invoke() {
        viewModel.dataSource.load(null)
    }
}
