package unnamed;

/**
 * Receives the horizontal flings on the camera preview.
 */
public interface SwipeController {
    /**
     * toLeft is true for a fling towards the left edge.
     */
    void onSwipe(boolean toLeft);
}
