package unnamed;

/**
 * Receives the taps on the camera preview.
 */
public interface TapController {
    void onTap(float x, float y);
}
