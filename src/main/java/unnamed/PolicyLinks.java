package unnamed;

/** The terms of service and privacy policy pages that PpTosDialog links to (the app's ConfigSource has them). */
public final class PolicyLinks implements FlavorData {
    public final String termsUrl;
    public final String privacyPolicyUrl;

    public PolicyLinks(String termsUrl, String privacyPolicyUrl) {
        this.termsUrl = termsUrl;
        this.privacyPolicyUrl = privacyPolicyUrl;
    }
}
