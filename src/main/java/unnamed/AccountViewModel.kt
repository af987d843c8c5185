package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * The signed-in account as an editing screen sees it: the user and its pro state, refreshed
 * after sign-in or a purchase.
 */
class AccountViewModel(private val userRepository: UserRepository) : ViewModel() {

    val account: LiveData<CoroutineScope3> = userRepository.getUserLiveData()

    fun refresh() {
        viewModelScope.launch { userRepository.refreshUser() }
    }
}
