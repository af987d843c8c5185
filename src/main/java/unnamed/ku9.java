package unnamed;

public interface ku9 {
    boolean a();

    void b(hu9 request);

    boolean c(hu9 request);

    boolean d(hu9 request);

    boolean g(hu9 request);

    ku9 getRoot();

    void h(hu9 request);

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
