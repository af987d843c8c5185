/*
 * Holds an intent and a host so that running this action later launches the intent for a result.
 */
package unnamed;

import android.content.Intent;

public final class ActivityResultStarter extends RedirectAction {
    public final Intent intent;
    public final ActivityHost host;

    public ActivityResultStarter(Intent intent, ActivityHost host, int requestCode) {
        super();
        this.intent = intent;
        this.host = host;
    }

    @Override
    public final void execute() {
        Intent intent = this.intent;
        if (intent != null) {
            // Uses request code 2; a null intent skips the launch.
            this.host.startActivityForResult(intent, 2);
        }
    }
}
