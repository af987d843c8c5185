// Stand-in for Play Asset Delivery's ExtractionForegroundService
// (com.google.android.play:asset-delivery), not served by any registry. The app has no asset
// packs to extract, so the service does no work and binds to nothing.
package com.google.android.play.core.assetpacks;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class ExtractionForegroundService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
