package unnamed;

/**
 * A list item showing a background style; the style is what the options list selects.
 */
public interface BackgroundStyleItem extends SelectionItem {
    BackgroundStyle getColorModel();

    @Override
    default BackgroundStyle getSelection() {
        return getColorModel();
    }
}
