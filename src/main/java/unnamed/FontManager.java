/*
 * Loads typefaces from the app's assets for a drawable and caches them at two levels.
 * typefaceByName keeps the raw typeface per font family, and styledTypefaceCache keeps the result
 * after a style string's bold and italic words are applied. On a cache miss, getTypeface goes
 * through loadAssetTypeface and then applyStyle. Assets are available only when the drawable's
 * callback is a View.
 */
package unnamed;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class FontManager {
    public final AssetManager assets;
    public final StringCache fontKey;
    public String fontExtension;
    public final Map styledTypefaceCache;
    public final Map typefaceByName;

    public FontManager(Drawable.Callback callback, TextDelegate textDelegate) {
        this.fontKey = new StringCache();
        this.styledTypefaceCache = new HashMap();
        this.typefaceByName = new HashMap();
        this.fontExtension = ".ttf";
        if (!(callback instanceof View)) {
            Logger3.warn("LottieDrawable must be inside of a view for images to work.");
            this.assets = null;
        } else {
            this.assets = ((View) callback).getContext().getAssets();
        }
    }

    public final Typeface applyStyle(Typeface typeface, String str) {
        boolean italic = str.contains("Italic");
        boolean bold = str.contains("Bold");
        // The value is a Typeface style constant: "Bold Italic" gives 3 (BOLD_ITALIC), "Italic"
        // gives 2, "Bold" gives 1 and anything else gives 0. A typeface already in that style is
        // returned unchanged.
        int i = (italic && bold) ? 3 : italic ? 2 : bold ? 1 : 0;
        return typeface.getStyle() == i ? typeface : Typeface.create(typeface, i);
    }

    public final Typeface loadAssetTypeface(FontRequest fontRequest) {
        String family = fontRequest.getFamily();
        Typeface typeface = (Typeface) this.typefaceByName.get(family);
        if (typeface != null) {
            return typeface;
        }
        fontRequest.getStyle();
        fontRequest.getName();
        // A typeface carried on the request is returned as is and is not put in typefaceByName.
        if (fontRequest.getTypeface() != null) {
            return fontRequest.getTypeface();
        }
        // The path joins the family name and the current extension; for example, family "Title"
        // with ".ttf" loads "fonts/Title.ttf".
        Typeface created = Typeface.createFromAsset(this.assets, "fonts/" + family + this.fontExtension);
        this.typefaceByName.put(family, created);
        return created;
    }

    public Typeface getTypeface(FontRequest fontRequest) {
        this.fontKey.set(fontRequest.getFamily(), fontRequest.getStyle());
        Typeface typeface = (Typeface) this.styledTypefaceCache.get(this.fontKey);
        if (typeface != null) {
            return typeface;
        }
        Typeface styled = applyStyle(loadAssetTypeface(fontRequest), fontRequest.getStyle());
        this.styledTypefaceCache.put(this.fontKey, styled);
        return styled;
    }

    /**
     * Only families not yet in typefaceByName are affected; families already loaded keep the file
     * they were loaded from.
     */
    public void setFontExtension(String str) {
        this.fontExtension = str;
    }

    public void setTextDelegate(TextDelegate textDelegate) {
    }
}
