/*
 * Publishes gallery albums to the view model's state with a combined entry at the front, and
 * selects that entry when no gallery category is selected yet.
 */
package unnamed

import com.solvavan.riza.presentation.camera.CameraViewModel
import kotlinx.coroutines.flow.update
import unnamed.GalleryRepository.GalleryAlbum

class FilterAlbumsCollector(
    private val viewModel: CameraViewModel
) {
    suspend operator fun invoke(albums: List<GalleryAlbum>) {
        // The combined count sums all albums, so counts 3 and 5 give 8; an empty list gives 0.
        val albumsCount = albums.sumOf { it.count }
        // A null latest photo ranks with key 0L, so any dated photo beats it; an empty list gives
        // null.
        val latest = albums.map { it.latest }.maxByOrNull { it?.dateModified ?: 0L }
        // An "all" entry summing every album goes first
        val newAlbums = buildList<GalleryAlbum> {
            add(
                GalleryAlbum(
                    id = "",
                    name = "",
                    count = albumsCount,
                    latest = latest,
                )
            )
            addAll(albums)
        }
        viewModel.stateFlow.update { state ->
            state.copy(
                gallery = state.gallery.copy(categories = newAlbums)
            )
        }
        // State is read after the update, so newAlbums is never empty and first() is always the
        // combined entry.
        if (viewModel.stateFlow.value.gallery.selectedCategory == null) {
            viewModel.onGalleryCategoryClick(newAlbums.first())
        }
    }
}
