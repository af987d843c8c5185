/*
 * Reports whether at least one watermark is already stored.
 */
package unnamed

internal class PositiveCountLambda(
    private val dao: TextWatermarkDao
) : suspend () -> Boolean {

    override suspend fun invoke(): Boolean = dao.countWatermarks().toInt() > 0
}
