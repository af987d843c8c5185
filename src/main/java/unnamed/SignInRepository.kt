package unnamed

import android.content.SharedPreferences
import androidx.core.content.edit
import com.solvavan.riza.data.data.TokenData
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext
import retrofit2.Retrofit

/**
 * Signs an account in with the server (user/login) and keeps the token it answers where every
 * request's headers read it.
 */
class SignInRepository(
    private val ioDispatcher: CoroutineContext,
    private val apiProvider: Retrofit,
    private val prefs: SharedPreferences
) : StateNotifier {

    override suspend fun translateText(itemId: Int, text: String): Result2<TokenData> = withContext(ioDispatcher) {
        try {
            Result2.Success(apiCall { apiProvider.create(UserApi::class.java).login(itemId, text).execute().body() })
        } catch (e: Exception) {
            Result2.Failure(e)
        }
    }

    override suspend fun update(data: TokenData) {
        prefs.edit { putString("token", data.token) }
    }
}
