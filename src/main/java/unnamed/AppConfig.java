/*
 * Fixed application settings served through ConfigSource. The feature switch, version name, app
 * name and document links are constants fixed at construction. channel is the only mutable field
 * and is set from outside. The service link is not held here; it comes from the interface's
 * default method.
 */
package unnamed;

public final class AppConfig implements ConfigSource {
    /**
     * Left null until someone assigns it, and getChannel returns it unchecked, so callers must
     * handle null.
     */
    public String channel;

    public final boolean enabled = true;
    public final String faqUrl = "https://app.example/faq.html";
    public final String privacyPolicyUrl = "https://app.example/privacy-policy.html";
    public final String userProtocolUrl = "https://app.example/user-protocol.html";
    public final String versionName = "2.5.7";
    public final String vipProtocolUrl = "https://app.example/vip-protocol.html";
    public final String appName = "RiZa";

    @Override
    public boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public String getVipProtocolUrl() {
        return this.vipProtocolUrl;
    }

    @Override
    public String getUserProtocolUrl() {
        return this.userProtocolUrl;
    }

    @Override
    public String getPrivacyPolicyUrl() {
        return this.privacyPolicyUrl;
    }

    @Override
    public String getServiceUrl() {
        // Defers to ConfigSource's default method because this class stores no service link of its
        // own.
        return ConfigSource.super.getServiceUrl();
    }

    @Override
    public String getFaqUrl() {
        return this.faqUrl;
    }

    @Override
    public String getChannel() {
        return this.channel;
    }

    @Override
    public String getVersionName() {
        return this.versionName;
    }

    @Override
    public String getAppName() {
        return this.appName;
    }
}
