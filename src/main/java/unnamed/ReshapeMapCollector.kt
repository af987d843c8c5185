/*
 * For each emitted product list, builds a map from beauty type to entry, keeping only products
 * that are not unlocked and have type 2 or 3.
 */
package unnamed

import com.solvavan.riza.data.data.FaceReshapeProductData
import kotlinx.coroutines.flow.FlowCollector

internal class ReshapeMapCollector(
    private val collector: FlowCollector<Map<ReshapeItem, ReshapeEntry>>,
    private val repository: FaceRepository
) : FlowCollector<List<FaceReshapeProductData>> {
    override suspend fun emit(value: List<FaceReshapeProductData>) {
        val map = buildMap<ReshapeItem, ReshapeEntry> {
            for (data in value) {
                if (data.isUnlock == 1) continue
                // Type 2 is locked but unlockable, type 3 locked and not unlockable; any other
                // type is dropped.
                val cutoutState: ProductInfo = when (data.productType) {
                    2 -> ProductInfo(isLocked = true, isUnlockable = true)
                    3 -> ProductInfo(isLocked = true, isUnlockable = false)
                    else -> continue
                }
                val beautyType = repository.findBeautyType(data.materialName) ?: continue
                // A later product resolving to the same beauty type replaces the earlier entry.
                put(beautyType, ReshapeEntry(data.materialId, beautyType, cutoutState))
            }
        }
        collector.emit(map)
    }
}
