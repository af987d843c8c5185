package unnamed

import android.net.Uri
import androidx.lifecycle.LiveData

/**
 * The signed-in user of this device (UserRepository): its profile, its pro state and its
 * registration with the server.
 */
interface UriProcessor {

    suspend fun updateUserName(name: String)

    suspend fun saveUser(user: UserEntity?)

    suspend fun uploadUserEvent(data: UserEvent)

    /**
     * Reloads the pro state, then the profile from the server.
     */
    suspend fun refreshUser() {
        fetchUserState()
        syncExistingUser()
    }

    suspend fun syncExistingUser()

    suspend fun saveDeviceId()

    suspend fun uploadAvatar(avatar: Uri): String

    /** Deletes the user's account on the server and forgets the user and its token here. */
    suspend fun deleteAccount()

    suspend fun fetchUserState(): LoadResult<CoroutineScope3>

    /**
     * Registers this device as a new user with the server when none is stored.
     */
    suspend fun execute(): Result2<Unit>

    fun enqueueNewUserRequest()

    fun cancelNewUserRequest()

    fun getUserLiveData(): LiveData<CoroutineScope3>
}
