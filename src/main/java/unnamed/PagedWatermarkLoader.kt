/*
 * Loads the next page of watermarks from the service and stores it, returning whether more pages
 * may follow. The page number comes from the stored row count, so calls should run one after
 * another.
 */
package unnamed

import com.solvavan.riza.data.data.TextWatermarkData

internal class PagedWatermarkLoader(
    private val dao: TextWatermarkDao,
    private val pageSize: Int,
    private val repository: TextRepositoryImpl
) : suspend () -> Boolean {

    override suspend fun invoke(): Boolean {
        // The page number is 1-based and uses integer division: with pageSize 20 and 45 stored
        // rows, 45 / 20 = 2, so page 3 is requested.
        val count = dao.countWatermarks()
        // Next page after the items already stored
        val page = (count.toInt() / pageSize) + 1

        val response = callApi(block = FetchPageLambda(repository, page, pageSize))

        // A failed response throws before anything is inserted, so the stored count and the next
        // page stay unchanged.
        if (response.isSuccessful().not()) {
            throw ApiException(message = response.error().toString())
        }

        val headers = response.headers()
        val watermarks = response.data().orEmpty()

        // Copy the response header values onto every item of the page
        watermarks.forEach { watermark ->
            with(watermark) {
                extraText1 = headers["Rz-Rep-Cm00"].orEmpty()
                extraText2 = headers["Rz-Rep-Mc8"].orEmpty()
                extraText3 = headers["Rz-Rep-S9g"].orEmpty()
                extraText4 = headers["Rz-Rep-Abs"].orEmpty()
                extraText5 = headers["Rz-Rep-8ul"].orEmpty()
                extraText6 = headers["Rz-Rep-27n"].orEmpty()
                extraText7 = headers["Rz-Rep-6ib"].orEmpty()
                extraText8 = headers["Rz-Rep-Cd0"].orEmpty()
                extraText9 = headers["Rz-Rep-7gd"].orEmpty()
                extraText10 = headers["Rz-Rep-Ys5"].orEmpty()
                extraText11 = headers["Rz-Rep-G0w"].orEmpty()
            }
        }
        dao.insertWatermarks(watermarks)
        // A full page means more may remain; a short or empty page ends loading.
        return watermarks.size >= pageSize
    }
}
