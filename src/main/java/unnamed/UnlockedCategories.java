package unnamed;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The ids of the background categories (colours, gradients, images, textures) unlocked by watching a
 * rewarded ad; they stay unlocked while the app runs.
 */
public final class UnlockedCategories {
    public final Set<Long> solidIds = new LinkedHashSet<>();
    public final Set<Long> gradientIds = new LinkedHashSet<>();
    public final Set<Long> patternIds = new LinkedHashSet<>();
    public final Set<Long> textureIds = new LinkedHashSet<>();
}
