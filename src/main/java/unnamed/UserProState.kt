package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.map

/**
 * The user's membership state, as the user repository loads it.
 */
class UserProState(private val users: UriProcessor) : LiveDataSource {
    override fun observe(params: Unit): LiveData<SignInState> = users.getUserLiveData().map { it.proState }
}
