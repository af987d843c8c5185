// Stand-in for the Kuaishou ad SDK's exception reporter (com.kwad.sdk, seen here as
// unnamed.ExceptionReporter), not served by any registry. It sends nothing anywhere; it only
// writes the exception to the log.
package unnamed;

import android.util.Log;

public final class ExceptionReporter {

    private ExceptionReporter() {
    }

    public static void report(Throwable e) {
        Log.w("KsSupport", "caught exception", e);
    }
}
