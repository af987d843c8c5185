/*
 * Reports the app's first draw exactly once. For each activity not yet tracked, it adds an
 * OnDrawListener to that activity's decor view. The first onDraw posts work to the main thread,
 * which notifies StartupTracker, sets firstDrawDone, removes that listener and clears the tracked
 * set. Once the flag is set, trackActivity does nothing.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public final class FirstDrawTracker implements ActivityLifecycleCallbacks {
  /**
   * Backed by a WeakHashMap, so tracked activities do not stay reachable through this set. Because
   * add returns false for a duplicate, an activity gets at most one listener.
   */
  public final Set trackedActivities =
      Collections.newSetFromMap(new WeakHashMap<>());
  /**
   * Volatile so that the write made in the posted runnable is visible to any thread that later
   * calls trackActivity.
   */
  public volatile boolean firstDrawDone;

  public static void removeDrawListener(View view, ViewTreeObserver.OnDrawListener listener) {
    view.getViewTreeObserver().removeOnDrawListener(listener);
  }

  @Override
  public void trackActivity(final Activity activity) {
    if (!firstDrawDone && trackedActivities.add(activity)) {
      final View decorView = activity.getWindow().getDecorView();
      ViewTreeObserver.OnDrawListener listener =
          new ViewTreeObserver.OnDrawListener() {
            @Override
            public void onDraw() {
              final ViewTreeObserver.OnDrawListener drawListener = this;
              // The work is posted instead of run inside onDraw, so the listener is removed after
              // the draw dispatch rather than during it.
              MainThread.post(
                  new Runnable() {
                    @Override
                    public void run() {
                      StartupTracker.getInstance().onFirstDraw();
                      firstDrawDone = true;
                      removeDrawListener(decorView, drawListener);
                      trackedActivities.clear();
                    }
                  });
            }
          };
      decorView.getViewTreeObserver().addOnDrawListener(listener);
    }
  }
}
