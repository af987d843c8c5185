// Stand-in for the share SDK's image content, not served by any registry.
package unnamed;

import android.net.Uri;

public final class CurvesPresetListParcel implements ShareRouter.Content {
    private final ImageObjectBuilder image;

    CurvesPresetListParcel(ImageObjectBuilder image) {
        this.image = image;
    }

    @Override
    public Uri getUri() {
        return image.uri;
    }

    @Override
    public String getType() {
        return "image/*";
    }

    public static final class Builder {
        private ImageObjectBuilder image;

        public Builder setImage(ImageObjectBuilder image) {
            this.image = image;
            return this;
        }

        public CurvesPresetListParcel build() {
            return new CurvesPresetListParcel(image);
        }
    }
}
