package unnamed;

import com.solvavan.riza.R;

/**
 * The text layer's defaults.
 */
public final class TextLayerDefaults {
    /**
     * The background a text layer is drawn on when its style brings none: a clear box whose size
     * is the area the text is fitted into.
     */
    public static final int DEFAULT_DRAWABLE = R.drawable.text_sticker_default;

    private TextLayerDefaults() {
    }
}
