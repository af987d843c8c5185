/*
 * Declares suspend calls and Flows over five kinds of rows: background categories, sticker
 * categories, and the stickers, background colours and background images that belong to a category
 * id. Each kind has a getMore call returning an Int, a batch insert and a Flow of the stored list.
 * Single rows are fetched by item id, and deletes, cache clears and updates act on whole groups.
 */
package unnamed

import com.solvavan.riza.data.data.SegmentationCameraStickerBackgroundCategoryData
import com.solvavan.riza.data.data.SegmentationCameraStickerBackgroundColorData
import com.solvavan.riza.data.data.SegmentationCameraStickerBackgroundImageData
import com.solvavan.riza.data.data.SegmentationCameraStickerStickerCategoryData
import com.solvavan.riza.data.data.SegmentationCameraStickerStickerData
import kotlinx.coroutines.flow.Flow

/**
 * Room DAO of the cutout camera's stickers and backgrounds (the SegmentationCameraSticker*
 * tables).
 */
interface SegmentationStickerDao {
    /**
     * Background and sticker categories take no id and stand on their own. The three item kinds
     * below take the id of their category.
     */
    suspend fun getMoreBackgroundCategories(): Int
    suspend fun insertBackgroundCategories(list: List<SegmentationCameraStickerBackgroundCategoryData>)
    fun backgroundCategories(): Flow<List<SegmentationCameraStickerBackgroundCategoryData>>

    suspend fun getMoreStickers(categoryId: Long): Int
    suspend fun insertStickers(list: List<SegmentationCameraStickerStickerData>)
    /**
     * The Flow is tied to one category id, so showing another category means collecting a new
     * Flow.
     */
    fun stickers(categoryId: Long): Flow<List<SegmentationCameraStickerStickerData>>

    suspend fun getMoreBackgroundColors(categoryId: Long): Int
    suspend fun insertBackgroundColors(list: List<SegmentationCameraStickerBackgroundColorData>)
    fun backgroundColors(categoryId: Long): Flow<List<SegmentationCameraStickerBackgroundColorData>>

    suspend fun getMoreBackgroundImages(categoryId: Long): Int
    suspend fun insertBackgroundImages(list: List<SegmentationCameraStickerBackgroundImageData>)
    fun backgroundImages(categoryId: Long): Flow<List<SegmentationCameraStickerBackgroundImageData>>

    suspend fun getMoreStickerCategories(): Int
    suspend fun insertStickerCategories(list: List<SegmentationCameraStickerStickerCategoryData>)
    fun stickerCategories(): Flow<List<SegmentationCameraStickerStickerCategoryData>>

    /**
     * These look up one row by the item's own id, not by category. The nullable result leaves the
     * caller to handle an id that matches no row.
     */
    suspend fun getBackgroundColorsAsPagination(bgColorId: Long): SegmentationCameraStickerBackgroundColorData?
    suspend fun getBackgroundImagesAsPagination(bgId: Long): SegmentationCameraStickerBackgroundImageData?
    suspend fun getBackgroundImage(bgId: Long): SegmentationCameraStickerBackgroundImageData?
    suspend fun getSticker(stickerId: Long): SegmentationCameraStickerStickerData?

    suspend fun deleteBackgroundColors()
    suspend fun deleteBackgroundImages()
    suspend fun deleteStickers()
    suspend fun deleteBackgroundCategories()
    suspend fun deleteStickerCategories()

    suspend fun deleteBackgroundHistory()
    suspend fun deleteStickerHistory()

    /**
     * These three take the same category id as their only argument, unlike the whole-table deletes
     * above.
     */
    suspend fun deleteStickersBefore(categoryId: Long)
    suspend fun deleteStickersAt(categoryId: Long)
    suspend fun deleteStickersAfter(categoryId: Long)

    suspend fun clearBackgroundColorCache()
    suspend fun clearBackgroundImageCache()
    suspend fun clearStickerCache()

    /**
     * Each update takes only a category id, so it acts on the rows of that category rather than on
     * one item.
     */
    suspend fun updateBackgroundCategory(categoryId: Long)
    suspend fun updateBackgroundColor(categoryId: Long)
    suspend fun updateBackgroundImage(categoryId: Long)
}
