package unnamed

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/** Observes [liveData] for as long as the fragment's view lives. */
fun <T> observeChanges(fragment: Fragment, liveData: LiveData<T>, observer: Observer<T>) =
    liveData.observe(fragment.viewLifecycleOwner, observer)
