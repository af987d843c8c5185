package unnamed;

/**
 * The part of the selected text layer that the colour list colours: the colour page's group (0 the text,
 * 1 its outline, 2 its background, 3 its shadow, 4 the fifth group).
 */
public final class TextColorTarget {
    public final int group;

    public TextColorTarget(int group) {
        this.group = group;
    }
}
