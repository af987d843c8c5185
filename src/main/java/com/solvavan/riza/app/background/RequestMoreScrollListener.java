package com.solvavan.riza.app.background;

import kotlin.Unit;
import unnamed.ScrollListener;

/**
 * Asks for more items when a list of the editor's panels is scrolled to within a few items of its
 * end: a {@link ScrollListener} whose page load doesn't mark its loading.
 */
public final class RequestMoreScrollListener extends ScrollListener {
    public RequestMoreScrollListener(Runnable requestMore) {
        super(listener -> {
            requestMore.run();
            return Unit.INSTANCE;
        });
    }
}
