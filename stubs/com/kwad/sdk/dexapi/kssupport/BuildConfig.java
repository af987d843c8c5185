// Stand-in for the Kuaishou ad SDK's build flags (com.kwad.sdk), not served by any registry: a
// release build, so the SDK's support logger stays silent.
package com.kwad.sdk.dexapi.kssupport;

public final class BuildConfig {
    public static final boolean isDevelopEnable = false;
}
