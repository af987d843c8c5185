package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.map

/**
 * The user's membership state, as the user repository loads it; the editor's paid content is
 * unlocked while the user is pro.
 */
class UserProState(private val users: UriProcessor) : LiveDataSource, UnlockStateSource {
    override fun observe(params: Unit): LiveData<SignInState> = users.getUserLiveData().map { it.proState }

    override fun observe(): LiveData<UnlockState> = observe(Unit).map { UnlockState(it.isPro) }
}
