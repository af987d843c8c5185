package unnamed

import retrofit2.Response

class ResultLambda(
    private val categoryType: Int,
    private val repository: VideoEditorRepository
) {
    /**
     * The branch follows categoryType, fixed at construction; every invoke makes a fresh call.
     */
    suspend fun invoke(): Response<Any?> {
        val api = repository.remoteApi
        // Type 1 loads sticker categories, any other type loads filter categories.
        return if (categoryType == 1) {
            api.fetchStickerCategories()
        } else {
            api.fetchFilterCategories()
        }
    }
}
