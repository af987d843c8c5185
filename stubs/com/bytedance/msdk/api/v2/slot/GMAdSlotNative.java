// Stand-in for GroMore's GMAdSlotNative (com.bytedance.msdk.api.v2.slot), not served by any
// registry: a native (feed) ad request, its image size and ad count.
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotNative {
    public static class Builder {
        public Builder setImageAdSize(int width, int height) {
            return this;
        }

        public Builder setAdCount(int count) {
            return this;
        }

        public GMAdSlotNative build() {
            return new GMAdSlotNative();
        }
    }
}
