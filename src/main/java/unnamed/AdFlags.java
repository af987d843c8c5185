package unnamed;

/**
 * The ad state of one app session: whether the share sheet has shown its interstitial yet (at most
 * one a session).
 */
public final class AdFlags {
  public boolean interstitialShown;
}
