package unnamed

import androidx.lifecycle.LiveData

/**
 * The user's membership state as the screens watch it.
 */
interface LiveDataSource {
    fun observe(params: Unit): LiveData<SignInState>
}
