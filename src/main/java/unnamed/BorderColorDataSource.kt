package unnamed

import androidx.paging.DataSource
import com.solvavan.riza.data.data.BackgroundBorderColorData

/**
 * Room DAO of the BackgroundBorderColor table, the border colours paged in from the server.
 */
interface BorderColorDataSource {
    suspend fun deleteAll()
    suspend fun getCount(): Int
    suspend fun insertAll(colors: List<BackgroundBorderColorData>)

    /** The stored colours in insertion order, as pages. */
    fun getSource(): DataSource.Factory<Int, BackgroundBorderColorData>
}
