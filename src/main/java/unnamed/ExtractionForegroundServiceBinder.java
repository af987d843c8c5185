/*
 * Binder subclass that holds only the ExtractionForegroundService reference it receives at
 * construction.
 */
package unnamed;

import android.os.Binder;

import com.google.android.play.core.assetpacks.ExtractionForegroundService;

public final class ExtractionForegroundServiceBinder extends Binder {
    public final ExtractionForegroundService service;

    public ExtractionForegroundServiceBinder(ExtractionForegroundService extractionForegroundService) {
        this.service = extractionForegroundService;
    }
}
