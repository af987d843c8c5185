package unnamed;

import java.util.Collection;

/**
 * A solid colour page: the ad helper and the unlocked category ids that its click and unlock steps
 * use.
 */
public interface SolidColorPage {
    DialogHelper getAdRouter();

    Collection<Long> getUnlockedIds();
}
