/*
 * Lists the preview surface kinds with integer values 0 to 2 and converts between a kind and its
 * integer.
 */
package unnamed;

import com.otaliastudios.cameraview.controls.Control;

public enum PreviewSurfaceType implements Control {

    SURFACE(0),

    TEXTURE(1),

    GL_SURFACE(2);

    /**
     * Default value.
     */
    public static final PreviewSurfaceType DEFAULT = PreviewSurfaceType.GL_SURFACE;

    public int value;

    PreviewSurfaceType(int value) {
        this.value = value;
    }

    /**
     * Builds a new array on each call.
     */
    public static PreviewSurfaceType[] allValues() {
        return new PreviewSurfaceType[]{SURFACE, TEXTURE, GL_SURFACE};
    }

    /**
     * Scans the constants in order. An unknown value such as 5 falls back to DEFAULT, which is
     * GL_SURFACE, instead of failing.
     */
    public static PreviewSurfaceType fromValue(int value) {
        for (PreviewSurfaceType mode : values()) {
            if (mode.getValue() == value) {
                return mode;
            }
        }
        return DEFAULT;
    }

    public int getValue() {
        return value;
    }
}
