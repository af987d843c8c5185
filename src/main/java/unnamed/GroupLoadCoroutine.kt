/*
 * Loads one page of categories for a group number, picks the service call by group, and throws for
 * any other group number.
 */
package unnamed

import com.solvavan.riza.data.data.CameraFilterCategoryData

class GroupLoadCoroutine(val group: Int, val repository: CameraFilterRepository, val page: Int, val pageSize: Int) {
    suspend operator fun invoke(): List<out CameraFilterCategoryData> {
        // Group 1 loads filter categories, group 2 loads face sticker categories.
        val group = group
        if (group != 1) {
            if (group != 2) {
                throw IllegalArgumentException("Unsupported group $group")
            }
            val categories = repository.getService().getFaceStickerCategories(
                page,
                pageSize
            )
            // Face sticker categories get categoryType 2 in place before they are returned, while
            // filter categories are returned as fetched.
            for (category in categories) {
                category.categoryType = 2
            }
            return categories
        }
        return repository.getService().getFilterCategories(
            page,
            pageSize
        )
    }
}
