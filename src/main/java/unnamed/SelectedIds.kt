package unnamed

/**
 * The ids of the filters the user has unlocked by watching a rewarded ad; they stay unlocked while
 * the app runs.
 */
class SelectedIds {
    val unlockedIds: MutableSet<Long> = mutableSetOf()
}
