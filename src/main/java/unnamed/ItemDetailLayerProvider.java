/*
 * Declares Continuation-taking calls for header, footer and per-item detail layers, plus two calls
 * that return a PaginationEntity for a coroutine scope. The static helper supplies the default for
 * the optional secondaryId before delegating to getItemDetailLayers.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;

public interface ItemDetailLayerProvider {
    Object getHeaderLayers(Continuation continuation);
    Object getFooterLayers(Continuation continuation);
    Object observeHeaderLayers(long id, Continuation continuation);
    Object observeFooterLayers(long id, Continuation continuation);
    PaginationEntity getDetailState(CoroutineScope coroutineScope);
    PaginationEntity getDetailStateAt(CoroutineScope coroutineScope, long id);
    Object getItemDetailLayers(long id, Long secondaryId, Continuation continuation);

    /**
     * Default-argument helper: bit 2 in mask means secondaryId was left out, so it becomes null. A
     * non-null superCall throws without calling the provider.
     */
    public static Object getItemDetailLayersDefault(ItemDetailLayerProvider provider, long id, Long secondaryId, Continuation continuation, int mask, Object superCall) {
        if (superCall != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getItemDetailLayers");
        } else {
            // For example, mask 2 or 3 turns secondaryId into null even if a value was passed,
            // while mask 0 or 1 keeps the argument as given.
            if ((mask & 2) != 0) {
                secondaryId = null;
            }
            return provider.getItemDetailLayers(id, secondaryId, continuation);
        }
    }
}
