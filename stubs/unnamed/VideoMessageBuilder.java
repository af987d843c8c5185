// Stand-in for the share SDK's video content, not served by any registry.
package unnamed;

import android.net.Uri;

public final class VideoMessageBuilder implements ShareRouter.Content {
    private final VideoObjectBuilder video;

    VideoMessageBuilder(VideoObjectBuilder video) {
        this.video = video;
    }

    @Override
    public Uri getUri() {
        return video.uri;
    }

    @Override
    public String getType() {
        return "video/*";
    }

    public static final class Builder {
        private VideoObjectBuilder video;

        public Builder setVideo(VideoObjectBuilder video) {
            this.video = video;
            return this;
        }

        public VideoMessageBuilder build() {
            return new VideoMessageBuilder(video);
        }
    }
}
