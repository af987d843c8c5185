package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class kv6 {

    public jvd a(ImageView view, Class targetType) {
        if (Bitmap.class.equals(targetType)) {
            return new pq0(view);
        } else if (Drawable.class.isAssignableFrom(targetType)) {
            return new c14(view);
        } else {
            ErrorReporter.report("Unhandled class: ", targetType, ", try .as*(Class).transcode(ResourceTranscoder)");
            return null;
        }
    }
}
