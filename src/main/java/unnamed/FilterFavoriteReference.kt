/*
 * Binds CameraViewModel.onChangeFilterFavorite to a two-argument callback that takes a filter key
 * and a favorite flag. invoke passes both, in the same order, to dispatch, which casts the stored
 * receiver, so a receiver of another type throws ClassCastException.
 */
package unnamed

import com.solvavan.riza.presentation.camera.CameraViewModel
import kotlin.jvm.internal.FunctionReference

class FilterFavoriteReference(
    receiver: Any?
) : FunctionReference(
    2,
    receiver,
    CameraViewModel::class.java,
    "onChangeFilterFavorite",
    "onChangeFilterFavorite(Lcom/solvavan/riza/domain/entities/CameraFilterEntity\$Key;Z)V",
    0
), Function2<CameraFilterEntity.Key, Boolean, Any?> {
    fun dispatch(key: CameraFilterEntity.Key, favorite: Boolean) {
        (this.receiver as CameraViewModel).onChangeFilterFavorite(key, favorite)
    }

    override fun invoke(key: CameraFilterEntity.Key, favorite: Boolean) {
        dispatch(key, favorite)
    }
}
