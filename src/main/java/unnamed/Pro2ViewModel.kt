/*
 * Keeps the subscription screen's product list, chosen plan and account state as LiveData. reload
 * fetches products through PaymentApi into products, selectPlan sets selectedIndex, and planState
 * merges the two for the screen.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import retrofit2.Retrofit

/**
 * The Play subscription screen (Pro2Activity): the server's pro products, the selected plan and
 * the signed-in user's pro state.
 */
class Pro2ViewModel(
    private val apiProvider: Retrofit,
    session: SessionSource,
) : ViewModel() {

    val products = MutableLiveData<Result2<List<ProEntityBase.ProEntity>>>()

    val selectedIndex = MutableLiveData(0)

    /** The loaded products with the selected index; a failed load passes its Failure on. */
    val planState = MediatorLiveData<Result2<Pair<List<ProEntityBase.ProEntity>, Int>>>().apply {
        // Runs on every change of either source. Until the first load ends, products is null and
        // nothing is emitted, so a plan chosen early shows only once products arrive. Example:
        // Success of two products with index 1 gives Success((products, 1)).
        val update = { _: Any? ->
            when (val result = products.value) {
                is Result2.Success -> value = Result2.Success(result.data to (selectedIndex.value ?: 0))
                is Result2.Failure -> value = result
                null -> {}
            }
        }
        addSource(products, update)
        addSource(selectedIndex, update)
    }

    val accountState: LiveData<ProAccountState> = session.observe().map {
        // A session value of another type counts as not pro, with no user.
        val state = it as? CoroutineScope3
        ProAccountState(state?.proState?.isPro == true, state?.user)
    }

    init {
        reload()
    }

    fun selectPlan(index: Int) {
        selectedIndex.value = index
    }

    fun reload() {
        viewModelScope.launch {
            products.value = try {
                Result2.Success(apiProvider.create(PaymentApi::class.java).proProducts().map {
                    ProEntityBase.ProEntity(it.productId, it.productName, it.price, it.originPrice)
                })
            } catch (e: Exception) {
                Result2.Failure(e)
            }
        }
    }
}
