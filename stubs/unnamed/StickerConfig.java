// Stand-in for the sticker view library's settings (the app's fork of xiaopo StickerView), not
// served by any registry. Its one caller passes the scaled touch slop and leaves the rest at their
// defaults (the mask and marker of a Kotlin default-argument constructor); only the slop is kept.
package unnamed;

public final class StickerConfig {
    private final int touchSlop;

    public StickerConfig(float p0, Object p1, Object p2, Object p3, Object p4, Object p5, Object p6, Object p7,
                         Object p8, Object p9, int touchSlop, Object p11, Object p12, int defaultsMask, Object marker) {
        this.touchSlop = touchSlop;
    }

    public int getTouchSlop() {
        return touchSlop;
    }
}
