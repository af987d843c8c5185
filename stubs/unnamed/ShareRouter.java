// Stand-in for the share SDK's router behind "share to system", not served by any registry: it
// hands the content's uri to the system share sheet.
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class ShareRouter {
    /** What the router shares: one image or one video. */
    public interface Content {
        Uri getUri();

        String getType();
    }

    public static void share(Activity activity, Content content) {
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType(content.getType())
                .putExtra(Intent.EXTRA_STREAM, content.getUri())
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, null));
    }
}
