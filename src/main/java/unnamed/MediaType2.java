/*
 * Camera control that chooses picture or video capture, each with an integer code.
 */
package unnamed;

import com.otaliastudios.cameraview.controls.Control;

public enum MediaType2 implements Control {
    PICTURE(0),
    VIDEO(1);

    public static final MediaType2 DEFAULT = MediaType2.PICTURE;
    public int value;

    private MediaType2(int value) {
        this.value = value;
    }

    public static MediaType2[] allValues() {
        return new MediaType2[]{PICTURE, VIDEO};
    }

    /**
     * Scans the constants in order. An unknown code such as 5 falls back to DEFAULT, which is
     * PICTURE, instead of failing.
     */
    public static MediaType2 fromValue(int value) {
        MediaType2[] types = values();

        for (MediaType2 mediaType : types) {
            if (mediaType.getValue() == value) {
                return mediaType;
            }
        }

        return DEFAULT;
    }

    public int getValue() {
        return value;
    }

}
