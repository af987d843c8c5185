/*
 * Runs paging boundary loads: when a paged list reaches its end or is empty, a loader runs the
 * given refresh and fetch functions in a coroutine and stores in SharedPreferences whether more
 * items remain. Once that stored flag is false, it skips further loads. A lock lets only one load
 * run at a time, and callbacks from requests made during a load wait until it ends. The companion
 * connects the loader to a LivePagedListBuilder and adds a retry trigger that clears the stored
 * flags and forces a refreshing load, reporting Loading and then Done.
 */
package unnamed

import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.paging.DataSource
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Boundary callback that fetches more items once the paged list runs out, and remembers
 * in [SharedPreferences] whether more items remain for [key].
 */
@Suppress("BlockingMethodInNonBlockingContext")
class PagedBoundaryLoader(private val scope: CoroutineScope,
                          private val context: CoroutineContext,
                          private val preferences: SharedPreferences,
                          key: String,
                          private val refreshFunction: suspend () -> Unit,
                          private val fetchFunction: suspend () -> Boolean,
                          private val onError: suspend (Exception) -> Unit) :
  PagedList.BoundaryCallback<Any>() {

  /**
   * The prefix lets clearKeysWithPrefix find these entries; for example, key "feed" is stored as
   * "boundary_feed".
   */
  private val preferenceKey: String = prefixedKey(key)
  /**
   * It is written only through setLoading, which is called inside the synchronized blocks.
   */
  @Volatile
  private var loading = false
  // Callbacks of the requests made while a load ran; told when that load ends.
  private val waitingCallbacks = ArrayList<() -> Unit>()

  private fun setLoading(loading: Boolean) {
    this.loading = loading
  }

  /**
   * Loads the next boundary unless a load is running or no more items remain.
   * @param refresh If should refresh before loading.
   * @param callback Invoked once the load has finished.
   */
  fun loadBoundary(refresh: Boolean = false, callback: (() -> Unit)? = null) {
    // Checking and setting the flag under one lock stops two concurrent calls from both starting a
    // fetch.
    synchronized (this) {
      if (loading) {
        callback?.let { waitingCallbacks.add(it) }
        return
      }
      // A missing entry defaults to true, so the first load for a key always runs; false means the
      // last fetch reported that no more items remain.
      if (!preferences.getBoolean(preferenceKey, true)) {
        // This callback runs at once on the caller's thread, not in the coroutine.
        callback?.invoke()
        return
      }
      setLoading(true)
    }
    scope.launch(context) {
      try {
        if (refresh) {
          refreshFunction()
        }
        val result:Boolean = fetchFunction()
        // The flag is stored only when fetch succeeds; after an exception it keeps its previous
        // value.
        PrefsUtils.setBoolean(preferences, preferenceKey, result)
      } catch (e:Exception) {
        e.printStackTrace()
        onError(e)
      }
      // Clearing the flag and taking the waiting list under the same lock means a later request
      // starts a new load instead of being parked and never called.
      val waiting = synchronized(this@PagedBoundaryLoader) {
        setLoading(false)
        waitingCallbacks.toList().also { waitingCallbacks.clear() }
      }
      // Both the own callback and the waiting callbacks run even after an error, and they run
      // outside the lock.
      callback?.invoke()
      waiting.forEach { it() }
    }
  }

  override fun onItemAtEndLoaded(itemAtEnd: Any) {
    loadBoundary()
  }

  override fun onZeroItemsLoaded() {
    // An empty list refreshes before fetching.
    loadBoundary(refresh = true)
  }

  companion object {
    /** Builds a paged list from [factory] whose boundary loads run through a [PagedBoundaryLoader]. */
    fun <T:Any,R:Any> createPagedResult(scope: CoroutineScope,
                                     context: CoroutineContext,
                                     preferences: SharedPreferences,
                                     pageSize: Int,
                                     key:String,
                                     prefix:String? = null,
                                     refresh: suspend () -> Unit,
                                     fetch: suspend () -> Boolean,
                                     onError: suspend (Exception) -> Exception?,
                                     factory: DataSource.Factory<Any, T>,
                                     transform: (T) -> R): DeferredResult<R> {
      val error = MutableLiveData<Exception?>()
      // Whatever onError returns is posted to error, including null.
      val loader = PagedBoundaryLoader(scope,
          context,
          preferences,
          key,
          { refresh() },
          { fetch() },
          { error.postValue(onError(it)) })
      val retry = MutableLiveData<Unit>()
      // Nothing loads until retry gets a value, and each retry builds fresh event data.
      val complicated = retry.switchMap {
        createBoundaryLiveData(
            preferences,
            key,
            prefix,
            loader,
            it)
      }
      val data = LivePagedListBuilder(
          factory.map { transform(it) },
          PagedList.Config.Builder()
            .setPageSize(pageSize)
            .setEnablePlaceholders(false)
            .build())
      return DeferredResult(data
          .setFetchExecutor(CoroutineScopeUtils.fetchExecutor(context))
          .setBoundaryCallback(loader as PagedList.BoundaryCallback<R>).build(),
          error,
          { retry.markLoaded() },
          complicated)
    }

    fun prefixedKey(key: String): String {
      return "boundary_${key}"
    }

    fun clearKey(preferences:SharedPreferences,
                 key:String) {
      val editor = preferences.edit()
      editor.remove(prefixedKey(key))
      editor.apply()
    }

    fun clearKeysWithPrefix(preferences:SharedPreferences,
                            prefix:String) {
      val editor = preferences.edit()
      val trimmedKey = prefixedKey(prefix)
      // Each matching key is removed, and all removals are committed in one apply; prefix "feed"
      // matches "boundary_feed" and "boundary_feed_2".
      for ((k,_) in preferences.all) {
        if (k.startsWith(trimmedKey)) {
          editor.remove(k)
        }
      }
      editor.apply()
    }

    fun MutableLiveData<Unit>.markLoaded() {
      // setValue must be called on the main thread.
      this.value = Unit
    }

    fun createBoundaryLiveData(preferences:SharedPreferences,
                               key:String,
                               prefix:String?,
                               loader:PagedBoundaryLoader,
                               trigger:Unit):LiveData<DeferredResult.Event> {
      val data =  MutableLiveData<DeferredResult.Event>()
      data.value = DeferredResult.Event.Loading
      // Clearing the flags lets loadBoundary get past its no-more-items check, but if a load is
      // already running, the Done callback waits for that load.
      PagedBoundaryLoader.clearKey(preferences, key)
      prefix?.let {
        PagedBoundaryLoader.clearKeysWithPrefix(preferences, it)
      }
      loader.loadBoundary(refresh = true, callback = {
        data.postValue(DeferredResult.Event.Done)
      })
      return data
    }
  }
}
