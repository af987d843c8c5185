/*
 * Interface over Glide Request objects, with a RequestState enum recording which states count as
 * finished.
 */
package unnamed;

import com.bumptech.glide.request.Request;

public interface RequestCoordinator {
    boolean a();

    void b(Request request);

    boolean c(Request request);

    boolean d(Request request);

    boolean g(Request request);

    RequestCoordinator getRoot();

    void h(Request request);

    enum RequestState {
        RUNNING(false),
        PAUSED(false),
        CLEARED(false),
        SUCCESS(true),
        FAILED(true);


        /**
         * True for SUCCESS and FAILED only; RUNNING, PAUSED and CLEARED are still open.
         */
        public final boolean isComplete;

        RequestState(boolean isComplete) {
            this.isComplete = isComplete;
        }

        /**
         * Builds a new array of all five states, in declaration order, on each call.
         */
        public static RequestState[] a() {
            return new RequestState[]{RUNNING, PAUSED, CLEARED, SUCCESS, FAILED};
        }

        public boolean isComplete() {
            return isComplete;
        }
    }
}
