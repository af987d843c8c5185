/*
 * On API 28 only, runs a warm-up step once an activity's content view or a root view is first
 * drawn: a spare FrameLayout holding 32 plain child views is passed through
 * addChildrenForAccessibility. The holder and its output list are built on the first call and
 * cached in warmUpHolder for later calls. The first Throwable logs a failure and sets
 * warmUpFailed, which turns every later call into a no-op. installCallbacks must be called with
 * the Application to hook up both triggers.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import java.lang.reflect.Proxy
import java.util.ArrayList

object AccessibilityWarmer
{
	// Null until getHolder first runs; after that it holds the same view group and the same list
	// for every call.
	private var warmUpHolder: Pair<ViewGroup, ArrayList<View>>? = null
	// set once warming up has thrown; no further attempts are made
	private var warmUpFailed = false

	fun installCallbacks(application: Application)
	{
		// only runs on API 28
		if (Build.VERSION.SDK_INT != Build.VERSION_CODES.P) return
		rootViewListeners += WarmUpViewListener(application)
		application.registerActivityLifecycleCallbacks(WarmUpActivityCallbacks(application))
	}

	// feeds a spare view group through addChildrenForAccessibility
	private fun warmUp(application: Application)
	{
		if (warmUpFailed) return

		try
		{
			// On the first call warmUpHolder is null, so getHolder builds the pair and stores it
			// before it is destructured here.
			val (holder, items) = warmUpHolder ?: getHolder(application)
			holder.addChildrenForAccessibility(items)
		}
		catch (e: Throwable)
		{
			FailureLogger.logFailure()
			warmUpFailed = true
		}
	}

	private fun getHolder(application: Application): Pair<ViewGroup, ArrayList<View>>
	{
		val const = 32
		val holder: ViewGroup = FrameLayout(application)

		for (i in 0 until const) holder.addView(View(application))

		// also stores the pair before it is returned, so later warm-ups skip building it again.
		return (holder to ArrayList<View>()).also { warmUpHolder = it }
	}

	private class WarmUpViewListener(private val application: Application): RootViewListener
	{
		override fun onFirstDraw(view: View)
		{
			// The cache and the failure flag are plain fields without locking, so this trigger
			// runs warmUp on the main thread, posting to mainHandler when called from elsewhere.
			if (isMainThread) warmUp(application)
			else mainHandler.post {
				warmUp(application)
			}
		}
	}

	private class WarmUpActivityCallbacks(private val application: Application): Application.ActivityLifecycleCallbacks
	{
		// Callbacks other than onActivityCreated go to this proxy, whose behaviour comes from
		// proxyInvocationHandler.
		private val delegate = Proxy.newProxyInstance(
			Application.ActivityLifecycleCallbacks::class.java.classLoader,
			arrayOf(Application.ActivityLifecycleCallbacks::class.java),
			proxyInvocationHandler()
		) as Application.ActivityLifecycleCallbacks

		override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?)
		{
			activity.addContentViewListener {
				warmUp(application)
			}
		}

		override fun onActivityStarted(activity: Activity) = delegate.onActivityStarted(activity)
		override fun onActivityResumed(activity: Activity) = delegate.onActivityResumed(activity)
		override fun onActivityPaused(activity: Activity) = delegate.onActivityPaused(activity)
		override fun onActivityStopped(activity: Activity) = delegate.onActivityStopped(activity)
		override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = delegate.onActivitySaveInstanceState(activity, outState)
		override fun onActivityDestroyed(activity: Activity) = delegate.onActivityDestroyed(activity)
	}
}
