/*
 * Function adapter that answers a timestamp with vM.framesAt for it.
 */
package unnamed

class FaceDataProviderAdapter(val vM: VideoEditorViewModel): Function1<Long,List<Any>> {
    override fun invoke(p1: Long): List<Any> {
        return vM.framesAt(p1)
    }

}
