package unnamed;

import com.bumptech.glide.request.Request;

public interface ku9 {
    boolean a();

    void b(Request request);

    boolean c(Request request);

    boolean d(Request request);

    boolean g(Request request);

    ku9 getRoot();

    void h(Request request);

    enum a {
        RUNNING(false),
        PAUSED(false),
        CLEARED(false),
        SUCCESS(true),
        FAILED(true);


        public final boolean b;

        a(boolean isComplete) {
            this.b = isComplete;
        }

        public static a[] a() {
            return new a[]{RUNNING, PAUSED, CLEARED, SUCCESS, FAILED};
        }

        public boolean b() {
            return b;
        }
    }
}
