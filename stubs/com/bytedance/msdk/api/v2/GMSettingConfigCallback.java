// Stand-in for GroMore's GMSettingConfigCallback (com.bytedance.msdk.api.v2), not served by any
// registry: told when the mediation config has loaded.
package com.bytedance.msdk.api.v2;

public interface GMSettingConfigCallback {
    void configLoad();
}
