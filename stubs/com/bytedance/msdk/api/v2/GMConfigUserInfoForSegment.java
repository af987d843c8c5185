// Stand-in for GroMore's GMConfigUserInfoForSegment (com.bytedance.msdk.api.v2), not served by
// any registry: the user segment (here the channel) sent with the config request.
package com.bytedance.msdk.api.v2;

public class GMConfigUserInfoForSegment {
    private String channel;

    public void setChannel(String channel) {
        this.channel = channel;
    }
}
