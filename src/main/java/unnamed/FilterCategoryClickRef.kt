/*
 * Exposes onFilterCategoryClick as a one-argument function over CameraFilterCategoryEntity. invoke
 * casts the bound receiver to CameraViewModel.
 */
package unnamed

import com.solvavan.riza.presentation.camera.CameraViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The descriptor lists two parameters, an entity and a Boolean, but the arity is 1 because callers
 * supply only the entity.
 */
class FilterCategoryClickRef(receiver: Any?) : FunctionReferenceImpl(1, receiver,
    CameraViewModel::class.java, "onFilterCategoryClick", "onFilterCategoryClick(Lcom/solvavan/riza/domain/entities/CameraFilterCategoryEntity;Z)V", 0), Function1<CameraFilterCategoryEntity, Any?> {
    // The second parameter is left at its default value.
    override fun invoke(category: CameraFilterCategoryEntity) {
        (receiver as CameraViewModel).onFilterCategoryClick(category)
    }
}
