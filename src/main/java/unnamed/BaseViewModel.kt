package unnamed

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import java.util.concurrent.CancellationException

abstract class BaseViewModel: ViewModel()
{
	val errorLiveData = EventLiveData<String?>()

	fun postError(e: Throwable)
	{
		// Cancellations are not reported as errors.
		if (e !is CancellationException) errorLiveData.value = e.localizedMessage
	}

	fun observeErrors(owner: LifecycleOwner, block: (String?) -> Unit)
	{
		// Removing first leaves at most one observer registered for this owner.
		errorLiveData.removeObservers(owner)
		// Observers of other owners do not affect registering this owner's observer.
		errorLiveData.observe(owner, block)
	}

	/**
	 * If the error block is omitted, errors are posted through [BaseViewModel.postError].
	 */
	suspend fun <T> runUseCase(
		loadResult: LoadResult<T>,
		onSuccess: (suspend (T) -> Unit)? = null,
		onError: (suspend (Throwable) -> Unit)? = null,
		always: (suspend () -> Unit)? = null,
	)
	{
		when (loadResult)
		{
			is LoadResult.Success -> onSuccess?.invoke(loadResult.data)
			is LoadResult.Failure -> if (onError != null) onError(loadResult.error) else postError(loadResult.error)
		}
		// Runs after either branch, but is skipped if onSuccess or onError throws.
		always?.invoke()
	}
}
