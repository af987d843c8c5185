// Stand-in for the share SDK's image object, not served by any registry.
package unnamed;

import android.net.Uri;

public final class ImageObjectBuilder {
    public final Uri uri;

    ImageObjectBuilder(Uri uri) {
        this.uri = uri;
    }

    public static final class Builder {
        private Uri uri;

        public Builder setUri(Uri uri) {
            this.uri = uri;
            return this;
        }

        public ImageObjectBuilder build() {
            return new ImageObjectBuilder(uri);
        }
    }
}
