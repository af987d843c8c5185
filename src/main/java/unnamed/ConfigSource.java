package unnamed;

/**
 * The app's build and link configuration: channel, version name and the pages the settings, pro
 * and dialog screens open. AppConfig implements it.
 */
public interface ConfigSource {

    boolean isEnabled();

    String getVipProtocolUrl();

    String getUserProtocolUrl();

    String getPrivacyPolicyUrl();

    /**
     * The customer-service page; by default the FAQ page.
     */
    default String getServiceUrl() {
        return getFaqUrl();
    }

    String getFaqUrl();

    String getChannel();

    String getVersionName();

    String getAppName();
}
