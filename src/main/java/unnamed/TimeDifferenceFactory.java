/*
 * Returns Notification.Metric.TimeDifference.forPausedTimer for the given duration and index,
 * passing both in unchanged and returning the result as is.
 */
package unnamed;

import android.app.Notification;

import java.time.Duration;

public final class TimeDifferenceFactory {
    public static Notification.Metric.TimeDifference createPausedTimeDifference(Duration startupTime, int pausedStartupIndex) {
        Notification.Metric.TimeDifference timeDiff = Notification.Metric.TimeDifference.forPausedTimer(startupTime, pausedStartupIndex);
        return timeDiff;
    }
}
