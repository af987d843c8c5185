package unnamed;

/**
 * Scales the view finder with a two-finger pinch.
 */
public interface ViewFinderController {
    float getScale();

    void setScale(float scale);
}
