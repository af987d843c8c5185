package unnamed

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * The profile screen's state (ProfileFragment): the signed-in user with its pro state, and the
 * outcome of each change to the account, delivered once.
 */
class ProfileViewModel(
    private val ioDispatcher: CoroutineContext,
    private val users: UriProcessor,
) : ViewModel() {
    private val avatar = MutableLiveData<OneShotEvent<Result2<String>>>()
    private val nickname = MutableLiveData<OneShotEvent<Result2<Unit>>>()
    private val deletion = MutableLiveData<OneShotEvent<Result2<Unit>>>()

    fun profileState(): Flow<CoroutineScope3> = users.getUserLiveData().asFlow()

    fun avatarResult(): LiveData<OneShotEvent<Result2<String>>> = avatar

    fun nicknameResult(): LiveData<OneShotEvent<Result2<Unit>>> = nickname

    /** The account's deletion: its success ends the session on this device. */
    fun subscriptionResult(): LiveData<OneShotEvent<Result2<Unit>>> = deletion

    fun uploadAvatar(uri: Uri) = run(avatar) { users.uploadAvatar(uri) }

    fun updateNickname(name: String) = run(nickname) { users.updateUserName(name) }

    fun deleteAccount() = run(deletion) { users.deleteAccount() }

    /** Forgets the signed-in user on this device; the account stays on the server. */
    fun clearProfile() {
        viewModelScope.launch { users.saveUser(null) }
    }

    private fun <T> run(result: MutableLiveData<OneShotEvent<Result2<T>>>, block: suspend () -> T) {
        viewModelScope.launch(ioDispatcher) {
            result.postValue(OneShotEvent(try {
                Result2.Success(block())
            } catch (e: Exception) {
                Result2.Failure(e)
            }))
        }
    }
}
