/*
 * Retrofit service whose single call fetches the server's upload parameters for one upload type.
 */
package unnamed

import com.solvavan.riza.data.data.UploadParamData
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface TaskService {
    /**
     * type: 1 avatar, 2 log file, 3 enhancement image.
     */
    @GET("upload/param")
    fun getUploadParams(@Query("type") type: Int): Call<UploadParamData>
}
