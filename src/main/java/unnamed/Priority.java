/*
 * Three scheduling priorities; their ordinals run DEFAULT 0, VERY_LOW 1, HIGHEST 2.
 */
package unnamed;

/**
 * Scheduling priorities.
 */
public enum Priority {
    DEFAULT,
    VERY_LOW,
    HIGHEST,
}
