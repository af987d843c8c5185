/*
 * Remote source of brush data. The suspending members return Object and deliver their results
 * through the Continuation. createFlow is the only non-suspending member: it returns a pagination
 * entity of BrushEntity for the given scope and initial value.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;

public interface RemoteDataSource {
    public PaginationEntity<BrushEntity> createFlow(CoroutineScope scope, int initVal);

    public Object fetchDefault(Continuation continuation);

    public Object fetchById(long id, Continuation continuation);

    public Object fetchWithParams(BrushEntity brushEntity, Continuation<? super Result2<BrushStyleDetailEntity>> continuation);

    public Object markUsed(long id, Continuation<? super kotlin.Unit> continuation);
}
