// Stand-in for the sticker view library's per-sticker item view under its obfuscated name `a` (the
// app's fork of xiaopo StickerView), not served by any registry. The app's callers name the item
// view `a`; the stand-in's item view StickerView is one, so every item on a StickerParentView is an
// `a`: its sticker, and whether it takes touches (an item that is not interactive lets every touch
// through, as while the editor captures its canvas).
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import unnamed.Sticker;

public abstract class a extends View {
    private boolean interactive = true;

    protected a(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The sticker this item shows. */
    public abstract Sticker getSticker();

    public boolean isInteractive() {
        return interactive;
    }

    public void setInteractive(boolean interactive) {
        this.interactive = interactive;
    }
}
