/*
 * An OkHttp interceptor that sends each request to the next link of the chain unchanged and
 * returns that response; Builder creates one from a Context alone.
 */
package unnamed

import android.content.Context
import okhttp3.Interceptor
import okhttp3.Response

class PassthroughInterceptor(
    context: Context,
    arg1: Any? = null,
    arg2: Any? = null,
    arg3: Any? = null,
    arg4: Any? = null
) : Interceptor {

    class Builder(private val context: Context) {
        fun build(): PassthroughInterceptor = PassthroughInterceptor(context)
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(chain.request())
    }
}
