// Stand-in for the share SDK's video object, not served by any registry.
package unnamed;

import android.net.Uri;

public final class VideoObjectBuilder {
    public final Uri uri;

    VideoObjectBuilder(Uri uri) {
        this.uri = uri;
    }

    public static final class Builder {
        private Uri uri;

        public Builder setUri(Uri uri) {
            this.uri = uri;
            return this;
        }

        public VideoObjectBuilder build() {
            return new VideoObjectBuilder(uri);
        }
    }
}
