/*
 * Wraps view click listeners so each click still reaches the listener the view already had and is
 * then logged as an app event described by an EventBinding. The create methods build wrappers that
 * hold the root and host views weakly and capture the existing listener. On a click, logClick
 * gathers parameters from the views and normalizeBundle converts _valueToSum to a double and marks
 * the event as codeless. logEvent then runs on the executor from ApiVersion. Most entry points
 * first ask the guard class whether this code is disabled, and pass any throwable to it instead of
 * letting it reach the app.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.lang.ref.WeakReference;

/**
 * Wraps view click listeners so that clicks are also logged as codeless app events.
 */
public final class CodelessEventHelper {

    public static final CodelessEventHelper INSTANCE = new CodelessEventHelper();

    public static final ViewOnClickListener createClickListener(
            final EventBinding mapping,
            final View rootView,
            final View hostView) {
        // Returns null instead of a listener when the guard reports this class disabled, so
        // callers must handle a null result.
        if (FacebookSdkGuard.isDisabled(CodelessEventHelper.class)) {
            return null;
        }

        // A throwable from construction, such as reading the host's current listener, goes to the
        // guard and yields null.
        try {
            return new ViewOnClickListener(mapping, rootView, hostView);
        } catch (Throwable e) {
            FacebookSdkGuard.handleThrowable(e, CodelessEventHelper.class);
            return null;
        }
    }

    public static final AdapterViewOnItemClickListener createItemClickListener(
            final EventBinding mapping,
            final View rootView,
            final AdapterView hostView) {
        if (FacebookSdkGuard.isDisabled(CodelessEventHelper.class)) {
            return null;
        }

        try {
            return new AdapterViewOnItemClickListener(mapping, rootView, hostView);
        } catch (Throwable e) {
            FacebookSdkGuard.handleThrowable(e, CodelessEventHelper.class);
            return null;
        }
    }

    /**
     * Builds the event from the binding and the two views and hands it to the executor for
     * logging.
     */
    public static final void logClick(
            final EventBinding mapping,
            final View rootView,
            final View hostView) {
        if (FacebookSdkGuard.isDisabled(CodelessEventHelper.class)) {
            return;
        }

        try {
            // The name and parameters are read on the calling thread while the views are still
            // reachable. Only the logging itself is deferred.
            final String eventName = mapping.getEventName();
            final Bundle parameters =
                    ViewParameterExtractor.Companion.getParameters(mapping, rootView, hostView);
            INSTANCE.normalizeBundle(parameters);
            // Logging is posted to the shared executor, so the click handler returns without
            // waiting for the logger.
            ApiVersion.getExecutor()
                    .execute(
                            () -> {
                                CodelessEventHelper.logEvent(eventName, parameters);
                            });
        } catch (Throwable e) {
            FacebookSdkGuard.handleThrowable(e, CodelessEventHelper.class);
        }
    }

    /**
     * Creates a new logger from the application context on every call and logs the event. Failures
     * go to the guard.
     */
    public static final void logEvent(String eventName, Bundle parameters) {
        if (FacebookSdkGuard.isDisabled(CodelessEventHelper.class)) {
            return;
        }

        try {
            final Context context = ApiVersion.getApplicationContext();
            EventLogger.Companion.newLogger(context).logEvent(eventName, parameters);
        } catch (Throwable e) {
            FacebookSdkGuard.handleThrowable(e, CodelessEventHelper.class);
        }
    }

    /**
     * Modifies the bundle in place. The caller sees the converted value and the added marker.
     */
    public final void normalizeBundle(Bundle parameters) {
        if (FacebookSdkGuard.isDisabled(this)) {
            return;
        }

        try {
            // codeless _valueToSum case
            String valueToSum = parameters.getString("_valueToSum");
            if (valueToSum != null) {
                parameters.putDouble("_valueToSum", ValueParser.toDouble(valueToSum));
            }

            // Added on every call, even when _valueToSum is absent.
            parameters.putString("_is_fb_codeless", "1");
        } catch (Throwable e) {
            FacebookSdkGuard.handleThrowable(e, this);
        }
    }

    /**
     * Click listener put in place of the host's listener. It keeps the original listener and
     * forwards each click to it before logging.
     */
    public static final class ViewOnClickListener implements View.OnClickListener {

        public EventBinding mapping;
        /**
         * The views are held weakly so this listener does not keep a view hierarchy alive. A
         * cleared reference makes onClick skip logging.
         */
        public WeakReference hostViewRef;
        public WeakReference rootViewRef;

        /**
         * Captured once at construction, so later changes to the host's listener are not seen
         * here.
         */
        public View.OnClickListener originalListener;
        /**
         * Set true at construction and not changed in this class; it is read through getListening.
         */
        public boolean listening;

        public ViewOnClickListener(
                EventBinding mapping,
                View rootView,
                View hostView) {
            this.mapping = mapping;
            this.hostViewRef = new WeakReference<View>(hostView);
            rootViewRef = new WeakReference<View>(rootView);
            originalListener = ViewUtils2.getOnClickListener(hostView);
            listening = true;
        }

        public final boolean getListening() {
            return listening;
        }

        @Override
        public void onClick(View v) {
            if (FacebookSdkGuard.isDisabled(this)) {
                return;
            }

            try {

                if (FacebookSdkGuard.isDisabled(this)) {
                    return;
                }

                try {
                    // The original listener runs first, so the app's own click behaviour happens
                    // even if logging later fails.
                    if (originalListener != null) {
                        originalListener.onClick(v);
                    }

                    View rootView = (View) rootViewRef.get();
                    View hostView = (View) hostViewRef.get();
                    // Logs only while both weakly held views still exist.
                    if (rootView != null && hostView != null) {
                        CodelessEventHelper.logClick(mapping, rootView, hostView);
                    }
                } catch (Throwable e) {
                    FacebookSdkGuard.handleThrowable(e, this);
                }
            } catch (Throwable e) {
                FacebookSdkGuard.handleThrowable(e, this);
            }
        }

    }

    /**
     * The same wrapping for AdapterView item clicks. onItemClick has no guard check or try/catch
     * of its own, but logClick still checks the guard and catches throwables.
     */
    public static final class AdapterViewOnItemClickListener
            implements AdapterView.OnItemClickListener {

        public EventBinding mapping;
        public WeakReference hostViewRef;
        public WeakReference rootViewRef;

        public AdapterView.OnItemClickListener originalListener;
        public boolean listening;

        public AdapterViewOnItemClickListener(
                EventBinding mapping,
                View rootView,
                AdapterView hostView) {
            this.mapping = mapping;
            this.hostViewRef = new WeakReference<View>(hostView);
            rootViewRef = new WeakReference<View>(rootView);
            // Reads the listener currently set on the adapter view so it can be chained before
            // logging.
            originalListener = hostView.getOnItemClickListener();
            listening = true;
        }

        public final boolean getListening() {
            return listening;
        }

        @Override
        public void onItemClick(AdapterView parent, View view, int position, long id) {
            if (originalListener != null) {
                originalListener.onItemClick(parent, view, position, id);
            }

            View rootView = (View) rootViewRef.get();
            AdapterView hostView = (AdapterView) hostViewRef.get();
            if (rootView != null && hostView != null) {
                CodelessEventHelper.logClick(mapping, rootView, hostView);
            }
        }

    }
}
