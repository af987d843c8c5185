// Stand-in for GroMore's GMAdSlotRewardVideo (com.bytedance.msdk.api.v2.slot), not served by any
// registry: a reward video request.
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotRewardVideo {
    public static class Builder {
        public GMAdSlotRewardVideo build() {
            return new GMAdSlotRewardVideo();
        }
    }
}
