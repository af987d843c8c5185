package unnamed;

/**
 * An item of the background options that stands for a canvas background.
 */
public interface SelectionItem {
    BackgroundStyle getSelection();
}
