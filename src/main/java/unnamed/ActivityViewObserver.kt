/*
 * Watches an activity's view tree and scans it once right after attaching and again on every
 * global layout pass. Each scan hands every non-ignored descendant whose text is 1 to 300
 * characters long to EventLogger. The companion keeps one instance per activity hash code:
 * startTracking creates or reuses one and attaches it, and stopTracking removes it and detaches
 * it. Scans run on the main thread, either directly or posted through a main-looper Handler. Most
 * entry points return early when CrashGuard.isCrashing is true and pass anything thrown to
 * CrashGuard.handleThrowable.
 */
package unnamed

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.ViewTreeObserver
import java.lang.ref.WeakReference
import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean

class ActivityViewObserver(activity: Activity) : ViewTreeObserver.OnGlobalLayoutListener {
    
    /**
     * A weak reference keeps the static observer map from holding the activity alive, so get() can
     * return null once the activity is collected.
     */
    private val activityRef = WeakReference(activity)
    private val handler = Handler(Looper.getMainLooper())
    /**
     * The flag makes a repeated attach or detach a no-op, so the listener is registered at most
     * once per attach/detach cycle.
     */
    private val attached = AtomicBoolean(false)
    
    fun scheduleLogging() {
        if (CrashGuard.isCrashing(this)) return
        try {
            val task = Runnable { logViews(this) }
            // A call already on the main thread scans at once; a call from any other thread posts
            // the scan so views are read only on the main thread.
            if (Thread.currentThread() === Looper.getMainLooper().thread) {
                task.run()
            } else {
                handler.post(task)
            }
        } catch (e: Throwable) {
            CrashGuard.handleThrowable(e, this)
        }
    }
    
    fun attach() {
        if (CrashGuard.isCrashing(this)) return
        try {
            // getAndSet returns the previous value, so a second attach returns here before adding
            // the listener twice.
            if (attached.getAndSet(true)) return
            val rootView = ValueParser.findRootView(activityRef.get())
            if (rootView != null) {
                val observer = rootView.viewTreeObserver
                // Adding a listener to a ViewTreeObserver that is no longer alive throws
                // IllegalStateException.
                if (observer.isAlive) {
                    observer.addOnGlobalLayoutListener(this)
                    // The first scan runs now, so views already laid out are reported without
                    // waiting for the next layout pass.
                    scheduleLogging()
                }
            }
        } catch (e: Throwable) {
            CrashGuard.handleThrowable(e, this)
        }
    }
    
    fun detach() {
        if (CrashGuard.isCrashing(this)) return
        try {
            // This clears the flag, so a later attach on the same instance can register again.
            if (!attached.getAndSet(false)) return
            val rootView = ValueParser.findRootView(activityRef.get())
            if (rootView != null) {
                val observer = rootView.viewTreeObserver
                if (observer.isAlive) {
                    observer.removeOnGlobalLayoutListener(this)
                }
            }
        } catch (e: Throwable) {
            CrashGuard.handleThrowable(e, this)
        }
    }
    
    override fun onGlobalLayout() {
        if (CrashGuard.isCrashing(this)) return
        try {
            scheduleLogging()
        } catch (e: Throwable) {
            CrashGuard.handleThrowable(e, this)
        }
    }
    
    companion object {
        private val observers = HashMap<Int, ActivityViewObserver>()
        
        private fun getObservers() = if (CrashGuard.isCrashing(ActivityViewObserver::class.java)) null else try {
            observers
        } catch (e: Throwable) {
            CrashGuard.handleThrowable(e, ActivityViewObserver::class.java)
            null
        }
        
        fun startTracking(activity: Activity) {
            val id = activity.hashCode()
            // getOrPut reuses an existing instance for the same hash, and that instance's flag
            // ignores the repeated attach. A null map means the method returns without attaching.
            val observerInstance = getObservers()?.getOrPut(id) { ActivityViewObserver(activity) } ?: return
            attachListener(observerInstance)
        }
        
        fun stopTracking(activity: Activity) {
            val id = activity.hashCode()
            // remove returns null for an activity that was never tracked, and then nothing is
            // detached.
            val observerInstance = getObservers()?.remove(id)
            observerInstance?.let { detachListener(it) } ?: return
        }
        
        private fun attachListener(observerInstance: ActivityViewObserver) {
            if (CrashGuard.isCrashing(ActivityViewObserver::class.java)) return
            try {
                observerInstance.attach()
            } catch (e: Throwable) {
                CrashGuard.handleThrowable(e, ActivityViewObserver::class.java)
            }
        }
        
        private fun detachListener(observerInstance: ActivityViewObserver) {
            if (CrashGuard.isCrashing(ActivityViewObserver::class.java)) return
            try {
                observerInstance.detach()
            } catch (e: Throwable) {
                CrashGuard.handleThrowable(e, ActivityViewObserver::class.java)
            }
        }
        
        private fun logViews(observerInstance: ActivityViewObserver) {
            if (CrashGuard.isCrashing(ActivityViewObserver::class.java)) return
            try {
                val rootView = ValueParser.findRootView(observerInstance.activityRef.get())
                val activity = observerInstance.activityRef.get()
                
                if (rootView != null && activity != null) {
                    ViewTreeUtils.getAllChildren(rootView).asSequence().filterNot(ViewIgnoreFilter::isIgnored).filter { view ->
                        val len = ViewTreeUtils.getText(view).length
                        // For example, an empty text (length 0) or a 301-character text is
                        // skipped, while "OK" (length 2) is tracked.
                        len in 1..300
                    }.forEach { view ->
                        EventLogger.instance.trackView(view, rootView, activity.localClassName)
                    }
                }
            } catch (e: Exception) {
                // Exceptions while scanning the view tree are ignored
            } catch (e: Throwable) {
                CrashGuard.handleThrowable(e, ActivityViewObserver::class.java)
            }
        }
    }
}
