// Stand-in for GroMore's GMPreloadRequestInfo (com.bytedance.msdk.api.v2), not served by any
// registry: a slot and the ad unit ids to preload for it.
package com.bytedance.msdk.api.v2;

import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

import java.util.List;

public class GMPreloadRequestInfo {
    public GMPreloadRequestInfo(GMAdSlotRewardVideo adSlot, List<String> adUnitIds) {
    }
}
